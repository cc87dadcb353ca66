/*
 * Opens and drives a server session beneath an active connection context. The constructor copies
 * the network, transliteration and protocol version from the parent, then logs on by sending a
 * logon request directly and checking diagnostics. Once the session is active, commit, rollback,
 * defineDescribe and deactivate each send one chained packet. Cookies and the service name come
 * from the owner.
 */
package obvafen.jdbc.sequelink;

import java.sql.SQLException;

class SessionContext extends Context
{
  /**
   * Stays null until defineDescribe succeeds. After that, any further defineDescribe call throws.
   */
  VariableDescriptor[] variableDescriptors;

  SessionContext(ConnectionContext parent,
            String logonParameter1, String logonParameter2)
    throws SQLException
  {
    // An inactive parent is rejected before any state is copied.
    if (!parent.isActive)
      throw Diagnostic.ClientCoreError(-3001);

    contextType = 2;
    network = parent.network;
    owner = parent;
    translit = parent.translit;
    sspVersion = parent.sspVersion;

    // The logon must come last, because it uses the network and owner copied above.
    logon(logonParameter1, logonParameter2);
  }

  private void logon(String logonParameter1, String logonParameter2)
    throws SQLException
  {
    CodecLogon logon = new CodecLogon(this);

    logon.logonParameter1 = logonParameter1;
    logon.logonParameter2 = logonParameter2;
    // The server is told the packet size that the network can carry as user data.
    logon.networkPacketSize = network.getUserDataSize();

    // While the logon is in flight, diagnostics are attributed to the owner. If
    // testAndGetDiagnostics throws, contextForDiagnostics stays the owner and isActive stays
    // false.
    contextForDiagnostics = owner;
    LinkEngine.sendDirect(this, logon);
    testAndGetDiagnostics();
    contextForDiagnostics = this;

    isActive = true;
  }

  void deactivate()
    throws SQLException
  {
    if (!isActive)
      throw Diagnostic.ClientCoreError(-3001);

    CodecChainedPacket mustBeLast = new CodecChainedPacket(this, 22);
    contextForDiagnostics = owner;
    // The session counts as inactive before the packet goes out, so a failing send still leaves it
    // inactive.
    isActive = false;

    send(mustBeLast);
  }

  final int getNewCookie()
  { return owner.getNewCookie(); }

  final int getLastCookie()
  { return owner.getLastCookie(); }

  final String getServiceName()
  { return owner.getServiceName(); }

  void commit()
    throws SQLException
  {
    if (!isActive)
      throw Diagnostic.ClientCoreError(-3001);

    send(new CodecChainedPacket(this, 18));
  }

  void rollback()
    throws SQLException
  {
    if (!isActive)
      throw Diagnostic.ClientCoreError(-3001);

    send(new CodecChainedPacket(this, 19));
  }

  void defineDescribe(VariableDescriptor[] descriptors)
    throws SQLException
  {
    if (!isActive)
      throw Diagnostic.ClientCoreError(-3001);

    // The descriptors are recorded only after the send returns, so a failed send leaves this null
    // and allows another attempt.
    if (variableDescriptors != null)
      throw Diagnostic.ClientCoreError(-3003);

    CodecDefineDescribe define = new CodecDefineDescribe(this);

    define.descriptors = descriptors;
    send(define);

    variableDescriptors = descriptors;
  }

}

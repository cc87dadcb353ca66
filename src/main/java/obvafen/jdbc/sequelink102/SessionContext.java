/*
 * Opens a logged-on session on top of an active connection context and sends session-wide requests
 * over it: commit, rollback, variable descriptor definition and logoff. The constructor copies the
 * network, transliteration and protocol version from the connection. logon makes the context
 * active only after the server's answer carries no diagnostics. Every request method first checks
 * isActive and throws client error -3001 if it is false. Cookie and service name calls are
 * forwarded to the owning connection.
 */
package obvafen.jdbc.sequelink102;

import jdbc.sql.SQLException;

class SessionContext extends Context {
    /**
     * Descriptors defined for this session. The field stays null until defineDescribe succeeds,
     * and a second define is refused with -3003.
     */
    VariableDescriptor[] variableDescriptors;

    SessionContext(ConnectionContext connectionContext, String userName, String password) throws SQLException {
        if (!connectionContext.isActive)
            throw Diagnostic.ClientCoreError(-3001);
        contextType = 2;
        network = connectionContext.network;
        owner = connectionContext;
        translit = connectionContext.translit;
        sspVersion = connectionContext.sspVersion;
        logon(userName, password);
    }

    private void logon(String userName, String password) throws SQLException {
        CodecLogon codecLogon = new CodecLogon(this);
        codecLogon.logonParameter1 = userName;
        codecLogon.logonParameter2 = password;
        codecLogon.networkPacketSize = network.getUserDataSize();
        // While logging on, diagnostics are reported against the owning connection. If
        // testAndGetDiagnostics throws, the context stays inactive and keeps pointing at the
        // owner.
        contextForDiagnostics = owner;
        LinkEngine.sendDirect(this, codecLogon);
        testAndGetDiagnostics();
        contextForDiagnostics = this;
        isActive = true;
    }

    void deactivate() throws SQLException {
        if (!isActive)
            throw Diagnostic.ClientCoreError(-3001);
        CodecChainedPacket codecChainedPacket = new CodecChainedPacket(this, 22);
        contextForDiagnostics = owner;
        // The session is marked inactive before the logoff packet is sent, so it counts as closed
        // even if the send fails.
        isActive = false;
        send(codecChainedPacket);
    }

    final int getNewCookie() {
        return owner.getNewCookie();
    }

    final int getLastCookie() {
        return owner.getLastCookie();
    }

    final String getServiceName() {
        return owner.getServiceName();
    }

    void commit() throws SQLException {
        if (!isActive)
            throw Diagnostic.ClientCoreError(-3001);
        send(new CodecChainedPacket(this, 18));
    }

    void rollback() throws SQLException {
        if (!isActive)
            throw Diagnostic.ClientCoreError(-3001);
        send(new CodecChainedPacket(this, 19));
    }

    void defineDescribe(VariableDescriptor[] variableDescriptors) throws SQLException {
        if (!isActive)
            throw Diagnostic.ClientCoreError(-3001);
        if (this.variableDescriptors != null)
            throw Diagnostic.ClientCoreError(-3003);
        CodecDefineDescribe codecDefineDescribe = new CodecDefineDescribe(this);
        codecDefineDescribe.descriptors = variableDescriptors;
        send(codecDefineDescribe);
        // The descriptors are recorded only after the send returns, so a failed define leaves the
        // field null and can be tried again.
        this.variableDescriptors = variableDescriptors;
    }
}

/*
 * A parameter or result column whose value moves in pieces rather than through a bound buffer.
 * Input streams are written chunk by chunk by writePartialObjectOn during partial binds. Result
 * streams are read through getPartial, which relies on the owning statement's partial fetch.
 * setInputStream fixes the indicator and total length, and xferred and atEnd track reading
 * progress.
 */
package obvafen.jdbc.sequelink;

import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;

class StreamVariable extends Variable
{
  InputStream stream;
  StatementContext stmt;

  int indicator;
  int totalLength;
  int stillToXfer;
  int xferred;
  boolean transliterate = false;
  boolean atEnd = false;

  /**
   * Every instance is unbound, which is how StatementContext tells stream variables apart from
   * bound ones.
   */
  private StreamVariable(StatementContext theStmt, int thePosition,
			 int type, int kind)
  {
    position = thePosition;
    serviceType = type;
    this.kind = kind;
    stmt = theStmt;
    bound = false;
  }

  /**
   * writeStream and readLenBytes receive true as their last argument only when dataType is 1.
   */
  void setTypeBinaryStream()
  {
    dataType = 1;
    transliterate = false;
  }

  void setTypeAsciiStream()
  {
    dataType = 5;
    transliterate = false;
  }

  /**
   * This keeps the same dataType as an ASCII stream but routes writes through writeStreamTranslit.
   */
  void setTypeTranslitStream()
  {
    dataType = 5;
    transliterate = true;
  }

  /**
   * The counters are reset so each new stream reads from a fresh count. The buffer length is
   * derived from the connection reached through the statement's session owner.
   */
  InputStream getInputStream() {
    xferred = 0;
    atEnd = false;
    ConnectionContext conn =
                      (ConnectionContext)((SessionContext)stmt.owner).owner;
    int bufLen = conn.network.getUserDataSize() - 48;
    return new SequeLinkInputStream(this, stmt.translit, bufLen);
  }

  /**
   * Returns -1 once atEnd is set. atEnd becomes true when the server reports nothing still to get,
   * so the call delivering the last bytes returns them, and the following call returns -1. An
   * SQLException becomes an IOException without a message.
   */
  int getPartial(byte[] buffer, int offset, int length)
    throws IOException
  {
    if (atEnd)
      return -1;

    int toRead;

    try
    {
      int[] stillToGet = new int[1];

      toRead = stmt.getPartial(this, buffer, offset, length, stillToGet);
      atEnd = (stillToGet[0] == 0);
    }
    catch (SQLException sqlEx)
    {
      throw new IOException();
    }
    xferred += toRead;
    return toRead;
  }

  /**
   * A null stream sets indicator -1 and length 0, and writePartialObjectOn then sends no data.
   */
  void setInputStream(InputStream in, int theLength)
  {
    stream = in;
    if (in == null)
    {
      indicator = -1;
      totalLength = 0;
    }
    else
    {
      indicator = 0;
      totalLength = theLength;
    }
    xferred = 0;
  }

  // Factory

  static StreamVariable newStreamCursorVariable(StatementContext theStmt,
						int thePosition, int type)
  {
    return new StreamVariable(theStmt, thePosition, type, 1);
  }

  static StreamVariable newStreamInputVariable(StatementContext theStmt,
					       int thePosition, int type)
  {
    return new StreamVariable(theStmt, thePosition, type, 2);
  }

  void writeObjectOn(LinkEngineOutputStream out, int length)
    throws IOException
  {
    out.writeSSPInt32(position);
    out.writeSSPInt32(dataType);
    out.writeSSPInt32(length);
    out.writeSSPInt32(0);
    out.writeSSPCharTypeTranslit("");
    out.writeSSPInt32(xferred);
  }

  /**
   * Writes the header, then up to maxLength bytes from the stream, and returns how many were
   * written. The local count shadows the field, so the field's xferred is unchanged here.
   */
  int writePartialObjectOn(LinkEngineOutputStream out, int maxLength)
    throws IOException
  {
    out.writeSSPInt32(position);
    out.writeSSPInt32(dataType);
    out.writeSSPInt32(serviceType);
    out.writeSSPInt32(totalLength);
    out.writeSSPInt32(0);
    out.writeSSPCharTypeTranslit("");
    out.writeSSPInt32(indicator);

    int xferred;

    if (indicator != -1)
    {
      if (transliterate)
	xferred = out.writeStreamTranslit(stream, maxLength);
      else
	xferred = out.writeStream(stream, maxLength,
                                  (dataType == 1));
    }
    else
      xferred = 0;

    return xferred;
  }

  int readPartialObjectFrom(LinkEngineInputStream in, byte[] buffer, int offset,
			    int maxLen)
    throws IOException
  {
    return in.readLenBytes(buffer, offset, maxLen,
                            (dataType == 1));
  }
}

/*
 * Frames each packet with a three-int header ahead of the subclass body: the context's protocol
 * version, a freshly incremented cookie and the call code. On decode it reads the version, the
 * cookie and an error word, and only then hands off to decodeBody. Versions below 4 raise -2001. A
 * cookie that differs from the last one issued raises -3006. Error words 3 or 5 raise -2005.
 */
package obvafen.jdbc.sequelink;

import java.io.IOException;
import java.sql.SQLException;

abstract class CodecFullPacket extends Codec
{
    private void encodeHeader() throws IOException
    { leos.dos.writeInt(context.sspVersion);
      leos.dos.writeInt(context.getNewCookie());
      leos.dos.writeInt(sspCall);
    }

    private void decodeHeader() throws IOException, SQLException
    { version = leis.dis.readInt();
      cookie = leis.dis.readInt();
      leError = leis.dis.readInt();
      if (version < 4)
      { throw Diagnostic.ClientCoreError(-2001);
      }
      // The reply must echo the cookie that encodeHeader drew, so the header of each request has
      // to be encoded before its reply is decoded.
      if (cookie != context.getLastCookie())
      { throw Diagnostic.ClientCoreError(-3006);
      }
      switch(leError)
      { case 3: 
        case 5:
          throw Diagnostic.ClientCoreError(-2005);
      } 
    }

    void encode() throws IOException
    { encodeHeader();
      encodeBody();
    }

    void decode() throws IOException, SQLException
    { decodeHeader();
      decodeBody();
    }

    abstract void encodeBody() throws IOException;
    abstract void decodeBody() throws IOException, SQLException;
}

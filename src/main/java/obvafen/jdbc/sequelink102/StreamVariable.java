/*
 * A parameter or cursor variable whose value moves as a stream in pieces rather than in one
 * buffer. For input, setInputStream records the stream and its length, and StatementContext sends
 * it through repeated partial binds that call writePartialObjectOn. For output, getInputStream
 * returns a stream that pulls data through getPartial, which asks the statement for partial
 * fetches. The variable starts unbound, which is how StatementContext tells stream variables
 * apart, and xferred counts the bytes moved so far.
 */
package obvafen.jdbc.sequelink102;

import java.io.IOException;
import java.io.InputStream;

import jdbc.sql.SQLException;

class StreamVariable extends Variable {
    InputStream stream;
    StatementContext stmt;
    int indicator;
    int totalLength;
    int stillToXfer;
    int xferred;
    boolean transliterate;
    boolean atEnd;

    private StreamVariable(StatementContext statementContext, int i, int j, int k) {
        transliterate = false;
        atEnd = false;
        position = i;
        serviceType = j;
        // The kind comes from the factories, which pass 1 for cursor variables and 2 for input
        // variables.
        kind = k;
        stmt = statementContext;
        bound = false;
    }

    void setTypeBinaryStream() {
        // dataType 1 is handled as binary and 5 as characters; transliterate selects the
        // transliterating write path.
        dataType = 1;
        transliterate = false;
    }

    void setTypeAsciiStream() {
        dataType = 5;
        transliterate = false;
    }

    void setTypeTranslitStream() {
        dataType = 5;
        transliterate = true;
    }

    InputStream getInputStream() {
        // Each new stream starts with zero bytes transferred and not at its end.
        xferred = 0;
        atEnd = false;
        // Blocks are the connection's user data size less 48 bytes. The connection is reached
        // through the statement's session.
        int blockLen = ((ConnectionContext) ((SessionContext) stmt.owner).owner).network.getUserDataSize() - 48;
        return new SequeLinkInputStream(this, stmt.translit, blockLen);
    }

    int getPartial(byte area[], int i, int length) throws IOException {
       // After the server has reported nothing left, every further read returns -1, the
       // end-of-stream marker.
       if (atEnd)
           return -1;
        try
        {
            int stillToGet[] = new int[1];
            length = stmt.getPartial(this, area, i, length, stillToGet);
            // The last piece is reached when the server reports zero bytes still to get.
            atEnd = stillToGet[0] == 0;
        }
        catch (SQLException sqlexception)
        {
            throw new IOException();
        }
        // xferred grows by the length each piece returned.
        xferred += length;
        return length;
    }

    void setInputStream(InputStream inputStream, int i) {
        stream = inputStream;
        // A null stream is sent as a null value: indicator -1, length 0, and writePartialObjectOn
        // writes no data for it.
        if (inputStream == null)
        {
            indicator = -1;
            totalLength = 0;
        } else
        {
            indicator = 0;
            totalLength = i;
        }
        xferred = 0;
    }

    static StreamVariable newStreamCursorVariable(StatementContext statementContext, int i, int j)
    {
        return new StreamVariable(statementContext, i, j, 1);
    }

    static StreamVariable newStreamInputVariable(StatementContext statementContext, int i, int j) {
        return new StreamVariable(statementContext, i, j, 2);
    }

    void writeObjectOn(LinkEngineOutputStream linkEngineOutputStream, int i) throws IOException {
        // Writes the variable header, with i in third place and the bytes transferred so far as
        // the last field.
        linkEngineOutputStream.writeSSPInt32(position);
        linkEngineOutputStream.writeSSPInt32(dataType);
        linkEngineOutputStream.writeSSPInt32(i);
        linkEngineOutputStream.writeSSPInt32(0);
        linkEngineOutputStream.writeSSPCharTypeTranslit("");
        linkEngineOutputStream.writeSSPInt32(xferred);
    }

    int writePartialObjectOn(LinkEngineOutputStream linkEngineOutputStream, int i) throws IOException {
        linkEngineOutputStream.writeSSPInt32(position);
        linkEngineOutputStream.writeSSPInt32(dataType);
        linkEngineOutputStream.writeSSPInt32(serviceType);
        linkEngineOutputStream.writeSSPInt32(totalLength);
        linkEngineOutputStream.writeSSPInt32(0);
        linkEngineOutputStream.writeSSPCharTypeTranslit("");
        linkEngineOutputStream.writeSSPInt32(indicator);
        // Data follows only for a non-null value. i is passed to the write call and replaced by
        // the count it returns, and that count is the result.
        if (indicator != -1)
            if (transliterate)
                i = linkEngineOutputStream.writeStreamTranslit(stream, i);
            else
                i = linkEngineOutputStream.writeStream(stream, i, dataType == 1);
        else
            i = 0;
        return i;
    }

    int readPartialObjectFrom(LinkEngineInputStream linkEngineInputStream, byte area[], int i, int j) throws IOException {
        // Binary data (dataType 1) is read with the flag set.
        return linkEngineInputStream.readLenBytes(area, i, j, dataType == 1);
    }
}

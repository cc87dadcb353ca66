package standin;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the database middleware server that the network driver (obvafen.jdbc.sequelink)
 * talks to. The real server can't be had, so this small TCP server answers the wire protocol as
 * the driver's client code speaks it (shared/PROTOCOL.md) and executes the SQL for real on one
 * in-memory H2 database shared by all its connections; catalog cursors come from H2's
 * DatabaseMetaData. One thread per connection, one reply per request. Any user is accepted (no
 * sign-in service), dates and times travel as text (type mask 0), and no transliteration is done
 * (strings are ISO-8859-1). Inferred where the client code leaves it open: the accept body (the
 * connect's tag/length layout, two equal sizes) and the data truncation warning (01004) sent when
 * a value is longer than the buffer the client defined.
 *
 * Start: java standin.DatabaseServer PORT
 */
public class DatabaseServer implements Runnable
{
    /** Packet size offered in the accept; the client's buffer is this big. */
    static final int PACKET = 32000;
    /** Largest reply body built; rows beyond it wait for the next fetch. */
    static final int REPLY_LIMIT = PACKET - 512;

    private final ServerSocket server;
    private final String url;
    private final Connection keeper;

    public DatabaseServer(int port) throws IOException, SQLException
    {
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        url = "jdbc:h2:mem:standin" + server.getLocalPort();
        // Keeps the shared in-memory database alive while the server runs.
        keeper = DriverManager.getConnection(url, "sa", "");
        Thread t = new Thread(this, "standin-accept");
        t.setDaemon(true);
        t.start();
    }

    public int getPort()
    {
        return server.getLocalPort();
    }

    public void close() throws IOException, SQLException
    {
        server.close();
        keeper.close();
    }

    public void run()
    {
        try
        {
            while (true)
            {
                Thread t = new Thread(new Session(server.accept()), "standin-session");
                t.setDaemon(true);
                t.start();
            }
        }
        catch (IOException e)
        {
            // server socket closed
        }
    }

    public static void main(String[] args) throws Exception
    {
        DatabaseServer s = new DatabaseServer(Integer.parseInt(args[0]));
        System.out.println("Stand-in database server listening on localhost:" + s.getPort());
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------------------------------
    // Encoding: version 5 packs small ints in one byte, version 4 always uses four.

    static final class In
    {
        final DataInputStream dis;
        final boolean v5;

        In(byte[] b, int off, int len, boolean v5)
        {
            dis = new DataInputStream(new java.io.ByteArrayInputStream(b, off, len));
            this.v5 = v5;
        }

        int i32() throws IOException { return dis.readInt(); }

        int si() throws IOException
        {
            if (v5)
            {
                int i = dis.readUnsignedByte();
                if (i != 0x80)
                    return (byte) i;
            }
            return dis.readInt();
        }

        int su() throws IOException
        {
            if (v5)
            {
                int i = dis.readUnsignedByte();
                if (i != 0xff)
                    return i;
            }
            return dis.readInt();
        }

        byte[] bytes(int n) throws IOException
        {
            byte[] b = new byte[n];
            dis.readFully(b);
            return b;
        }

        String str() throws IOException
        {
            return new String(bytes(su()), StandardCharsets.ISO_8859_1);
        }

        /** One value of the given buffer data type (PROTOCOL.md 2.7). */
        Object value(int dataType) throws IOException
        {
            switch (dataType)
            {
                case 1: return bytes(i32());
                case 3: return Integer.valueOf(i32());
                case 7: return Double.valueOf(dis.readDouble());
                default: return str();
            }
        }
    }

    static final class Out extends DataOutputStream
    {
        final boolean v5;

        Out(boolean v5)
        {
            super(new ByteArrayOutputStream());
            this.v5 = v5;
        }

        byte[] bytes() { return ((ByteArrayOutputStream) out).toByteArray(); }

        void si(int i) throws IOException
        {
            if (v5)
            {
                if (i >= -0x7f && i < 0x7f)
                {
                    write(i);
                    return;
                }
                write(0x80);
            }
            writeInt(i);
        }

        void su(int i) throws IOException
        {
            if (v5)
            {
                if (i >= 0 && i <= 0xfe)
                {
                    write(i);
                    return;
                }
                write(0xff);
            }
            writeInt(i);
        }

        void str(String s) throws IOException
        {
            byte[] b = s.getBytes(StandardCharsets.ISO_8859_1);
            su(b.length);
            write(b);
        }
    }

    // ---------------------------------------------------------------------------------------

    /** A value defined by the client: position, buffer data type, service type, kind, size. */
    static final class Def
    {
        int pos, dataType, serviceType, kind, size, scale;
    }

    /** One statement context: its H2 statement, result and define tables. */
    static final class Stmt
    {
        CallableStatement ps;
        ResultSet rs;
        int[] colMap;           // catalog cursors: wire position -> H2 column (0 = NULL)
        int typeCol;            // catalog cursors: position holding a DATA_TYPE
        LinkedHashMap<Integer, Def> cursorDefs = new LinkedHashMap<Integer, Def>();
        TreeMap<Integer, Def> paramDefs = new TreeMap<Integer, Def>();
        Map<Integer, Object[]> streams = new HashMap<Integer, Object[]>();   // {Def-like int[], bytes}
        Object[] lastRow, pendingRow;
        boolean exhausted;

        void closeResult() throws SQLException
        {
            if (rs != null)
                rs.close();
            rs = null;
            lastRow = pendingRow = null;
            exhausted = false;
        }
    }

    /** A diagnostic kept for the next GetDiagnostic request. */
    static final class Diag
    {
        String msg;
        int code, type, component;

        Diag(String msg, int code, int type, int component)
        {
            this.msg = msg;
            this.code = code;
            this.type = type;
            this.component = component;
        }
    }

    final class Session implements Runnable
    {
        final Socket socket;
        Connection h2;
        final Map<Integer, Object> settings = new HashMap<Integer, Object>();
        final Map<Integer, Stmt> stmts = new HashMap<Integer, Stmt>();
        final List<Diag> diags = new ArrayList<Diag>();
        int[][] describe;       // from DefineDescribe: {id, type, len}
        int nextRef = 1;
        int openedInChain;

        Session(Socket socket)
        {
            this.socket = socket;
        }

        public void run()
        {
            try
            {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                // Buffered, so that a reply frame leaves in one write, as the client sends its own.
                DataOutputStream out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream(), PACKET + 3));
                while (true)
                {
                    int len = in.readUnsignedShort();
                    if (len == 0)
                        continue;
                    int token = in.read();
                    byte[] body = new byte[len - 1];
                    in.readFully(body);
                    if (token == 13)            // connect -> accept
                    {
                        byte[] accept = { 22, 1, 1, 21, 2,
                            (byte) (PACKET >> 8), (byte) PACKET, (byte) (PACKET >> 8), (byte) PACKET };
                        frame(out, 14, accept);
                    }
                    else if (token == 9)        // finish -> disconnect
                    {
                        frame(out, 10, new byte[0]);
                        break;
                    }
                    else
                        frame(out, 0xF7, fullPacket(body));
                }
            }
            catch (Exception e)
            {
                // connection dropped
            }
            finally
            {
                try
                {
                    socket.close();
                    if (h2 != null)
                        h2.close();
                }
                catch (Exception e)
                {
                }
            }
        }

        private void frame(DataOutputStream out, int token, byte[] body) throws IOException
        {
            out.writeShort(body.length + 1);
            out.write(token);
            out.write(body);
            out.flush();
        }

        /** Header: version, cookie, call; the reply echoes version and cookie with a status. */
        private byte[] fullPacket(byte[] b) throws IOException
        {
            In hdr = new In(b, 0, 12, false);
            int version = hdr.i32();
            int cookie = hdr.i32();
            int call = hdr.i32();
            boolean v5 = version >= 5;
            In in = new In(b, 12, b.length - 12, v5);
            Out body = new Out(v5);
            int status = 0;
            if (call == 216)
                status = chain(in, body, v5);
            else if (call == 200)           // server version, and type mask 0
            {
                in.su();
                in.si();
                in.si();
                int n = in.si();
                body.su(0);
                body.si(n);
                body.writeInt(0x04000000);
                if (n > 1)
                    body.writeInt(0);
            }
            else if (call == 10)            // logon: any user, one H2 connection per session
            {
                diags.clear();
                in.str();
                in.str();
                in.si();
                int size = in.si();
                try
                {
                    h2 = DriverManager.getConnection(url, "sa", "");
                    body.si(0);
                    body.su(1);
                    body.si(1);
                    body.si(1);
                    body.si(2);
                    body.si(Math.min(size, PACKET - 3));
                }
                catch (SQLException e)
                {
                    addDiags(e);
                    status = 2;
                }
            }
            Out out = new Out(false);
            out.writeInt(version);
            out.writeInt(cookie);
            out.writeInt(status);
            out.write(body.bytes());
            return out.bytes();
        }

        /** Runs the sub-packets in order, stopping at the first that fails. */
        private int chain(In in, Out body, boolean v5) throws IOException
        {
            int n = in.i32();
            in.si();
            List<int[]> calls = new ArrayList<int[]>();
            List<byte[]> replies = new ArrayList<byte[]>();
            openedInChain = 0;
            int errIdx = 0;
            for (int i = 0; i < n; i++)
            {
                int call = in.su();
                byte[] sub = in.bytes(in.i32());
                in.si();
                if (i == 0 && call != 212)
                    diags.clear();
                In p = new In(sub, 0, sub.length, v5);
                Out r = new Out(v5);
                try
                {
                    call(call, p, r, calls, replies, v5);
                }
                catch (Exception e)
                {
                    if (e instanceof SQLException)
                        addDiags((SQLException) e);
                    else
                        diags.add(new Diag("[S1000]" + e, 0, 1, 5));
                    r = new Out(v5);
                    errorMinus(call, r);
                    calls.add(new int[] { call });
                    replies.add(r.bytes());
                    errIdx = replies.size();
                    break;
                }
            }
            body.writeInt(replies.size());
            body.writeInt(errIdx);
            body.si(0);
            for (int i = 0; i < replies.size(); i++)
            {
                byte[] r = replies.get(i);
                body.su(calls.get(i)[0]);
                body.writeInt(r.length);
                body.write(r);
                body.si(v5 ? -52 : 17229);
            }
            if (errIdx != 0)
                return 2;
            return diags.isEmpty() ? 0 : 1;
        }

        /** The part of a reply that a failed sub-packet still carries. */
        private void errorMinus(int call, Out r) throws IOException
        {
            switch (call)
            {
                case 212: return;
                case 15: r.si(2); return;
                case 11: r.si(-1); r.su(0); return;
                case 12: r.si(-1); r.si(0); return;
                case 203: r.si(-1); r.si(0); r.si(2); r.si(0); return;
                case 213: r.si(-1); r.si(0); r.si(2); return;
                default: r.si(-1);
            }
        }

        private Stmt stmt(int ref) throws SQLException
        {
            Stmt s = stmts.get(ref == 0 ? openedInChain : ref);
            if (s == null)
                throw new SQLException("Invalid statement reference " + ref, "S1000");
            return s;
        }

        private void call(int call, In in, Out r, List<int[]> calls, List<byte[]> replies, boolean v5)
            throws Exception
        {
            switch (call)
            {
                case 200:           // settings
                {
                    in.su();
                    in.si();
                    int op = in.si();
                    int n = in.si();
                    if (op == 1)
                    {
                        for (int i = 0; i < n; i++)
                        {
                            int id = in.si();
                            int type = in.si();
                            set(id, type == 3 ? (Object) Integer.valueOf(in.i32()) : in.str());
                        }
                        r.si(0);
                    }
                    else
                    {
                        Out plus = new Out(v5);
                        plus.writeInt(n);
                        for (int i = 0; i < n; i++)
                        {
                            int id = in.si();
                            int max = in.si();
                            int type = in.si();
                            Object v = settings.containsKey(id) ? settings.get(id) : setting(id);
                            if (type == 3)
                                plus.writeInt(v instanceof Integer ? (Integer) v : 0);
                            else
                                plus.str(truncate(v == null ? "" : v.toString(), max));
                        }
                        r.si(0);
                        r.write(plus.bytes());
                    }
                    break;
                }
                case 217:           // define describe
                {
                    in.su();
                    describe = new int[in.si()][];
                    for (int i = 0; i < describe.length; i++)
                        describe[i] = new int[] { in.si(), in.si(), in.si() };
                    r.si(0);
                    break;
                }
                case 11:            // open
                {
                    in.su();
                    openedInChain = nextRef++;
                    stmts.put(openedInChain, new Stmt());
                    r.si(0);
                    r.su(openedInChain);
                    break;
                }
                case 12:            // associate: prepared on H2 at once, earlier defines dropped
                {
                    Stmt s = stmt(in.su());
                    close(s);
                    s.cursorDefs.clear();
                    s.paramDefs.clear();
                    s.ps = h2.prepareCall(in.str());
                    r.si(0);
                    r.si(0);
                    break;
                }
                case 201:           // extended define
                {
                    Stmt s = stmt(in.su());
                    int n = in.i32();
                    for (int i = 0; i < n; i++)
                    {
                        Def d = new Def();
                        in.su();
                        d.pos = in.si();
                        d.dataType = in.si();
                        d.serviceType = in.si();
                        d.kind = in.si();
                        d.size = in.si();
                        in.str();
                        in.si();
                        if (v5)
                        {
                            in.si();
                            d.scale = in.si();
                        }
                        (d.kind == 1 ? s.cursorDefs : s.paramDefs).put(d.pos, d);
                    }
                    r.si(0);
                    break;
                }
                case 202:           // free variables
                {
                    Stmt s = stmt(in.su());
                    (in.si() == 1 ? s.cursorDefs : s.paramDefs).clear();
                    r.si(0);
                    break;
                }
                case 203:
                    namedExec(in, r);
                    break;
                case 213:           // next result
                {
                    Stmt s = stmt(in.su());
                    s.closeResult();
                    boolean cursor = s.ps.getMoreResults();
                    int count = cursor ? 0 : s.ps.getUpdateCount();
                    if (cursor)
                        s.rs = s.ps.getResultSet();
                    r.si(0);
                    r.si(Math.max(count, 0));
                    r.si(cursor ? 1 : count == -1 ? 2 : 0);
                    if (hasOutputs(s))
                        r.si(0);
                    break;
                }
                case 218:           // describe cursor
                {
                    Stmt s = stmt(in.su());
                    int index = in.si();
                    ResultSetMetaData md = s.rs == null ? s.ps.getMetaData() : s.rs.getMetaData();
                    r.si(0);
                    r.si(md == null ? 0 : md.getColumnCount());
                    if (index > 0)
                        describeColumn(md, index, r);
                    break;
                }
                case 15:
                    fetch(stmt(in.su()), in.si(), r, v5);
                    break;
                case 206:           // partial fetch of a long value of the current row
                {
                    Stmt s = stmt(in.su());
                    int pos = in.si();
                    int dataType = in.si();
                    int max = in.si();
                    in.si();
                    in.str();
                    int offset = in.si();
                    Object v = s.lastRow == null ? null : s.lastRow[column(s, pos) - 1];
                    r.si(0);
                    if (v == null)
                        r.si(-1);
                    else
                    {
                        byte[] b = dataType == 1 ? toBytes(v) : text(v).getBytes(StandardCharsets.ISO_8859_1);
                        int n = Math.max(0, Math.min(max, b.length - offset));
                        r.si(b.length - offset - n);
                        if (dataType == 1)
                            r.writeInt(n);
                        else
                            r.su(n);
                        r.write(b, offset, n);
                    }
                    break;
                }
                case 207:           // partial bind: chunks append by position
                {
                    Stmt s = stmt(in.su());
                    int pos = in.si();
                    int dataType = in.si();
                    int serviceType = in.si();
                    in.si();
                    in.si();
                    in.str();
                    int ind = in.si();
                    Object[] st = s.streams.get(pos);
                    if (st == null)
                        s.streams.put(pos, st = new Object[] { new int[] { dataType, serviceType }, null });
                    if (ind != -1)
                    {
                        ByteArrayOutputStream b = st[1] == null ? new ByteArrayOutputStream() : (ByteArrayOutputStream) st[1];
                        b.write(in.bytes(dataType == 1 ? in.i32() : in.su()));
                        st[1] = b;
                    }
                    r.si(0);
                    break;
                }
                case 205:           // close cursor
                    stmt(in.su()).closeResult();
                    r.si(0);
                    break;
                case 21:            // close statement
                {
                    int ref = in.su();
                    close(stmt(ref));
                    stmts.remove(ref == 0 ? openedInChain : ref);
                    r.si(0);
                    break;
                }
                case 18:
                    in.su();
                    h2.commit();
                    r.si(0);
                    break;
                case 19:
                    in.su();
                    h2.rollback();
                    r.si(0);
                    break;
                case 212:           // diagnostics: the count, then each one unasked
                {
                    in.su();
                    in.si();
                    int index = in.si();
                    List<Diag> list = new ArrayList<Diag>(diags);
                    diags.clear();
                    r.si(list.size());
                    if (index > 0)
                    {
                        diagnostic(list, index, r);
                        break;
                    }
                    for (int i = 1; i <= list.size(); i++)
                    {
                        calls.add(new int[] { 212 });
                        replies.add(r.bytes());
                        r = new Out(v5);
                        r.si(list.size());
                        diagnostic(list, i, r);
                    }
                    break;
                }
                default:
                    throw new SQLException("Call " + call + " not supported", "S1000");
            }
            calls.add(new int[] { call });
            replies.add(r.bytes());
        }

        private void diagnostic(List<Diag> list, int i, Out r) throws IOException
        {
            Diag d = list.get(i - 1);
            r.si(i);
            r.str(d.msg);
            r.si(d.code);
            r.si(d.type);
            r.si(d.component);
            r.su(0);
            r.si(0);
            r.si(0);
        }

        private void close(Stmt s) throws SQLException
        {
            s.closeResult();
            if (s.ps != null)
                s.ps.close();
            s.ps = null;
            s.colMap = null;
        }

        private boolean hasOutputs(Stmt s)
        {
            for (Def d : s.paramDefs.values())
                if (d.kind == 5 || d.kind == 6)
                    return true;
            return false;
        }

        /** Runs the associated SQL with the values sent, or a catalog cursor by name. */
        private void namedExec(In in, Out r) throws Exception
        {
            String cursor = in.str();
            in.si();
            in.si();
            int hasValues = in.si();
            Stmt s = stmt(in.su());
            s.closeResult();
            Map<Integer, Object> values = new HashMap<Integer, Object>();
            if (hasValues != 0)
            {
                for (Def d : s.paramDefs.values())
                    if (d.kind == 2)
                        values.put(d.pos, in.si() == -1 ? null : in.value(d.dataType));
                for (Def d : s.paramDefs.values())
                    if (d.kind == 6)
                        values.put(d.pos, in.si() == -1 ? null : in.value(d.dataType));
            }
            if (cursor.length() > 0)
            {
                catalog(s, cursor, values);
                r.si(0);
                r.si(0);
                r.si(1);
                r.si(0);
                return;
            }
            CallableStatement ps = s.ps;
            ps.clearParameters();
            for (Def d : s.paramDefs.values())
            {
                if (d.kind == 5 || d.kind == 6)
                    ps.registerOutParameter(d.pos, jdbcType(d.serviceType));
                if (d.kind != 5)
                    bind(ps, d.pos, d.dataType, d.serviceType, values.get(d.pos));
            }
            for (Map.Entry<Integer, Object[]> e : s.streams.entrySet())
            {
                int[] t = (int[]) e.getValue()[0];
                ByteArrayOutputStream b = (ByteArrayOutputStream) e.getValue()[1];
                Object v = b == null ? null : t[0] == 1 ? b.toByteArray() : new String(b.toByteArray(), StandardCharsets.ISO_8859_1);
                bind(ps, e.getKey(), t[0], t[1], v);
            }
            s.streams.clear();
            boolean isCursor = ps.execute();
            warnings(ps.getWarnings());
            ps.clearWarnings();
            int count = isCursor ? 0 : ps.getUpdateCount();
            if (isCursor)
                s.rs = ps.getResultSet();
            r.si(0);
            r.si(Math.max(count, 0));
            r.si(isCursor ? 1 : count == -1 ? 2 : 0);
            r.si(0);
            if (hasOutputs(s))
            {
                r.si(4);
                for (int kind = 5; kind <= 6; kind++)
                    for (Def d : s.paramDefs.values())
                        if (d.kind == kind)
                            writeValue(r, d, value(ps.getObject(d.pos)));
            }
        }

        private void bind(CallableStatement ps, int pos, int dataType, int serviceType, Object v) throws SQLException
        {
            if (v == null)
                ps.setNull(pos, jdbcType(serviceType));
            else if (dataType == 3 && serviceType == -7)
                ps.setBoolean(pos, ((Integer) v).intValue() != 0);
            else
                ps.setObject(pos, v);
        }

        /** The SQLNK_* cursors: the H2 catalog result and the wire position of each column. */
        private void catalog(Stmt s, String name, Map<Integer, Object> v) throws SQLException
        {
            DatabaseMetaData m = h2.getMetaData();
            s.colMap = null;
            s.typeCol = 0;
            ResultSet rs;
            if (name.equals("SQLNK_TABLES"))
            {
                List<String> types = new ArrayList<String>();
                for (int i = 4; i <= 8; i++)
                    if (arg(v, i) != null)
                        types.add(arg(v, i));
                rs = m.getTables(arg(v, 1), arg(v, 2), arg(v, 3),
                    types.isEmpty() || types.size() == 5 ? null : types.toArray(new String[0]));
            }
            else if (name.equals("SQLNK_COLUMNS"))
            {
                rs = m.getColumns(arg(v, 1), arg(v, 2), arg(v, 3), arg(v, 4));
                s.typeCol = 5;
            }
            else if (name.equals("SQLNK_TYPEINFO"))
            {
                rs = m.getTypeInfo();
                s.typeCol = 2;
            }
            else if (name.equals("SQLNK_PRIMARYKEYS"))
                rs = m.getPrimaryKeys(arg(v, 1), arg(v, 2), arg(v, 3));
            else if (name.equals("SQLNK_QUAL"))
                rs = m.getCatalogs();
            else if (name.equals("SQLNK_OWNER"))
            {
                rs = m.getSchemas();
                s.colMap = new int[] { 2, 1 };
            }
            else if (name.equals("SQLNK_TABLETYPES"))
            {
                rs = m.getTableTypes();
                s.colMap = new int[] { 0, 0, 0, 1 };
            }
            else if (name.equals("SQLNK_PROCEDURES"))
                rs = m.getProcedures(arg(v, 1), arg(v, 2), arg(v, 3));
            else if (name.equals("SQLNK_PROCCOLS"))
            {
                rs = m.getProcedureColumns(arg(v, 1), arg(v, 2), arg(v, 3), arg(v, 4));
                s.typeCol = 6;
            }
            else if (name.equals("SQLNK_COLPRIVS"))
                rs = m.getColumnPrivileges(arg(v, 1), arg(v, 2), arg(v, 3), arg(v, 4));
            else if (name.equals("SQLNK_TABLEPRIVS"))
                rs = m.getTablePrivileges(arg(v, 1), arg(v, 2), arg(v, 3));
            else if (name.equals("SQLNK_SPECCOL"))
            {
                rs = ((Integer) v.get(1)).intValue() == 1
                    ? m.getBestRowIdentifier(arg(v, 2), arg(v, 3), arg(v, 4), (Integer) v.get(5), ((Integer) v.get(6)).intValue() == 1)
                    : m.getVersionColumns(arg(v, 2), arg(v, 3), arg(v, 4));
                s.typeCol = 3;
            }
            else if (name.equals("SQLNK_STATISTICS"))
                rs = m.getIndexInfo(arg(v, 1), arg(v, 2), arg(v, 3), ((Integer) v.get(4)).intValue() == 1,
                    ((Integer) v.get(5)).intValue() == 1);
            else if (name.equals("SQLNK_FORKEYS_PK"))
                rs = m.getExportedKeys(arg(v, 1), arg(v, 2), arg(v, 3));
            else if (name.equals("SQLNK_FORKEYS_FK"))
                rs = m.getImportedKeys(arg(v, 1), arg(v, 2), arg(v, 3));
            else if (name.equals("SQLNK_FORKEYS_PFK"))
                rs = m.getCrossReference(arg(v, 1), arg(v, 2), arg(v, 3), arg(v, 4), arg(v, 5), arg(v, 6));
            else
                throw new SQLException("Unknown catalog cursor " + name, "S1000");
            s.rs = rs;
        }

        /** A catalog argument; an empty string means "not restricted". */
        private String arg(Map<Integer, Object> v, int pos)
        {
            Object o = v.get(pos);
            return o == null || o.toString().length() == 0 ? null : o.toString();
        }

        private int column(Stmt s, int pos)
        {
            if (s.colMap == null)
                return pos;
            return pos <= s.colMap.length ? s.colMap[pos - 1] : 0;
        }

        /** Sends rows while they fit: flag 0 before each row, then 1 (more rows) or 2 (no more). */
        private void fetch(Stmt s, int asked, Out r, boolean v5) throws Exception
        {
            if (s.rs == null)
                throw new SQLException("Invalid cursor state", "24000");
            Out rows = new Out(v5);
            int sent = 0;
            while (sent < asked)
            {
                Object[] row = next(s);
                if (row == null)
                    break;
                Out one = new Out(v5);
                one.si(0);
                one.si(0);
                for (Def d : s.cursorDefs.values())
                {
                    int c = column(s, d.pos);
                    Object v = c == 0 || c > row.length ? null : row[c - 1];
                    if (v != null && d.pos == s.typeCol)
                        v = nativeType(((Number) v).intValue());
                    writeValue(one, d, v);
                }
                byte[] b = one.bytes();
                if (rows.size() + b.length > REPLY_LIMIT)
                {
                    s.pendingRow = row;
                    if (sent == 0)
                    {
                        r.si(3);
                        return;
                    }
                    break;
                }
                rows.write(b);
                s.lastRow = row;
                sent++;
            }
            s.pendingRow = next(s);
            r.write(rows.bytes());
            r.si(s.pendingRow != null ? 1 : 2);
        }

        /** The next row, read ahead once and kept until sent. */
        private Object[] next(Stmt s) throws SQLException
        {
            if (s.pendingRow == null && !s.exhausted)
            {
                if (s.rs.next())
                {
                    Object[] row = new Object[s.rs.getMetaData().getColumnCount()];
                    for (int i = 0; i < row.length; i++)
                        row[i] = value(s.rs.getObject(i + 1));
                    s.pendingRow = row;
                }
                else
                    s.exhausted = true;
            }
            Object[] row = s.pendingRow;
            s.pendingRow = null;
            return row;
        }

        /** H2 hands large objects as locators; they are read out here. */
        private Object value(Object v) throws SQLException
        {
            try
            {
                if (v instanceof Clob)
                {
                    Reader rd = ((Clob) v).getCharacterStream();
                    StringBuilder sb = new StringBuilder();
                    char[] c = new char[4096];
                    for (int n; (n = rd.read(c)) > 0;)
                        sb.append(c, 0, n);
                    return sb.toString();
                }
                if (v instanceof Blob)
                {
                    InputStream is = ((Blob) v).getBinaryStream();
                    return is.readAllBytes();
                }
            }
            catch (IOException e)
            {
                throw new SQLException(e.toString(), "S1000");
            }
            return v;
        }

        /** Indicator and value in the data type the client defined; too long a value is cut. */
        private void writeValue(Out r, Def d, Object v) throws IOException
        {
            if (v == null)
            {
                r.si(-1);
                return;
            }
            r.si(0);
            switch (d.dataType)
            {
                case 1:
                {
                    byte[] b = toBytes(v);
                    if (d.size > 0 && b.length > d.size)
                        b = java.util.Arrays.copyOf(truncated(b), d.size);
                    r.writeInt(b.length);
                    r.write(b);
                    break;
                }
                case 3:
                    r.writeInt(v instanceof Boolean ? ((Boolean) v ? 1 : 0)
                        : v instanceof Number ? ((Number) v).intValue() : Integer.parseInt(text(v).trim()));
                    break;
                case 7:
                    r.writeDouble(v instanceof Number ? ((Number) v).doubleValue() : Double.parseDouble(text(v).trim()));
                    break;
                case 17:            // packed decimal: digits, exponent, nibbles, sign nibble
                {
                    BigDecimal b = (v instanceof BigDecimal ? (BigDecimal) v : new BigDecimal(text(v).trim()));
                    b = b.setScale(d.scale > 0 || r.v5 ? d.scale : Math.max(b.scale(), 0), RoundingMode.HALF_UP);
                    String digits = b.unscaledValue().abs().toString();
                    String nibbles = (digits.length() % 2 == 0 ? "0" : "") + digits + (b.signum() < 0 ? "D" : "C");
                    r.write(digits.length());
                    r.write(b.scale());
                    for (int i = 0; i < nibbles.length(); i += 2)
                        r.write(Integer.parseInt(nibbles.substring(i, i + 2), 16));
                    break;
                }
                default:
                    r.str(d.size > 0 ? truncate(text(v), d.size) : text(v));
            }
        }

        private String truncate(String s, int max)
        {
            if (max <= 0 || s.length() <= max)
                return s;
            truncated(null);
            return s.substring(0, max);
        }

        private byte[] truncated(byte[] b)
        {
            diags.add(new Diag("[01004]Data truncated", 0, 2, 5));
            return b;
        }

        private void describeColumn(ResultSetMetaData md, int i, Out r) throws Exception
        {
            int type = nativeType(md.getColumnType(i));
            if (md.getColumnTypeName(i).equals("DECFLOAT"))     // no fixed scale: sent as a double
                type = 8;
            long precision = md.getPrecision(i);
            int scale = md.getScale(i);
            boolean signed = md.isSigned(i);
            int prec = (int) Math.min(precision, Integer.MAX_VALUE);
            int length, bufType, bufSize;
            switch (type)
            {
                case 1: case 12: case -1:
                    length = bufSize = prec; bufType = 5; break;
                case -2: case -3: case -4:
                    length = bufSize = prec; bufType = 1; break;
                case 2: case 3:
                    length = prec + (scale > 0 ? 1 : 0) + (signed ? 1 : 0); bufType = 17; bufSize = prec + 2; break;
                case -5:
                    length = 19; bufType = 5; bufSize = 20; break;
                case 6: case 7: case 8:
                    length = 8; bufType = 7; bufSize = 8; break;
                case 9:
                    length = bufSize = 10; bufType = 5; break;
                case 10:
                    length = bufSize = 8; scale = 0; bufType = 5; break;
                case 11:
                    length = 19; bufType = 5; bufSize = md.getColumnDisplaySize(i); break;
                default:
                    length = 4; bufType = 3; bufSize = 4;
            }
            Object[] values = { flag(md.isAutoIncrement(i)), flag(md.isCaseSensitive(i)), md.getCatalogName(i),
                flag(md.isCurrency(i)), md.getColumnLabel(i), length, md.getColumnName(i), md.isNullable(i), scale,
                md.getSchemaName(i), md.isSearchable(i) ? 3 : 0, md.getTableName(i), type, md.getColumnTypeName(i),
                flag(!signed), flag(md.isWritable(i)), bufType, bufSize };
            for (int[] d : describe)
            {
                Object v = values[d[0] - 1];
                if (d[1] == 3)
                    r.writeInt((Integer) v);
                else
                    r.str(v == null ? "" : truncate(v.toString(), d[2]));
            }
        }

        private Integer flag(boolean b)
        {
            return b ? 1 : 0;
        }

        private void warnings(SQLWarning w)
        {
            for (; w != null; w = w.getNextWarning())
                diags.add(new Diag("[" + w.getSQLState() + "]" + w.getMessage(), w.getErrorCode(), 2, 6));
        }

        private void addDiags(SQLException e)
        {
            for (; e != null; e = e.getNextException())
                diags.add(new Diag("[" + (e.getSQLState() == null ? "S1000" : e.getSQLState()) + "]" + e.getMessage(),
                    e.getErrorCode(), 1, 6));
        }

        // -------------------------------------------------------------------------------------
        // Settings (PROTOCOL.md 2.10): what is set is kept; the rest is read from H2.

        private void set(int id, Object v) throws SQLException
        {
            if (id == 11103)
                h2.setAutoCommit(((Integer) v).intValue() == 1);
            else if (id == 11167)
                h2.setTransactionIsolation(((Integer) v).intValue());
            else if (id == 11128)
                h2.setCatalog((String) v);
            settings.put(id, v);
        }

        private Object setting(int id) throws SQLException
        {
            DatabaseMetaData m = h2.getMetaData();
            switch (id)
            {
                // H2 says 0 for "no limit"; the driver reads 0 as "no catalogs".
                case 11148: return m.getMaxCatalogNameLength() == 0 ? 128 : m.getMaxCatalogNameLength();
                case 11144: return m.getMaxColumnNameLength();
                case 11146: return m.getMaxSchemaNameLength();
                case 11149: return m.getMaxTableNameLength();
                case 11167: return h2.getTransactionIsolation();
                case 11100: return flag(m.allProceduresAreCallable());
                case 11101: return flag(m.allTablesAreSelectable());
                case 11014: return flag(m.isReadOnly());
                case 11238: return m.nullsAreSortedHigh() ? 0 : m.nullsAreSortedLow() ? 1 : m.nullsAreSortedAtStart() ? 2 : 4;
                case 11132:
                    return m.storesUpperCaseIdentifiers() ? 1 : m.storesLowerCaseIdentifiers() ? 2
                        : m.supportsMixedCaseIdentifiers() ? 3 : 4;
                case 11241:
                    return m.storesUpperCaseQuotedIdentifiers() ? 1 : m.storesLowerCaseQuotedIdentifiers() ? 2
                        : m.supportsMixedCaseQuotedIdentifiers() ? 3 : 4;
                case 11152:
                    return functions(m.getNumericFunctions(), new int[] { 1, 2, 4, 8, 16, 32, 64, 128, 262144, 256, 512,
                        1024, 524288, 2048, 65536, 1048576, 2097152, 131072, 4194304, 4096, 8192, 16384, 32768, 8388608 },
                        "ABS,ACOS,ASIN,ATAN,ATAN2,CEILING,COS,COT,DEGREES,EXP,FLOOR,LOG,LOG10,MOD,PI,POWER,RADIANS,RAND,"
                            + "ROUND,SIGN,SIN,SQRT,TAN,TRUNCATE");
                case 11162:
                    return functions(m.getStringFunctions(), new int[] { 8192, 16384, 1, 32768, 2, 64, 4, 16, 32, 65536, 8,
                        128, 256, 512, 1024, 131072, 262144, 2048, 4096 },
                        "ASCII,CHAR,CONCAT,DIFFERENCE,INSERT,LCASE,LEFT,LENGTH,LOCATE,LOCATE_2,LTRIM,REPEAT,REPLACE,RIGHT,"
                            + "RTRIM,SOUNDEX,SPACE,SUBSTRING,UCASE");
                case 11163: return functions(m.getSystemFunctions(), new int[] { 2, 4, 1 }, "DATABASE,IFNULL,USER");
                case 11165:
                    return functions(m.getTimeDateFunctions(), new int[] { 2, 512, 32768, 4, 8, 16, 1024, 2048, 32, 65536,
                        1, 64, 4096, 8192, 16384, 128, 256 },
                        "CURDATE,CURTIME,DAYNAME,DAYOFMONTH,DAYOFWEEK,DAYOFYEAR,HOUR,MINUTE,MONTH,MONTHNAME,NOW,QUARTER,"
                            + "SECOND,TIMESTAMPADD,TIMESTAMPDIFF,WEEK,YEAR");
                case 11201:
                    return (m.supportsAlterTableWithAddColumn() ? 1 : 0) | (m.supportsAlterTableWithDropColumn() ? 2 : 0);
                case 11207: return flag(m.supportsColumnAliasing());
                case 11104: return m.nullPlusNonNullIsNull() ? 0 : 1;
                case 11113: return flag(m.supportsConvert());
                case 11125:
                    return m.supportsDifferentTableCorrelationNames() ? 1 : m.supportsTableCorrelationNames() ? 2 : 0;
                case 11131: return flag(m.supportsExpressionsInOrderBy());
                case 11240: return flag(m.supportsOrderByUnrelated());
                case 11226:
                    return !m.supportsGroupBy() ? 0 : m.supportsGroupByUnrelated() ? 3 : m.supportsGroupByBeyondSelect() ? 2 : 1;
                case 11229: return flag(m.supportsLikeEscapeClause());
                case 11150: return flag(m.supportsMultipleResultSets());
                case 11151: return flag(m.supportsNonNullableColumns());
                case 11153: return m.supportsExtendedSQLGrammar() ? 2 : m.supportsCoreSQLGrammar() ? 1 : 0;
                case 11154: return flag(m.supportsIntegrityEnhancementFacility());
                case 11239: return m.supportsFullOuterJoins() ? 8 : m.supportsOuterJoins() ? 1 : 0;
                case 11205: return flag(m.isCatalogAtStart());
                case 11244:
                    return (m.supportsSchemasInDataManipulation() ? 1 : 0) | (m.supportsSchemasInProcedureCalls() ? 2 : 0)
                        | (m.supportsSchemasInTableDefinitions() ? 4 : 0) | (m.supportsSchemasInIndexDefinitions() ? 8 : 0)
                        | (m.supportsSchemasInPrivilegeDefinitions() ? 16 : 0);
                case 11206:
                    return (m.supportsCatalogsInDataManipulation() ? 1 : 0) | (m.supportsCatalogsInProcedureCalls() ? 2 : 0)
                        | (m.supportsCatalogsInTableDefinitions() ? 4 : 0) | (m.supportsCatalogsInIndexDefinitions() ? 8 : 0)
                        | (m.supportsCatalogsInPrivilegeDefinitions() ? 16 : 0);
                case 11157: return flag(m.supportsStoredProcedures());
                case 11246:
                    return (m.supportsSubqueriesInComparisons() ? 1 : 0) | (m.supportsSubqueriesInExists() ? 2 : 0)
                        | (m.supportsSubqueriesInIns() ? 4 : 0) | (m.supportsSubqueriesInQuantifieds() ? 8 : 0)
                        | (m.supportsCorrelatedSubqueries() ? 16 : 0);
                case 11249: return (m.supportsUnion() ? 1 : 0) | (m.supportsUnionAll() ? 2 : 0);
                case 11126: return flag(m.supportsOpenCursorsAcrossCommit());
                case 11127: return flag(m.supportsOpenCursorsAcrossRollback());
                case 11230: return m.getMaxColumnsInGroupBy();
                case 11231: return m.getMaxColumnsInIndex();
                case 11232: return m.getMaxColumnsInOrderBy();
                case 11233: return m.getMaxColumnsInSelect();
                case 11234: return m.getMaxColumnsInTable();
                case 11145: return m.getMaxCursorNameLength();
                case 11236: return m.getMaxIndexLength();
                case 11147: return m.getMaxProcedureNameLength();
                case 11102: return m.getMaxStatements();
                case 11237: return m.getMaxTablesInSelect();
                case 11166:
                    return !m.supportsTransactions() ? 0 : m.dataDefinitionCausesTransactionCommit() ? 3
                        : m.dataDefinitionIgnoredInTransactions() ? 4
                        : m.supportsDataDefinitionAndDataManipulationTransactions() ? 2 : 1;
                case 11168:
                {
                    int mask = 0;
                    for (int level = 1; level <= 8; level <<= 1)
                        if (m.supportsTransactionIsolationLevel(level))
                            mask |= level;
                    return mask;
                }
                case 11025: return 0x3fff;          // every catalog function
                case 11169: return m.getUserName();
                case 11129: return m.getDatabaseProductName();
                case 11130: return m.getDatabaseProductVersion();
                case 11133: return m.getIdentifierQuoteString();
                case 11228: return m.getSQLKeywords();
                case 11161: return m.getSearchStringEscape();
                case 11245: return m.getExtraNameCharacters();
                case 11156: return m.getSchemaTerm();
                case 11158: return m.getProcedureTerm();
                case 11160: return m.getCatalogTerm();
                case 11159: return m.getCatalogSeparator();
                case 11128: return h2.getCatalog();
            }
            return convert(m, id);
        }

        /** 11105..11124: for one source type, a bit per target type it converts to. */
        private Object convert(DatabaseMetaData m, int id) throws SQLException
        {
            int[] from = { -7, -6, -5, -4, -3, -2, -1, 1, 2, 3, 4, 5, 6, 7, 8, 12, 91, 92, 93 };
            int[] ids = { 11107, 11122, 11105, 11115, 11123, 11106, 11116, 11108, 11117, 11110, 11114, 11119, 11112,
                11118, 11111, 11124, 11109, 11120, 11121 };
            int[] bits = { 4096, 8192, 16384, 262144, 2048, 1024, 512, 1, 2, 4, 8, 16, 32, 64, 128, 256, 32768, 65536,
                131072 };
            for (int i = 0; i < ids.length; i++)
            {
                if (ids[i] != id)
                    continue;
                int mask = 0;
                for (int j = 0; j < from.length; j++)
                    if (m.supportsConvert(from[i], from[j]))
                        mask |= bits[j];
                return mask;
            }
            return 0;
        }

        private int functions(String list, int[] bits, String names)
        {
            String[] n = names.split(",");
            String have = "," + list.toUpperCase() + ",";
            int mask = 0;
            for (int i = 0; i < n.length && i < bits.length; i++)
                if (have.contains("," + n[i] + ","))
                    mask |= bits[i];
            return mask;
        }
    }

    // ---------------------------------------------------------------------------------------

    /** JDBC type to the service type codes of the wire (dates 9/10/11, large objects long). */
    static int nativeType(int t)
    {
        switch (t)
        {
            case Types.DATE: return 9;
            case Types.TIME: case Types.TIME_WITH_TIMEZONE: return 10;
            case Types.TIMESTAMP: case Types.TIMESTAMP_WITH_TIMEZONE: return 11;
            case Types.BOOLEAN: return -7;
            case Types.CLOB: case Types.NCLOB: return -1;
            case Types.BLOB: return -4;
            case Types.NCHAR: return 1;
            case -6: case -5: case -4: case -3: case -2: case -1: case -7:
            case 1: case 2: case 3: case 4: case 5: case 6: case 7: case 8: case 12:
                return t;
        }
        return 12;
    }

    /** Service type back to a JDBC type, for NULL parameters and OUT parameters. */
    static int jdbcType(int serviceType)
    {
        switch (serviceType)
        {
            case 9: return Types.DATE;
            case 10: return Types.TIME;
            case 11: return Types.TIMESTAMP;
        }
        return serviceType;
    }

    static String text(Object v)
    {
        if (v instanceof byte[])
        {
            StringBuilder sb = new StringBuilder();
            for (byte b : (byte[]) v)
                sb.append(String.format("%02X", b & 0xff));
            return sb.toString();
        }
        if (v instanceof BigDecimal)
            return ((BigDecimal) v).toPlainString();
        return v.toString();
    }

    static byte[] toBytes(Object v)
    {
        if (v instanceof byte[])
            return (byte[]) v;
        return text(v).getBytes(StandardCharsets.ISO_8859_1);
    }
}

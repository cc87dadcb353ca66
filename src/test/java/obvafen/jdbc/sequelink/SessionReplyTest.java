package obvafen.jdbc.sequelink;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.sql.DriverManager;
import java.sql.SQLException;

import org.junit.jupiter.api.Test;

/**
 * The session layer's answer to SI_CONNECT: accept (token 14) or refuse (token 12), each read
 * from a loopback socket that answers one connect with fixed bytes.
 */
class SessionReplyTest
{
	/** Accepts one connection on a free loopback port, reads the connect and sends reply. */
	private static ServerSocket answerOnce(byte[] reply) throws Exception
	{
		// Port 0 takes a free port, and the socket listens on loopback only.
		ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		Thread t = new Thread(() -> {
			try (Socket s = server.accept())
			{
				DataInputStream in = new DataInputStream(s.getInputStream());
				// The connect starts with an unsigned two-byte length; reading exactly that many
				// bytes consumes the whole connect before the reply.
				in.readFully(new byte[in.readUnsignedShort()]);
				OutputStream out = s.getOutputStream();
				// A null reply leaves the client waiting three seconds, which the login timeout
				// test uses.
				if (reply == null)
					Thread.sleep(3000); // no answer for a while
				else
					out.write(reply);
				out.flush();
				// Blocks until the client closes, so the client reads its reply rather than an
				// early end of stream.
				in.read(); // hold the socket until the client goes
			}
			catch (Exception e)
			{
			}
		});
		// Daemon, so a thread still blocked does not keep the test JVM alive.
		t.setDaemon(true);
		t.start();
		return server;
	}

	private static String url(ServerSocket server)
	{
		return "jdbc:sequelink://localhost:" + server.getLocalPort() + "/[ODBC_SOCKET]DATASOURCE=demo";
	}

	@Test
	void acceptTakesTheSmallerSizeAndSkipsOtherTags() throws Exception
	{
		// version, an unknown tag with a long-form length, then sizes 32000 and 33000
		byte[] accept = {0, 17, 14, 22, 1, 1, 64, (byte) 255, 0, 3, 1, 2, 3, 21, 2, 0x7D, 0x00, (byte) 0x80, (byte) 0xE8};
		try (ServerSocket server = answerOnce(accept))
		{
			Network network = new Network();
			network.open(null, new String[] {"localhost", "" + server.getLocalPort(), "", ""});
			// The smaller offered size, 32000, less 3.
			assertEquals(32000 - 3, network.getUserDataSize());
			network.close();
		}
	}

	@Test
	void refuseCodesBecomeSQLStates() throws Exception
	{
		Class.forName("obvafen.jdbc.sequelink.SequeLinkDriver");
		// In each reply the first two bytes give the length of the rest, 4. Only the last byte
		// differs: 3 must give 28000 with code 1020, and 99 must give 08004 with 99 as the code.
		try (ServerSocket server = answerOnce(new byte[] {0, 4, 12, 50, 1, 3}))
		{
			SQLException e = assertThrows(SQLException.class, () -> DriverManager.getConnection(url(server)));
			assertEquals("28000", e.getSQLState());
			assertEquals(1020, e.getErrorCode());
		}
		try (ServerSocket server = answerOnce(new byte[] {0, 4, 12, 50, 1, 99}))
		{
			SQLException e = assertThrows(SQLException.class, () -> DriverManager.getConnection(url(server)));
			assertEquals("08004", e.getSQLState());
			assertEquals(99, e.getErrorCode());
		}
	}

	@Test
	void loginTimeoutEndsAConnectThatGetsNoAnswer() throws Exception
	{
		Class.forName("obvafen.jdbc.sequelink.SequeLinkDriver");
		try (ServerSocket server = answerOnce(null))
		{
			// One second, well under the three seconds the server stays silent.
			DriverManager.setLoginTimeout(1);
			SQLException e = assertThrows(SQLException.class, () -> DriverManager.getConnection(url(server)));
			assertEquals("S1T00", e.getSQLState());
		}
		finally
		{
			// The login timeout is global to DriverManager, so set it back to 0 for later
			// connects.
			DriverManager.setLoginTimeout(0);
		}
	}
}

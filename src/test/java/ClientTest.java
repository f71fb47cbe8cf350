/*
 * Runs a Client against a HistoryServer started once on a free port. One test writes and reads
 * back a value of each type and lists the tags; the other checks reopening a closed client and
 * socket reuse in SocketPool.
 */
import static org.junit.Assert.*;

import java.util.*;

import org.junit.*;

import talnoza.distributed.communication.client.*;
import talnoza.distributed.communication.protocol.BinaryProtocol;
import talnoza.distributed.communication.result.ValueRes;
import talnoza.distributed.communication.socket.*;

public class ClientTest {
	static String address;
	Client client = new Client(new Connection(address, 2000, new SocketPool()));

	@BeforeClass
	public static void start() throws Exception {
		address = "localhost:" + new HistoryServer(0).getLocalPort();
	}

	@Test
	public void readsBackEachTypeOfValueAndListsTags() throws Exception {
		Calendar st = Calendar.getInstance();
		// A start at the epoch takes in every record stored so far.
		st.setTimeInMillis(0);
		for (Value.Types type : Value.Types.values()) {
			Value v = new Value(type);
			// All four fields are set, but toBytes encodes only the one that matches type.
			v.setBvalue(true);
			v.setFvalue(1.5f);
			v.setLvalue(-7);
			v.setSvalue("abc");
			client.addTarget(type.name(), "d", v, true);
			client.addValue(type.name(), "d", v, true);
			byte[] body = client.getValue(st, Calendar.getInstance(), type.name()).get();
			ValueRes res = new ValueRes(body, 1, body[0]);
			assertArrayEquals(v.toBytes(), res.value.toBytes());
			// Each tag holds one record here, so the code byte and that record make up the whole
			// body.
			assertEquals(body.length, 1 + res.len);
		}
		assertEquals(0, new ValueRes(new byte[4], 0, 'X').len);
		byte[] b = client.getAllTag().get();
		assertTrue(((List<?>) new BinaryProtocol().assemble(b, 0, b.length).next().value()).contains("INT"));
	}

	@Test
	public void opensChecksClosesAndPoolsSockets() throws Exception {
		Value v = new Value(Value.Types.INT);
		assertNull(new Client(null).addValue("t", "d", v, true));
		client.open();
		assertTrue(client.isOpen());
		client.close();
		// The test expects a closed client to stay closed and return null when the last argument
		// is false, and to reopen when it is true.
		assertNull(client.addValue("t", "d", v, false));
		assertNotNull(client.addValue("t", "d", v, true));
		assertTrue(client.isOpen());
		SocketPool pool = new SocketPool();
		BaseSocket socket = pool.getSocket(address, 2000);
		pool.returnSocket(socket);
		assertSame(socket, pool.getSocket(address, 2000));
		pool.destorySocket(socket);
		assertTrue(socket.isClosed());
	}
}

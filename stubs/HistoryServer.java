import java.io.ByteArrayOutputStream;
import java.net.ServerSocket;
import java.nio.ByteBuffer;
import java.util.*;
import java.util.concurrent.*;

import talnoza.distributed.communication.protocol.*;
import talnoza.distributed.communication.socket.BaseSocket;

/**
 * A stand-in for the history server that keeps all in memory. Start: see README.
 */
public class HistoryServer extends ServerSocket implements Runnable {
	// by tag: its type code, then records of 4-byte seconds and a value
	private final Map<String, List<byte[]>> tags = new ConcurrentHashMap<>();

	public HistoryServer(int port) throws Exception {
		super(port);
		new Thread(this).start();
	}

	public static void main(String[] args) throws Exception {
		new HistoryServer(Integer.parseInt(args[0]));
	}

	// each thread takes a socket, leaves the next to a new one and serves its own
	public void run() {
		try (BaseSocket socket = new BaseSocket()) {
			implAccept(socket);
			new Thread(this).start();
			while (true)
				socket.write(answer(socket.read()));
		} catch (Exception e) {
		}
	}

	private byte[] answer(byte[] request) throws Exception {
		BinaryProtocol protocol = new BinaryProtocol();
		if (request[0] == 4)
			return protocol.resolve(tags.keySet().toArray());
		Assemble in = protocol.assemble(request, 1, request.length - 1);
		String tag = (String) in.next().value();
		Object a = in.next().value(), b = in.next().value();
		if (request[0] == 1)
			tags.putIfAbsent(tag, new CopyOnWriteArrayList<>(List.of(new byte[] { ((ProtocolObject) b).toBytes()[0] })));
		List<byte[]> list = tags.getOrDefault(tag, List.of());
		if (request[0] == 2 && !list.isEmpty()) {
			byte[] v = ((ProtocolObject) b).toBytes();
			list.add(ByteBuffer.allocate(3 + v.length).putInt((int) (System.currentTimeMillis() / 1000)).put(v, 1, v.length - 1).array());
		}
		if (request[0] < 3)
			return protocol.resolve(!list.isEmpty());
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (byte[] r : list)
			if (r.length == 1 || (int) a <= ByteBuffer.wrap(r).getInt() && ByteBuffer.wrap(r).getInt() <= (int) b)
				out.write(r);
		return out.toByteArray();
	}
}

/*
 * Borrows one socket from a SocketProvider on open and hands it back on close, or has it closed on
 * destory; a null socket means closed. write2 sends one frame, the op byte followed by one
 * BinaryProtocol token per argument, and then waits for the reply frame.
 */
package talnoza.distributed.communication.socket;

import java.io.ByteArrayOutputStream;

import talnoza.distributed.communication.protocol.BinaryProtocol;
import talnoza.distributed.communication.result.ResultFuture;

public class Connection {
	private final String address;
	private final int timeout;
	private final SocketProvider provider;
	/**
	 * One instance serves every request, so auto-prefixed ids keep rising across this connection's
	 * requests.
	 */
	private final BinaryProtocol protocol = new BinaryProtocol();
	private BaseSocket socket;

	public Connection(String address, int timeout, SocketProvider provider) {
		this.address = address;
		this.timeout = timeout;
		this.provider = provider;
	}

	public void open() throws Exception {
		socket = provider.getSocket(address, timeout);
	}

	public void close() throws Exception {
		if (isOpen())
			provider.returnSocket(socket);
		socket = null;
	}

	public boolean isOpen() {
		return socket != null;
	}

	public void destory() throws Exception {
		if (isOpen())
			provider.destorySocket(socket);
		socket = null;
	}

	// on a closed connection, reConnect opens it first, else this throws
	public ResultFuture write2(byte op, boolean reConnect, Object... args) throws Exception {
		if (reConnect && !isOpen())
			open();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(op);
		for (Object arg : args)
			out.write(protocol.resolve(arg));
		socket.write(out.toByteArray());
		ResultFuture result = new ResultFuture();
		// The reply is read before return, so the future is already complete and get() never
		// waits.
		result.complete(socket.read());
		return result;
	}
}

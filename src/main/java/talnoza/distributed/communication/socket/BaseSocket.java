/*
 * A Socket that sends and receives length-framed messages and keeps its host:port address so that
 * SocketPool can file it by address.
 */
package talnoza.distributed.communication.socket;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;

/**
 * A frame is a 4-byte length, then its bytes.
 */
public class BaseSocket extends Socket {
	public String address;

	public BaseSocket() {
	}

	public BaseSocket(String address, int timeout) throws IOException {
		this.address = address;
		// A missing port throws ArrayIndexOutOfBoundsException and a non-numeric one throws
		// NumberFormatException.
		String[] host = address.split(":");
		connect(new InetSocketAddress(host[0], Integer.parseInt(host[1])), timeout);
	}

	public void write(byte[] frame) throws IOException {
		getOutputStream().write(ByteBuffer.allocate(4 + frame.length).putInt(frame.length).put(frame).array());
	}

	/**
	 * Blocks until the whole frame has arrived; a stream that ends first throws EOFException.
	 */
	public byte[] read() throws IOException {
		DataInputStream in = new DataInputStream(getInputStream());
		byte[] frame = new byte[in.readInt()];
		in.readFully(frame);
		return frame;
	}
}

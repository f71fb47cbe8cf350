/*
 * Keeps idle sockets per address. push and poll both work at the deque's head, so the most
 * recently returned socket is handed out first.
 */
package talnoza.distributed.communication.socket;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;

public class SocketPool implements SocketProvider {
	private final Map<String, ArrayDeque<BaseSocket>> idle = new HashMap<>();

	public synchronized BaseSocket getSocket(String address, int timeout) throws Exception {
		BaseSocket socket = idle.computeIfAbsent(address, a -> new ArrayDeque<>()).poll();
		return socket != null ? socket : new BaseSocket(address, timeout);
	}

	public synchronized void returnSocket(BaseSocket socket) {
		// The deque exists only for an address that getSocket has already seen.
		idle.get(socket.address).push(socket);
	}

	public void destorySocket(BaseSocket socket) throws Exception {
		socket.close();
	}
}

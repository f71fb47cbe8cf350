package talnoza.distributed.communication.socket;

/**
 * Each socket from getSocket ends in either returnSocket, for reuse, or destorySocket, to drop it.
 */
public interface SocketProvider {
	/**
	 * 获取指定地址的连接
	 * @param address
	 * @param timeout
	 * @return
	 */
	public BaseSocket getSocket(String address, int timeout)
			throws Exception;

	/**
	 * 归还socket
	 * @param socket
	 * @throws Exception 
	 */
	public void returnSocket(BaseSocket socket) throws Exception;

	/**
	 * 不归还，放弃socket
	 * @param socket
	 * @throws Exception 
	 */
	public void destorySocket(BaseSocket socket) throws Exception;
}

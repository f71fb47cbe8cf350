/*
 * Contract for objects that write themselves to bytes and refill their own fields from a buffer
 * slice.
 */
package talnoza.distributed.communication.protocol;

public interface ProtocolObject {
	public byte[] toBytes() throws Exception;
	public void fromBytes(byte[] buf, int offset, int len) throws Exception;
	/**
	 * Value 这样的对象是否需要在序列化时自增ulid
	 * @return
	 */
	public boolean isAutoPrefix();
}

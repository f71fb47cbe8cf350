/*
 * Turns a Value into the bytes used to send it.
 */
package talnoza.distributed.communication.support.inter;

import talnoza.distributed.communication.client.Value;

public interface ValueResolve {
	public byte[] toBytes(Value o) throws Exception;
}

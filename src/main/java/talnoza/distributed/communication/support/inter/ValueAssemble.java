/*
 * Decodes a Value starting at offset in a byte buffer and returns it wrapped in an
 * AssembleContext.
 */
package talnoza.distributed.communication.support.inter;

import talnoza.distributed.communication.client.Value;
import talnoza.distributed.communication.protocol.AssembleContext;

public interface ValueAssemble {
	public AssembleContext<Value> assemble(byte[] input,int offset) throws Exception;
}

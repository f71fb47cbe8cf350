/*
 * Declares a two-way codec: the resolve overloads turn primitives, strings, objects, arrays and
 * lists into byte arrays, and assemble wraps a slice of received bytes in an Assemble that reads
 * tokens back out of it.
 */
package talnoza.distributed.communication.protocol;

import java.util.List;

public interface Protocol {
	public byte[] resolve(int token);
	public byte[] resolve(boolean token);
	public byte[] resolve(float token);
	public byte[] resolve(double token);
	public byte[] resolve(long token);
	public byte[] resolve(char token);
	public byte[] resolve(byte token);
	public byte[] resolve(String token) throws Exception;
	/**
	 * 序列化复杂对象
	 * @param token
	 * @return
	 * @throws Exception 
	 */
	public <T> byte[] resolve(T token) throws Exception ;
	public <T> byte[] resolve(T[] token) throws Exception ;
	public <T> byte[] resolve(List<T> token) throws Exception ;
	
	/**
	 * Only the length bytes starting at offset are given for decoding.
	 */
	public Assemble assemble(byte input[], int offset, int length) throws Exception;
}

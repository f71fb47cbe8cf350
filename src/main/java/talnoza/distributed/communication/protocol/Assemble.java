package talnoza.distributed.communication.protocol;

/**
 * Decodes tokens from a byte range in order. pos reports how many bytes have been consumed so far.
 */
public interface Assemble {
	/**
	 * 获取下一个还原出的Token.
	 * 
	 * @return Token
	 */
	public Token next();
	/**
	 * 向前推进
	 * @param step
	 */
	public void forward(int step);
	/**
	 * 计算本次编码结果使用了多少有效字节数.
	 * 
	 * @return int
	 */
	public int pos();
}

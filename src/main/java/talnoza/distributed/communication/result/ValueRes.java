/*
 * Decodes one timestamped value record from a result buffer: a 4-byte timestamp, then a payload
 * laid out by a type code, with len recording the bytes consumed.
 */
package talnoza.distributed.communication.result;

import talnoza.distributed.communication.client.Value;
import talnoza.distributed.communication.utils.ConvertUtils;

public class ValueRes {

	public int timeStamp;
	public Value value = null;
	/**
	 * avalanche 中返回的结果中,值的有效长度.
	 */
	public int len;

	public static final int TIMESTAMP_LEN = 4;
	
	/**
	 * 构造函数.
	 * 
	 * 从avalanche返回的值结果字节数据中截取数据并解析.
	 * 
	 * @param results
	 *            avalanche返回的结果字节数据.
	 * @param offset
	 *            截取起点.
	 * @param type
	 *            返回值的类型.
	 */
	public ValueRes(byte results[], int offset, int type) {
		timeStamp = ConvertUtils.toInt(results, offset);
		// 'B' reads one byte, true only when it is 1; 'F' and 'L' read four bytes; 'S' reads a
		// 4-byte length, then that many bytes. For example, a 5-byte string gives len 4+4+5=13.
		// Any other code leaves value null and len 0.
		switch (type) {
		case 'B':
			value = new Value(Value.Types.BOOL);
			value.setBvalue(results[offset + TIMESTAMP_LEN] == 1);
			len = TIMESTAMP_LEN + 1;
			break;
		case 'F':
			value = new Value(Value.Types.FLOAT);
			value.setFvalue(ConvertUtils.toFloat(results, offset + TIMESTAMP_LEN));
			len = TIMESTAMP_LEN + 4;
			break;
		case 'L':
			value = new Value(Value.Types.INT);
			value.setLvalue(ConvertUtils.toInt(results, offset + TIMESTAMP_LEN));
			len = TIMESTAMP_LEN + 4;
			break;
		case 'S':
			value = new Value(Value.Types.STRING);
			int strLen = ConvertUtils.toInt(results, offset + TIMESTAMP_LEN);
			value.setSvalue(new String(results, offset + TIMESTAMP_LEN + 4, strLen));
			len = TIMESTAMP_LEN + 4 + strLen;
			break;
		}
	}
}

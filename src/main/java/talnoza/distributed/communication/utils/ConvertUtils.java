/*
 * Reads a big-endian int or float at an absolute offset; offset + 4 must lie within the array.
 */
package talnoza.distributed.communication.utils;

import java.nio.ByteBuffer;

public class ConvertUtils {
	public static int toInt(byte[] b, int offset) {
		return ByteBuffer.wrap(b).getInt(offset);
	}

	public static float toFloat(byte[] b, int offset) {
		return ByteBuffer.wrap(b).getFloat(offset);
	}
}

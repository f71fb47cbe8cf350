/*
 * Turns Java values into tokens and reads them back. Lists and arrays become 'A', then a count,
 * then each element's own token. Any ProtocolObject becomes 'V' and its bytes. The generic resolve
 * routes values whose static type is Object, as Connection passes them. Reading goes through the
 * Assemble cursor, whose next calls share one buffer position, so tokens come back strictly in
 * written order.
 */
package talnoza.distributed.communication.protocol;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.stream.IntStream;

import talnoza.distributed.communication.client.Value;
import talnoza.distributed.communication.result.ValueRes;
import talnoza.distributed.communication.support.inter.ValueAssemble;
import talnoza.distributed.communication.support.inter.ValueResolve;

/**
 * A token is a type byte, then big-endian bytes. A Value is the token of its value, whose type
 * byte is the Value's code.
 */
public class BinaryProtocol implements Protocol, ValueResolve, ValueAssemble {
	/**
	 * Counter for auto-prefixed objects, raised before each use, so the first id is 1; it restarts
	 * with every new BinaryProtocol.
	 */
	private int id;

	/**
	 * Allocates exactly the type byte plus len, so array() returns just the token: put('L',
	 * 4).putInt(7) gives 5 bytes.
	 */
	private static ByteBuffer put(char type, int len) {
		return ByteBuffer.allocate(1 + len).put((byte) type);
	}

	public byte[] resolve(int token) {
		return put('L', 4).putInt(token).array();
	}

	public byte[] resolve(boolean token) {
		return put('B', 1).put((byte) (token ? 1 : 0)).array();
	}

	public byte[] resolve(float token) {
		return put('F', 4).putFloat(token).array();
	}

	public byte[] resolve(double token) {
		return put('D', 8).putDouble(token).array();
	}

	public byte[] resolve(long token) {
		return put('J', 8).putLong(token).array();
	}

	public byte[] resolve(char token) {
		return put('C', 2).putChar(token).array();
	}

	public byte[] resolve(byte token) {
		return put('Y', 1).put(token).array();
	}

	/**
	 * The prefix counts encoded bytes, not chars, in the platform default charset: "abc" gives
	 * 'S', a length of 3 and three bytes, 8 in all.
	 */
	public byte[] resolve(String token) {
		byte[] b = token.getBytes();
		return put('S', 4 + b.length).putInt(b.length).put(b).array();
	}

	public <T> byte[] resolve(T token) throws Exception {
		// a boxed primitive goes to the overload of its primitive type
		if (token instanceof Number || token instanceof Boolean || token instanceof Character)
			return (byte[]) getClass().getMethod("resolve", (Class<?>) token.getClass().getField("TYPE").get(null)).invoke(this, token);
		if (token instanceof String t)
			return resolve(t);
		if (token instanceof Object[] t)
			return resolve(t);
		if (token instanceof List<?> t)
			return resolve(t);
		// Anything else must be a ProtocolObject or the cast throws ClassCastException; a null
		// token gets past every check and fails at toBytes.
		ProtocolObject o = (ProtocolObject) token;
		byte[] b = o.toBytes();
		// Example: a FLOAT Value's own bytes are 'F' plus 4, so its 'V' token is 1 + 4 (id) + 4
		// (length) + 5 = 14 bytes.
		ByteBuffer out = put('V', (o.isAutoPrefix() ? 8 : 4) + b.length);
		if (o.isAutoPrefix())
			out.putInt(++id);
		return out.putInt(b.length).put(b).array();
	}

	public <T> byte[] resolve(T[] token) throws Exception {
		return resolve(List.of(token));
	}

	public <T> byte[] resolve(List<T> token) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(put('A', 4).putInt(token.size()).array());
		for (T t : token)
			out.write(resolve(t));
		return out.toByteArray();
	}

	public byte[] toBytes(Value o) {
		return switch (o.getType()) {
		case BOOL -> resolve(o.getBvalue());
		case FLOAT -> resolve(o.getFvalue());
		case INT -> resolve(o.getLvalue());
		case STRING -> resolve(o.getSvalue());
		};
	}

	/**
	 * The record carries 3 more bytes than input holds from offset, so subtracting 3 from
	 * ValueRes's len measures against input. A 5-byte FLOAT token at offset 0 becomes an 8-byte
	 * record whose first 4 bytes are zero.
	 */
	public AssembleContext<Value> assemble(byte[] input, int offset) {
		// 3 bytes and the code stand for the timestamp
		byte[] record = new byte[input.length - offset + 3];
		System.arraycopy(input, offset + 1, record, 4, input.length - offset - 1);
		ValueRes res = new ValueRes(record, 0, input[offset]);
		return new AssembleContext<>(res.value, res.len - 3);
	}

	public Assemble assemble(byte input[], int offset, int length) {
		// slice makes positions relative to offset, so pos() counts the bytes used from there;
		// reading past length throws BufferUnderflowException.
		ByteBuffer in = ByteBuffer.wrap(input, offset, length).slice();
		return new Assemble() {
			public Token next() {
				byte type = in.get();
				return new Token(type, switch (type) {
				case 'L' -> in.getInt();
				case 'B' -> in.get() == 1;
				case 'F' -> in.getFloat();
				case 'D' -> in.getDouble();
				case 'J' -> in.getLong();
				case 'C' -> in.getChar();
				case 'Y' -> in.get();
				case 'S' -> new String(bytes());
				case 'A' -> IntStream.range(0, in.getInt()).mapToObj(i -> next().value()).toList();
				// Every type byte not listed, 'V' included, is read as a Value: the id is skipped,
				// the length-prefixed body is read, and fromBytes sets the type from that body.
				default -> {
					Value v = new Value(null);
					if (v.isAutoPrefix())
						forward(4);
					byte[] b = bytes();
					v.fromBytes(b, 0, b.length);
					yield v;
				}
				});
			}

			byte[] bytes() {
				byte[] b = new byte[in.getInt()];
				in.get(b);
				return b;
			}

			public void forward(int step) {
				in.position(in.position() + step);
			}

			public int pos() {
				return in.position();
			}
		};
	}
}

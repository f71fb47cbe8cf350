/*
 * Connects a Client to the host:port given as the first argument and passes a FLOAT and a STRING
 * value to addTarget and addValue, under a tag named after each value's type. It then prints that
 * tag's records from the last minute, and finally the tag list decoded as one BinaryProtocol
 * token.
 */
import java.util.Calendar;

import talnoza.distributed.communication.client.*;
import talnoza.distributed.communication.protocol.BinaryProtocol;
import talnoza.distributed.communication.result.ValueRes;
import talnoza.distributed.communication.socket.*;

public class Example {
	public static void main(String[] args) throws Exception {
		Client client = new Client(new Connection(args[0], 3000, new SocketPool()));
		client.open();
		Value temp = new Value(Value.Types.FLOAT), state = new Value(Value.Types.STRING);
		temp.setFvalue(21.5f);
		state.setSvalue("on");
		Calendar st = Calendar.getInstance();
		st.add(Calendar.MINUTE, -1);
		for (Value v : new Value[] { temp, state }) {
			String tag = v.getType().name();
			client.addTarget(tag, "boiler", v, true);
			client.addValue(tag, "boiler", v, true);
			byte[] body = client.getValue(st, Calendar.getInstance(), tag).get();
			// The reply's first byte goes to every ValueRes as its third argument. Records start
			// at index 1, and each one reports its own size in len, which moves i on to the next
			// record.
			for (int i = 1; i < body.length; ) {
				ValueRes res = new ValueRes(body, i, body[0]);
				i += res.len;
				System.out.println(tag + " @" + res.timeStamp + ": " + (v == temp ? res.value.getFvalue() : res.value.getSvalue()));
			}
		}
		byte[] tags = client.getAllTag().get();
		System.out.println(new BinaryProtocol().assemble(tags, 0, tags.length).next().value());
		client.close();
	}
}

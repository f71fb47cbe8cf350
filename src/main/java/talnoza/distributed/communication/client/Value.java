/*
 * Holds one value in one of four types, with a field per type, though only the field that matches
 * type is ever encoded. toBytes gives the BinaryProtocol token of that field, and fromBytes
 * decodes such a token and copies every field, type included, from the result.
 */
package talnoza.distributed.communication.client;

import talnoza.distributed.communication.protocol.BinaryProtocol;
import talnoza.distributed.communication.protocol.ProtocolObject;

public class Value implements ProtocolObject {
	public enum Types {
		BOOL, FLOAT, INT, STRING
	}

	private Types type;
	private boolean bvalue;
	private float fvalue;
	private int lvalue;
	private String svalue = "";

	public Value(Types type) {
		this.type = type;
	}

	public Types getType() {
		return type;
	}

	public boolean getBvalue() {
		return bvalue;
	}

	public void setBvalue(boolean bvalue) {
		this.bvalue = bvalue;
	}

	public float getFvalue() {
		return fvalue;
	}

	public void setFvalue(float fvalue) {
		this.fvalue = fvalue;
	}

	public int getLvalue() {
		return lvalue;
	}

	public void setLvalue(int lvalue) {
		this.lvalue = lvalue;
	}

	public String getSvalue() {
		return svalue;
	}

	public void setSvalue(String svalue) {
		this.svalue = svalue;
	}

	public byte[] toBytes() {
		return new BinaryProtocol().toBytes(this);
	}

	public void fromBytes(byte[] buf, int offset, int len) {
		Value v = new BinaryProtocol().assemble(buf, offset).obj();
		type = v.type;
		bvalue = v.bvalue;
		fvalue = v.fvalue;
		lvalue = v.lvalue;
		svalue = v.svalue;
	}

	/**
	 * Because this returns true, BinaryProtocol writes a 4-byte id before the length when a Value
	 * is nested in a 'V' token, and its reader skips those 4 bytes.
	 */
	public boolean isAutoPrefix() {
		return true;
	}
}

package talnoza.distributed.communication.client;

import talnoza.distributed.communication.result.ResultFuture;
import talnoza.distributed.communication.socket.Connection;

import java.util.Calendar;

/**
 * Every request passes an operation code as the first argument to write2: 1 adds a target, 2 adds
 * a value, 3 reads values, 4 lists tags.
 */
public class Client {

	private Connection connection = null;

	/**
	 * A null connection makes the request methods return null, but open, close and isOpen would
	 * throw NullPointerException.
	 */
	public Client(Connection connection) {
		this.connection = connection;
	}

	public void open() throws Exception {
		connection.open();
	}

	public void close() throws Exception {
		connection.close();
	}

	public boolean isOpen() {
		return connection.isOpen();
	}

	/**
	 * 添加历史值 Add value
	 * 
	 * @param tagName
	 * @param deviceName
	 * @param value
	 * @param reConnect
	 * @return
	 * @throws Exception
	 */
	public ResultFuture addValue(String tagName, String deviceName, Value value, boolean reConnect) throws Exception {
		try {
			if (connection == null)
				return null;
			// 2 = write value
			return connection.write2((byte) 2, reConnect, tagName, deviceName, value);
		} catch (Exception e) {
			// Any failure discards the connection and returns null instead of throwing, so null
			// means either no connection or a failed request.
			connection.destory();
			return null;
		}
	}

	/**
	 * 添加点 Add target
	 * 
	 * @param tagName
	 * @param deviceName
	 * @param reConnect
	 * @param value
	 * @return
	 * @throws Exception
	 */
	public ResultFuture addTarget(String tagName, String deviceName, Value value, boolean reConnect) throws Exception {
		try {
			if (connection == null)
				return null;
			// 1 = write target
			return connection.write2((byte) 1, reConnect, tagName, deviceName, value);
		} catch (Exception e) {
			connection.destory();
			return null;
		}
	}

	/**
	 * 读取历史值 Get the values of a tag,between start time and end time
	 * 
	 * @param st
	 * @param et
	 * @param tagName
	 * @return
	 * @throws Exception
	 */
	public ResultFuture getValue(Calendar st, Calendar et, String tagName) throws Exception {
		// Times go out as whole seconds cast to int, e.g. 1700000000500 ms becomes 1700000000. A
		// null Calendar throws here, outside the try.
		int sint = (int) (st.getTimeInMillis() / 1000);
		int eint = (int) (et.getTimeInMillis() / 1000);
		try {
			if (connection == null)
				return null;
			// 3 = read values
			return connection.write2((byte) 3, true, tagName, sint, eint);
		} catch (Exception e) {
			connection.destory();
			return null;
		}
	}

	/**
	 * 获取所有标签名 List the name of tags
	 * 
	 * @return
	 * @throws Exception
	 */
	public ResultFuture getAllTag() throws Exception {
		try {
			if (connection == null)
				return null;
			// 4 = list tags
			return connection.write2((byte) 4, true);
		} catch (Exception e) {
			connection.destory();
			return null;
		}
	}
}

/*
 * Holds a response's int code, raw String data and message, which the shown subclasses extend with
 * a typed payload; toString prints code and message but leaves data out.
 */
package sdk.core.model;

public class BaseResponse {
	private int code;
	private String data;
	private String message;

	public String getData() {
		return data;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	@Override
	public String toString() {
		return "Response [code=" + code + ", message=" + message + "]";
	}

	public String getMessage() {
		return message;
	}

	public int getCode() {
		return code;
	}

	public void setData(String data) {
		this.data = data;
	}

	public void setCode(int code) {
		this.code = code;
	}
}

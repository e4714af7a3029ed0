/*
 * Holds four string values with getters and setters and no JSON handling; toString labels saveAmt
 * as save_amt and the class as YybEntitys in its output.
 */
package sdk.data.model;

public class YybEntity {
	private String ret;
	private String balance;
	private String orderId;
	private String saveAmt;

	public String getBalance() {
		return balance;
	}

	public void setOrderId(String orderid) {
		this.orderId = orderid;
	}

	@Override
	public String toString() {
		return "YybEntitys [ret=" + ret + ", balance=" + balance + ", orderId="
				+ orderId + ", save_amt=" + saveAmt + "]";
	}

	public void setRet(String ret) {
		this.ret = ret;
	}

	public String getRet() {
		return ret;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getSaveAmt() {
		return saveAmt;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public void setSaveAmt(String save_amt) {
		this.saveAmt = save_amt;
	}

}

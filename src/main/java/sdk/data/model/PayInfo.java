/*
 * Holds one payment request as a plain mutable bean with no JSON mapping: callers fill it through
 * setters and read it back through getters, and no setter checks or converts its value. serverId,
 * quantity, productDesc and roleLevel have setters only, so nothing in this class reads them back.
 */
package sdk.data.model;

public class PayInfo{

	private String roleId;
	private String cpOrderId;
	private String roleName;
	private String callBackStr;
	/**
	 * Ints start at 0 until set, so a missing amount, pay type, rate or extra charge cannot be
	 * told apart from an explicit zero.
	 */
	private int money;
	private int payType;
	private int moreCharge;
	private String productName;
	private int rate;
	/**
	 * gameGold is a String while money and rate are ints, so any arithmetic between them needs
	 * parsing by the caller.
	 */
	private String gameGold;
	private String exStr;
	private String productId;
	private String currency;
	private String serverId;
	private int quantity;
	private String productDesc;
	private int roleLevel;
	/**
	 * Leaves every reference field null and every int 0.
	 */
	public PayInfo() {
	}
	public String getCallBackStr() {
		return this.callBackStr;
	}
	public int getRate() {
		return this.rate;
	}
	public void setCallBackStr(String callBackStr) {
		this.callBackStr = callBackStr;
	}
	public int getMoney() {
		return this.money;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public void setRate(int rate) {
		this.rate = rate;
	}
	public String getRoleName() {
		return this.roleName;
	}
	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}
	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}

	public void setRoleLevel(int roleLevel) {
		this.roleLevel = roleLevel;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}
	public void setExStr(String exStr) {
		this.exStr = exStr;
	}
	public void setCpOrderId(String cpOrderId) {
		this.cpOrderId = cpOrderId;
	}
	public void setPayType(int payType) {
		this.payType = payType;
	}
	public String getRoleId() {
		return this.roleId;
	}
	public void setProductId(String productId) {
		this.productId = productId;
	}

	/**
	 * The printed label is QYPayInfo rather than the class name, and it prints exactly the
	 * thirteen fields that have getters, so a server id or quantity never shows in the log line.
	 */
	public String toString() {
		return "QYPayInfo [cpOrderId=" + this.cpOrderId + ", roleId="
				+ this.roleId + ", roleName=" + this.roleName + ", callBackStr="
				+ this.callBackStr + ", money=" + this.money + ", payType="
				+ this.payType + ", moreCharge=" + this.moreCharge
				+ ", productName=" + this.productName + ", rate=" + this.rate
				+ ", gameGold=" + this.gameGold + ", exStr=" + this.exStr
				+ ", productId=" + this.productId + ", currency="
				+ this.currency + "]";
	}

	public String getProductName() {
		return this.productName;
	}

	public void setGameGold(String gameGold) {
		this.gameGold = gameGold;
	}

	public int getMoreCharge() {
		return this.moreCharge;
	}

	public String getCurrency() {
		return this.currency;
	}

	public void setMoney(int money) {
		this.money = money;
	}

	public String getCpOrderId() {
		return this.cpOrderId;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getExStr() {
		return this.exStr;
	}

	public String getGameGold() {
		return this.gameGold;
	}

	public void setMoreCharge(int moreCharge) {
		this.moreCharge = moreCharge;
	}

	public int getPayType() {
		return this.payType;
	}

	public String getProductId() {
		return this.productId;
	}
}

/*
 * Carries one store purchase as an order for the account server, with every amount, time and id
 * kept as a string. Most fields have a paired getter and setter, and signature and signedData
 * start as empty strings and have getters only. userName and game can be set but not read back
 * through this class.
 */
package app.network.model;

/**
 * A store order to confirm with the account server (PaymentApi.confirmBillingOrder), filled from
 * the order info string by PaymentApi.parseOrderInfo.
 */
public class PayOrder {
	private String oid;
	private String creatTime;
	private String userName;
	private String role;
	private String game;
	private String server;
	private String currency;
	private String amount;
	private String glod;
	private String callbackInfo;
	/** The store's signature of the purchase and its signed data; empty until the store gives them. */
	private String signature = "";
	private String signedData = "";
	private String agentOrder;
	private String agentMoney;
	private String sku;
	private String itemType;
	private String description;
	private String payTime;
	private String callbackSign;

	public String getOid() {
		return oid;
	}

	public void setOid(String oid) {
		this.oid = oid;
	}

	public String getCreatTime() {
		return creatTime;
	}

	public void setCreatTime(String creatTime) {
		this.creatTime = creatTime;
	}

	/**
	 * userName, like game, has no getter in this class.
	 */
	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public void setGame(String game) {
		this.game = game;
	}

	public String getServer() {
		return server;
	}

	public void setServer(String server) {
		this.server = server;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getGlod() {
		return glod;
	}

	public void setGlod(String glod) {
		this.glod = glod;
	}

	public String getCallbackInfo() {
		return callbackInfo;
	}

	public void setCallbackInfo(String callbackInfo) {
		this.callbackInfo = callbackInfo;
	}

	public String getSignature() {
		return signature;
	}

	public String getSignedData() {
		return signedData;
	}

	/**
	 * Getter-only from here down: no setter in the class assigns agentOrder, agentMoney, sku,
	 * itemType, description, payTime or callbackSign, so in this class they stay null.
	 */
	public String getAgentOrder() {
		return agentOrder;
	}

	public String getAgentMoney() {
		return agentMoney;
	}

	public String getSku() {
		return sku;
	}

	public String getItemType() {
		return itemType;
	}

	public String getDescription() {
		return description;
	}

	public String getPayTime() {
		return payTime;
	}

	public String getCallbackSign() {
		return callbackSign;
	}
}

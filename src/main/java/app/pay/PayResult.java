/*
 * Holds payment order fields parsed from one JSON string, each read by the constructor under the
 * key named in the matching constant. The getters return the stored strings unchanged. toString
 * prints every field, labelled with its JSON key, in the order the constructor reads them. A key
 * missing from the JSON gives an empty string. If the whole string fails to parse, every field
 * stays null.
 */
package app.pay;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class PayResult implements Serializable{
	/**
	 * Fixed version for Java serialization; changing it makes previously serialized instances
	 * unreadable.
	 */
	private static final long serialVersionUID = 1L;
	//接口名称
	private String service;
	//合作者身份ID
	private String partner;
	//商户网站唯一订单号
	private String outTradeNo;
	//编码
	private String inputCharset;
	//sign加密类型
	private String signType;
	//订单金额
	private String totalFee;
	//商品名称
	private String subject;
	/**
	 * The fields below have no notes; each holds the value of its constant's key, for example
	 * itBPay from "it_b_pay".
	 */
	private String body;
	private String itBPay;
	private String sign;
	private String sellerId;
	private String paymentType;
	private String notifyUrl;
	private String appId;
	private String appEnv;
	private String showUrl;
	private String externToken;
	private String aliPrivateKey;
	
	
	/**
	 * JSON keys read by the constructor and reused as labels by toString.
	 */
	public static final String SERVICE = "service";
	public static final String PARTNER = "partner";
	public static final String OUT_TRADE_NO = "out_trade_no";
	public static final String INPUT_CHARSET = "_input_charset";
	public static final String SIGN_TYPE = "sign_type";
	public static final String TOTAL_FEE = "total_fee";
	public static final String SUBJECT = "subject";
	public static final String BODY = "body";
	public static final String IT_B_PAY = "it_b_pay";
	public static final String SIGN = "sign";
	public static final String SELLER_ID = "seller_id";
	public static final String PAYMENT_TYPE = "payment_type";
	public static final String NOTIFY_URL = "notify_url";
	public static final String APP_ID = "app_id";
	public static final String APPENV = "appenv";
	public static final String SHOW_URL = "show_url";
	public static final String EXTERN_TOKEN = "extern_token";
	public static final String ALI_PRIVATE_KEY = "ali_privatekey";
	
	
	/**
	 * optString yields "" for an absent key, never null. Example: {"service":"x"} gives service
	 * "x", partner "" and paymentType "1".
	 */
	public PayResult(String info){
		try {
			JSONObject jsonobj = new JSONObject(info);
			
			service = jsonobj.optString(SERVICE);
			partner = jsonobj.optString(PARTNER);
			inputCharset = jsonobj.optString(INPUT_CHARSET);
			signType = jsonobj.optString(SIGN_TYPE);
			sign = jsonobj.optString(SIGN);
			notifyUrl = jsonobj.optString(NOTIFY_URL);
			appId = jsonobj.optString(APP_ID);
			appEnv = jsonobj.optString(APPENV);
			outTradeNo = jsonobj.optString(OUT_TRADE_NO);
			subject = jsonobj.optString(SUBJECT);
			paymentType = jsonobj.optString(PAYMENT_TYPE);
			// the payment type is always overridden with "1"
			paymentType = "1";
			sellerId = jsonobj.optString(SELLER_ID);
			totalFee = jsonobj.optString(TOTAL_FEE);
			body = jsonobj.optString(BODY);
			itBPay = jsonobj.optString(IT_B_PAY);
			showUrl = jsonobj.optString(SHOW_URL);
			externToken = jsonobj.optString(EXTERN_TOKEN);
			aliPrivateKey = jsonobj.optString(ALI_PRIVATE_KEY);
		
		} catch (JSONException e) {
			e.printStackTrace();
		}
	
	}
	public String getAliPrivateKey() {
		return aliPrivateKey;
	}
	public String getSellerId() {
		return sellerId;
	}

	public String getSign() {
		return sign;
	}

	public String getItBPay() {
		return itBPay;
	}

	public String getShowUrl() {
		return showUrl;
	}

	public String getSubject() {
		return subject;
	}
	
	public String getTotalFee() {
		return totalFee;
	}
	
	public String getSignType() {
		return signType;
	}
	public String getService() {
		return service;
	}
	
	/**
	 * Shows every field, aliPrivateKey and sign included.
	 */
	public String toString(){
		return "PayResult [service=" 
				+ service
				+ ", partner="
				+ partner
				+ ", _input_charset="
				+ inputCharset
				+ ", sign_type="
				+ signType
				+ ", sign="
				+ sign
				+ ", notify_url="
				+ notifyUrl
				+ ", app_id="
				+ appId
				+ ", appenv="
				+ appEnv
				+ ", out_trade_no="
				+ outTradeNo
				+ ", subject="
				+ subject
				+ ", payment_type="
				+ paymentType
				+ ", seller_id="
				+ sellerId
				+ ", total_fee="
				+ totalFee
				+ ", body="
				+ body
				+ ", it_b_pay="
				+ itBPay
				+ ", show_url="
				+ showUrl
				+ ", extern_token="
				+ externToken
				+ ", ali_privatekey="
				+ aliPrivateKey	
				+ "]";
	}
	
	/**
	 * "1" after a successful parse, null if the JSON was invalid.
	 */
	public String getPaymentType() {
		return paymentType;
	}
	public String getInputCharset() {
		return inputCharset;
	}
	public String getNotifyUrl() {
		return notifyUrl;
	}
	
	public String getAppEnv() {
		return appEnv;
	}
	
	public String getAppId() {
		return appId;
	}
	
	public String getBody() {
		return body;
	}
	public String getExternToken() {
		return externToken;
	}
	public String getOutTradeNo() {
		return outTradeNo;
	}
	public String getPartner() {
		return partner;
	}
}

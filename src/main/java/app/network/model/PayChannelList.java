/*
 * Describes one payment channel and maps it to and from a JSONObject under keys a through g plus
 * i. Both directions go through the inherited json field and its put and get helpers. isEnabled is
 * kept only in memory and is not mapped.
 */
package app.network.model;

import org.json.JSONException;
import org.json.JSONObject;

import app.account.network.LogUtil;
import app.sdk.login.callback.JsonBuilder;

/**
 * 支付渠道
 *
 */
public class PayChannelList extends JsonBuilder {
	
	private static String TAG = PayChannelList.class.getSimpleName();
	public int paymentId;
	public int paymentType;
	public String paymentName;
	public String descr;
	public String notifyUrl;
	public String selectMoney;
	public String wapPayUrl;
	public String viewType;
	
	public boolean isEnabled= false;
	
	@Override
	public JSONObject toJson() {
		try {
			json = new JSONObject();
			putInt("a", paymentId);
			putInt("b", paymentType);
			putString("c", paymentName);
			putString("d", descr);
			putString("e", notifyUrl);
			putString("f", selectMoney);
			putString("g", wapPayUrl);
			// viewType uses key i, and no key h is written or read in either direction.
			putString("i",viewType);
		} catch (JSONException e) {
			if (LogUtil.enabled) {
				e.printStackTrace();
			}
			return null;
		}
		return json;
	}

	@Override
	public void fromJson(JSONObject json) {
		if (json == null) {
			return;
			
		}
		
		// The key-only getters need the caller's object stored here first. Missing paymentId and
		// paymentType are read with 0 as the second argument.
		this.json = json;
		paymentId = getInt("a", 0);
		paymentType = getInt("b", 0);
		paymentName = getString("c");
		descr = getString("d");
		notifyUrl = getString("e");
		selectMoney = getString("f");
		wapPayUrl = getString("g");
		viewType = getString("i");
		
	}
	
	@Override
	public String getType() {
        return "e";
	}

	@Override
	public String toString() {
		return "PayChannelList [paymentId=" + paymentId + ", paymentType="
				+ paymentType + ", paymentName=" + paymentName + ", descr="
				+ descr + ", notify_url=" + notifyUrl + ", selectMoney="
				+ selectMoney + ", wapPayUrl=" + wapPayUrl +", viewType="+
				 viewType + "]" ;
	}
}

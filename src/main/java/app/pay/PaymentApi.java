/*
 * Sends payment requests to the server and returns its reply: Google order submission, billing
 * confirmation, and deposits with or without card data. Each request method loads config
 * Properties through DeviceUtil and forms the URL as the domain_host string resource followed by a
 * configured path. It fills a HashMap with UserRepository.buildCommonParams plus the username,
 * adds its own fields, puts sign from Md5Signer last, and posts through PayRequestHelper.
 * Exceptions are caught and printed, so callers get an empty string or null instead of an
 * exception. parseOrderInfo fills PayOrder fields that confirmBillingOrder also sends as
 * order_data.
 */
package app.pay;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import app.network.model.BillingResult;
import app.network.model.PayOrder;
import app.sdk.login.SessionPrefs;
import app.account.network.DebugLog;
import app.core.util.device.ResourceHelper;

public class PaymentApi {

	public static final String billingUrlKey = "billing_url";

	static String lastResult = "";


	/**
	 * Builds a flat JSON object by string concatenation. Each entry becomes "key":"value" followed
	 * by a comma, with the value's toString in quotes (a null value becomes "null" in quotes).
	 * deleteCharAt then drops the final comma. Example: {oid=A1} yields {"oid":"A1",} and then
	 * {"oid":"A1"}. Field order follows HashMap iteration, not insertion, and a null map returns
	 * null.
	 */
	private String toJson(HashMap<String, Object> params) {
		if (params == null)
			return null;
		StringBuffer sb = new StringBuffer();
		sb.append("{");
		Set<Map.Entry<String, Object>> entries = params.entrySet();
		for (Map.Entry<String, Object> entry : entries) {
			sb.append("\"" + entry.getKey() + "\":" + "\"" + entry.getValue() + "\",");
		}
		sb.deleteCharAt(sb.length() - 1);
		sb.append("}");
		return sb.toString();
	}

	/**
	 * Returns the raw response text, or "" if any step throws, because result starts as "" and is
	 * replaced only after the post and read succeed.
	 */
	public static String submitGoogleOrder(Context activity, String signtrue, String signtrue_data,
										   String order_data) {
		String result = "";
		try {
			HashMap params = new HashMap();
			DeviceUtil du = new DeviceUtil();
			Properties props = du.loadConfig(activity);
			String submit_google_order_url = activity.getResources().getString(ResourceHelper.getResourceId(activity, "string", "domain_host")) + props.getProperty("submit_google_order_url");
			params.putAll(UserRepository.buildCommonParams(activity));
			params.put("username", UserRepository.getAutoName(activity));
			params.put("signtrue", signtrue);
			params.put("signtrue_data", signtrue_data);
			params.put("order_data", order_data);
			// sign is put after every other entry so that signParams receives the complete map. An
			// entry added after this line would be missing from the map it was given.
			params.put("sign", Md5Signer.signParams(activity, params));
			InputStream is = PayRequestHelper.requestPost(activity, "submit_google_order_url", submit_google_order_url, params);
			result = DeviceUtil.readString(is);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Checks the session user's server id, role id and role name in that order. It toasts a
	 * message naming the first one that is null or empty: missing ServerId, missing RoleId or
	 * missing role name. For example, an empty server id shows only the ServerId message, even if
	 * the role fields are empty too. Nothing is shown when no user is logged in or all three are
	 * present.
	 */
	public static void checkRoleInfo(Activity activity, String order_data, String order_originalPrice) {

		if (!SessionPrefs.isLoggedIn(activity)) {
			return;
		}

		String errorMsg;
		ArrayList<String> roleInfo = new ArrayList<String>();
		//如果不为空
		String server_id = SessionPrefs.getUser(activity).getServerId();
		if (null != server_id && !server_id.equals("")) {
			String role_id = SessionPrefs.getUser(activity).getRoleId();
			if (null != role_id && !role_id.equals("")) {
				String role_name = SessionPrefs.getUser(activity).getRoleName();
				if (null != role_name && !role_name.equals("")) {
					roleInfo.add(order_data);
					return;
				}
				errorMsg = "缺少角色名称";
			} else {
				errorMsg = "缺少RoleId";
			}
		} else {
			errorMsg = "缺少ServerId";
		}

		Toast.makeText(activity, errorMsg, Toast.LENGTH_LONG).show();
	}

	/**
	 * Plain deposit with payment_type 0 and empty card number and password; for amount 30 this
	 * makes card_info 30.0@@.
	 */
	public String deposit(Context activity, int payment, double amount, String info, String server,
						  String role, String roleid) {
		return submitDeposit(activity, payment, 0, amount, "", "", info, server, role, roleid);
	}

	public BillingResult confirmBillingOrder(Context activity, PayOrder po, String antiaddictionInfo) {
		if (po == null) {
			return null;
		}
		try {
			HashMap params = new HashMap();
			DeviceUtil du = new DeviceUtil();
			Properties props = du.loadConfig(activity);
			String billing_url = activity.getResources().getString(ResourceHelper.getResourceId(activity, "string", "domain_host")) + props.getProperty(billingUrlKey);

			// Writes antiaddictionInfo into the caller's PayOrder before the map is built, so the
			// callbackInfo field below reads this value.
			po.setCallbackInfo(antiaddictionInfo);

			params.putAll(UserRepository.buildCommonParams(activity));
			params.put("username", UserRepository.getAutoName(activity));
			params.put("signtrue", po.getSignature());
			params.put("signtrue_data", po.getSignedData());
			HashMap<String, Object> orderMap = new HashMap<String, Object>();
			orderMap.put(ApiConstants.oidKey, po.getOid());
			orderMap.put(ApiConstants.actionKey, ApiConstants.callbackAction);
			orderMap.put(ApiConstants.timestampKey, po.getCreatTime());
			orderMap.put(ApiConstants.roleKey, po.getRole());
			orderMap.put(ApiConstants.serverKey, po.getServer());
			orderMap.put(ApiConstants.currencyKey, po.getCurrency());
			orderMap.put(ApiConstants.amountKey, po.getAmount());
			orderMap.put(ApiConstants.goldKey, po.getGlod());
			orderMap.put(ApiConstants.agentOrderKey, po.getAgentOrder());
			orderMap.put(ApiConstants.agentMoneyKey, po.getAgentMoney());
			orderMap.put(ApiConstants.skuKey, po.getSku());
			orderMap.put(ApiConstants.itemTypeKey, po.getItemType());
			orderMap.put(ApiConstants.descriptionKey, po.getDescription());
			orderMap.put(ApiConstants.payTimeKey, po.getPayTime());
			orderMap.put(ApiConstants.callbackInfoKey, po.getCallbackInfo());
			orderMap.put(ApiConstants.verifyKey, po.getCallbackSign());
			// orderMap has 16 distinct keys, so toJson always has a trailing comma to remove here;
			// the whole object is sent as the single string parameter order_data.
			params.put("order_data", toJson(orderMap));
			// 签名计算
			params.put("sign", Md5Signer.signParams(activity, params));
			InputStream is = PayRequestHelper.requestPost(activity, "billingOrderComfirm", billing_url, params);

			if (is == null) {
				Logger.logError("返回信息为空");
				return null;
			}

			// Reads the response one byte at a time into memory and decodes it as UTF-8 only at
			// the end, so multi-byte characters are decoded whole.
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			int b;
			while ((b = is.read()) != -1) {
				bos.write(b);
			}
			bos.close();
			return new BillingResult(bos.toString("UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Unlike submitDeposit, server, role name and role id are taken from the logged-in session
	 * user, and amount is an int. info is sent as given, with no null replacement. Returns null if
	 * any step throws.
	 */
	public String depositWithCard(Context activity, int payment, int payment_type, int amount, String cardNo,
								  String cardPasswd, String info) {
		String result = null;
		try {
			HashMap params = new HashMap();
			DeviceUtil du = new DeviceUtil();
			Properties props = du.loadConfig(activity);
			String deposit_url = activity.getResources().getString(ResourceHelper.getResourceId(activity, "string", "domain_host")) + props.getProperty("deposit_url");
			params.putAll(UserRepository.buildCommonParams(activity));
			params.put("username", UserRepository.getAutoName(activity));
			params.put("payment", payment);
			params.put("payment_type", payment_type);
			params.put("amount", amount);
			params.put("server", SessionPrefs.getUser(activity).getServerId());
			params.put("role", SessionPrefs.getUser(activity).getRoleName());
			params.put("roleid", SessionPrefs.getUser(activity).getRoleId());
			// card_info packs three values separated by @; amount 30 with card C and password P
			// gives 30@C@P.
			params.put("card_info", amount + "@" + cardNo + "@" + cardPasswd);
			params.put("info", info);
			params.put("package_name", activity.getPackageName());
			params.put("sign", Md5Signer.signParams(activity, params));
			InputStream is = PayRequestHelper.requestPost(activity, "deposit_url", deposit_url, params);
			result = DeviceUtil.readString(is);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public BillingResult toResponse(String jsonStr) {
		return new BillingResult(jsonStr);
	}

	/**
	 * Forwards every argument unchanged to depositWithCard.
	 */
	public String depositWithCardDetails(Context activity, int payment, int payment_type, int amount, String cardNo,
										 String cardPasswd, String info) {
		return depositWithCard(activity, payment, payment_type, amount, cardNo, cardPasswd, info);
	}

	/**
	 * Same as depositWithCard with payment_type 0 and empty card number and password, so amount 30
	 * gives card_info 30@@.
	 */
	public String depositWithoutCard(Context activity, int payment, int amount, String info) {
		return depositWithCard(activity, payment, 0, amount, "", "", info);
	}

	/**
	 * Reads nine comma-separated name:value parts by position: oid, creation time, user name,
	 * role, game, server, currency, amount and gold. Each value is the text between the first and
	 * second colon, so t:10:30 yields 10, and oid: yields "" because split drops the trailing
	 * empty piece. Fewer than nine parts throws ArrayIndexOutOfBoundsException, and a null string
	 * throws NullPointerException. Returns the comma-split array as it is.
	 */
	public String[] parseOrderInfo(String order_info, PayOrder po) {
		String[] orderInfo = order_info.split(",");
		String[] oid = orderInfo[0].split(":");
		po.setOid(oid.length > 1 ? oid[1] : "");
		String[] creatTime = orderInfo[1].split(":");
		po.setCreatTime(creatTime.length > 1 ? creatTime[1] : "");
		String[] userName = orderInfo[2].split(":");
		po.setUserName(userName.length > 1 ? userName[1] : "");
		String[] role = orderInfo[3].split(":");
		po.setRole(role.length > 1 ? role[1] : "");
		String[] game = orderInfo[4].split(":");
		po.setGame(game.length > 1 ? game[1] : "");
		String[] server = orderInfo[5].split(":");
		po.setServer(server.length > 1 ? server[1] : "");
		String[] currency = orderInfo[6].split(":");
		po.setCurrency(currency.length > 1 ? currency[1] : "");
		String[] amount = orderInfo[7].split(":");
		po.setAmount(amount.length > 1 ? amount[1] : "");
		String[] glod = orderInfo[8].split(":");
		po.setGlod(glod.length > 1 ? glod[1] : "");
		return orderInfo;
	}

	/**
	 * Returns the response text, or null if any step throws. server, role and roleid come from the
	 * arguments, and a null info is sent as an empty string.
	 */
	public String submitDeposit(Context activity, int payment, int payment_type, double amount,
								String cardNo, String cardPasswd, String info, String server, String role, String roleid) {
		String result = null;
		try {
			HashMap params = new HashMap();
			DeviceUtil du = new DeviceUtil();
			Properties props = du.loadConfig(activity);
			String deposit_url = activity.getResources().getString(ResourceHelper.getResourceId(activity, "string", "domain_host")) + props.getProperty("deposit_url");
			params.putAll(UserRepository.buildCommonParams(activity));
			params.put("username", UserRepository.getAutoName(activity));
			params.put("payment", payment);
			params.put("payment_type", payment_type);
			params.put("amount", amount);
			params.put("server", server);
			params.put("role", role);
			params.put("roleid", roleid);
			// amount is a double here, so 30 is concatenated as 30.0, and card_info becomes 30.0@@
			// when both card fields are empty.
			params.put("card_info", amount + "@" + cardNo + "@" + cardPasswd);
			params.put("info", info == null ? "" : info);
			params.put("package_name", activity.getPackageName());
			params.put("sign", Md5Signer.signParams(activity, params));

			// The masking below changes only what is printed. params, which is posted next, still
			// holds the real card_info, and sign was already computed before this loop.
			Iterator iterator = params.entrySet().iterator();
			System.out.println("=================================================================");
			while (iterator.hasNext()) {
				Map.Entry entry = (Map.Entry) iterator.next();
				Object key = entry.getKey();
				// card credentials are masked in the log
				Object val = "card_info".equals(key) ? "***" : entry.getValue();
				DebugLog.print(key + " : " + val + "   ");
			}
			System.out.println("=================================================================");

			InputStream is = PayRequestHelper.requestPost(activity, "deposit_url", deposit_url, params);
			result = DeviceUtil.readString(is);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}


}

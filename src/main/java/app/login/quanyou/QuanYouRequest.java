/*
 * Adapts one channel's login and payment SDK, reached through SdkFacade, to the game's
 * BaseMainRequest contract as a single shared instance. initTargetSdk must run first, because it
 * takes the host activity from GameSdkManager and builds the facade that login and payment use.
 * Login shows the facade's dialog. A successful result is stored in userInfo and sent as JSON to
 * verifyLogin, whose reply arrives in startForResult (code 15 reports the user id) or in
 * sendResult (a warning). Payment keeps the order id in payResultId and passes the role saved by
 * setPlugin to the facade, and payCallback reports the outcome.
 */
package app.login.quanyou;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.util.device.MidLogger;
import app.sdk.login.SdkFacade;
import app.sdk.login.SessionPrefs;
import app.sdk.login.callback.Callback;
import app.sdk.login.callback.ResultCallback;
import app.network.model.LoginUser;
import app.webview.event.EventCallback;
import sdk.bridge.BaseMainRequest;
import sdk.bridge.GameSdkManager;
import sdk.config.SdkConfig;
import sdk.core.model.BaseResponse;
import sdk.core.model.ManagerResponse;
import sdk.data.model.CallbackInfo;
import sdk.data.model.ModelResult;
import sdk.data.model.PayInfo;
import sdk.data.model.ResultExtra;
import sdk.data.model.RoleInfo;

public class QuanYouRequest extends BaseMainRequest {
	
	private static QuanYouRequest instance;
	private SdkFacade sdkHelper;
	public static final String TAG2 = "O8\u3007oO8\u300788";
	private RoleInfo storedRole;
	private LoginUser userInfo;
	public static String payResultId;
	
	StringBuffer logBuffer =new StringBuffer();
	/**
	 * The constructor is private, so instances come only from getInstance. It also switches on
	 * SdkConfig logging and debug mode.
	 */
	private QuanYouRequest(Context mCtx) {
		super(mCtx);
		SdkConfig.getInstance().setLogEnabled(true);
		SdkConfig.getInstance().setDebugEnabled(true);
	}
	
	
	/**
	 * On code 0 the message must be a LoginUser. Its fields are sent for server verification.
	 */
	Callback loginCallback = new Callback() {
		@Override
		public void onCallback(int code, Object message) {
			// userInfo stays set after this point, because startForResult reads its user id once
			// verification succeeds.
			if (code == 0) {
				userInfo = (LoginUser)message;
				MidLogger.logError("mHandler user--->>"+userInfo.toString());
				submitUser(userInfo.getUserid(),
						userInfo.getOpenuid(), userInfo.getNickname(),
						userInfo.getSex(), userInfo.getLogintime(),
						userInfo.getSign());
			} else {
				getSdkCallback().onWarning("登录失败", code);				
			}
		}		
	};
	
	ResultCallback payCallback = new ResultCallback() {
		
		@Override
		public void onResult(int code, Object message) {
			MidLogger.logError("payresult-->>"+message.toString());
			// Code 0 passes the order id saved by startPay to onFail. Any other code calls
			// onSuccess with a fixed message and -36, which is the same mapping the handler uses
			// in case 2.
			if (code==0) {
				getSdkCallback().onFail(payResultId);
			}else {
				getSdkCallback().onSuccess("支付失败", -36);
			}
		}
	};
	
	
	private void submitUser(String userid, String openuid, String nickname,
			String sex, String logintime, String Sign) {
		// Wraps the user fields as JSON in a ResultExtra and starts server verification through
		// the base class's verifyLogin.
		ResultExtra userExtra = new ResultExtra();
		userExtra.json = buildUserJson(userid, openuid, nickname, sex, logintime, Sign);
		verifyLogin(userExtra);
	}
	
	private String buildUserJson(String userid, String openuid, String nickname,
			String sex, String logintime, String Sign) {
		JSONObject json = new JSONObject();
		try {
			json.put("userid", userid);
			json.put("openuid", openuid);
			json.put("nickname", nickname);
			json.put("sex", sex);
			json.put("logintime", logintime);
			json.put("Sign", Sign);
			
			return json.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return "";
	}


	
	
	public static QuanYouRequest getInstance(Context mCtx) {
		MidLogger.logError("------- QuanYouRequest getInstance -------");
		// The instance is created lazily: the first caller's context builds it, and later contexts
		// are ignored until dispose clears it.
		if (instance == null) {
			instance = new QuanYouRequest(mCtx);
		}
		return instance;
	}

	private void startLogin() {

		sdkHelper.showLoginDialog(loginCallback, 1);
	}
	

	@Override
	public String getSdkVersion() {
		return "2.6.0";
	}

	@Override
	public void onDestroy(Activity activity) {

	}


	@Override
	public void release() {
		
	}


	@Override
	public void initTargetSdk(EventCallback listener) {
		MidLogger.logError("------- QuanYouRequest init --------");
		// hostContext is taken from GameSdkManager.activity rather than from the listener, and it
		// must be an Activity for the cast below. Completion of init is then reported through the
		// listener's onTimeout.
		hostContext = GameSdkManager.activity;
		sdkHelper = SdkFacade.getInstance((Activity)hostContext);
		listener.onTimeout();
	}

	@Override
	public void showPayPage(Activity currentAct) {

	}

	@Override
	public void hidePayPage(Activity currentAct) {

	}
	

	@Override
	public void startForResult(int what, BaseResponse o) {
		dismissLoading();
		MidLogger.logError("----------- TargetRequest callback -----------");
        MidLogger.logError("response code:" + o.getCode() + " | msg:" + o.getMessage() + " | what:" + what);
        CallbackInfo mCallbackInfo = new CallbackInfo();
        // Only the login-verify reply, a ManagerResponse, comes here.
        ManagerResponse response = (ManagerResponse)o;
        MidLogger.logError("infos-->>"+response.getPayload().getSession());

        // Code 15 is the success code here. Both reported ids come from userInfo, so the login
        // callback or the handler's case 1 must have set it first.
        if (o.getCode() == 15) {
            // success
        	 mCallbackInfo.userId = userInfo.getUserid();
             mCallbackInfo.platformUserId =userInfo.getUserid();
             MidLogger.logError("check token back--->>>"+mCallbackInfo.userId+" | "+mCallbackInfo.platformUserId);
             getSdkCallback().setHandler(mCallbackInfo);
        } else {
            // other error
        	getSdkCallback().onWarning(o.getMessage(), o.getCode());
        }	
		
	}


	@Override
	public void loginWithCallback(EventCallback listener) {
		MidLogger.logError("--------- QuanYouRequest login --------");
		startLogin();
	}

	@Override
	public String getChannelId() {
		return "000000";
	}

	@Override
	public void doLogout(EventCallback listener) {
		// Logout only reports completion to the game; nothing is sent to the facade.
		getSdkCallback().onComplete();
		
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
	}

	@Override
	public void onPause(Activity activity) {
		
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		
	}

	@Override
	public void onResume(Activity activity) {
		
	}

	@Override
	public void onStart(Activity activity) {
		
	}

	@Override
	public void onStop(Activity activity) {
		
	}

	@Override
	public void showUserCenter(Activity activity) {
		// Shows a fixed toast on hostContext and nothing else.
		Toast.makeText(hostContext, "您点击了社区按钮", Toast.LENGTH_LONG).show();
	}

	@Override
	public boolean hasExitDialog() {
		return false;
	}

	@Override
	public void doExit(EventCallback listener) {
		// Exit is answered at once with onCancel, and hasExitDialog returns false.
		listener.onCancel();
	}

	@Override
	public void showEventPage(Activity activity, String forumActivityParam) {
		Toast.makeText(hostContext, "您点击了活动按钮", Toast.LENGTH_LONG).show();
		MidLogger.logError("forumActivityParam = " + forumActivityParam);
	}

	@Override
	public void onBind(Activity activity) {
			
	}


	@Override
	public void sendResult(int what, BaseResponse o) {
		dismissLoading();
		MidLogger.logError("loadEmptyData response code:" + o.getCode() + " | msg:" + o.getMessage() + " | what:" + what);
		// The login check failed: the game hears it as a failed login.
		getSdkCallback().onWarning(o.getMessage(), o.getCode());
		
		
	}


	
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Case 1 only checks that msg.obj is not null. It then reloads the user from
			// SessionPrefs and submits it for verification, the same way the login callback does.
			case 1:
				if (msg.obj!=null) {
						userInfo = SessionPrefs.getUser(hostContext);
					MidLogger.logError("mHandler user--->>"+userInfo.toString());
					submitUser(userInfo.getUserid(),
							userInfo.getOpenuid(), userInfo.getNickname(),
							userInfo.getSex(), userInfo.getLogintime(),
							userInfo.getSign());
				}
				break;
			case 2:	
				if (msg.obj!=null) {
					// Only an exact match with this text goes to onFail with the stored order id,
					// as payCallback does for code 0. Any other text goes to onSuccess with -36.
					if (msg.obj.equals("支付流程完成")) {
						getSdkCallback().onFail(payResultId);
					}else {
						getSdkCallback().onSuccess("支付失败", -36);		
					}				
				}
				break;

			default:
				break;
			}
		}
	};


	@Override
	public void onNewIntent(Activity activity, Intent intent) {
		
	}


	@Override
	public void startPay(final PayInfo payInfo, final ModelResult chargeResult, EventCallback listenner) {
		MidLogger.logError("payInfo = "+payInfo);
		// payResultId is static, so a second payment started before the first one returns replaces
		// the id the first callback will report.
		payResultId = chargeResult.orderId;
		// storedRole is set only by setPlugin with a non-null role, so that must happen before any
		// payment.
		MidLogger.logError("serverID:"+storedRole.getServerId()+" roleId:"+storedRole.getRoleId()+" roleName:"+storedRole.getRoleName()+" callBackStr:"+payInfo.getCallBackStr()+
				" money:"+chargeResult.money+" PayType:"+payInfo.getPayType()+" notifyUrl:"+chargeResult.notifyUrl);
		sdkHelper.pay(storedRole.getServerId(), storedRole.getRoleId(), storedRole.getRoleName(), payInfo.getCallBackStr(),
				chargeResult.money, payInfo.getPayType(), payCallback, 2, chargeResult.notifyUrl);		
	}


	@Override
	public void setPlugin(RoleInfo roleInfo) {
		super.setPlugin(roleInfo);
		
		// A null role returns after the base call, so storedRole keeps any earlier role and later
		// payments use that one.
		if (roleInfo == null) {
			return;
		}
		// The role is stored before the info type check, so it is kept whatever infoType holds.
		// Types outside 0 to 2 only log an error.
		storedRole = roleInfo;
		 int infoType = roleInfo.getInfoType();
	     Log.e("roleinfo=====>>",roleInfo.toString());
	        if (infoType != 0 && infoType != 1 && infoType != 2) {
	            MidLogger.logError("The InfoType is null");
	        } else {
	            roleInfo.getServerId();
	        }
	    }


	/**
	 * Releases what the base request holds (its release is skipped by this channel's own) and
	 * drops this request, so the next getInstance builds a new one.
	 */
	@Override
	public void dispose() {
		super.release();
		instance = null;
	}

	@Override
	public void onFinish() {
		// Completion is reported to the game first, and then the login dialog is shown.
		getSdkCallback().onComplete();
        // 登录
		startLogin();
	}

}

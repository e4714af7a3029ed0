/*
 * Builds a scrollable column of test buttons and a log text view in code, and routes each button's
 * numeric id through onClick to a call on the GameSdkManager singleton. Results come back through
 * sdkListener, which the id-11 button hands to bindEvent, and through the StatusCallback created
 * for the id-10 button. Both append text to logView, so onCreate must build the view before any
 * callback fires. Activity lifecycle, result, new-intent and permission callbacks are forwarded to
 * the manager after the superclass call, and onDestroy releases it. The builder methods fill role
 * and pay requests with fixed sample values plus timestamps taken from the clock.
 */
package app.demo.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.core.util.device.MidLogger;
import sdk.bridge.GameSdkManager;
import sdk.data.model.CallbackInfo;
import sdk.data.model.PayInfo;
import sdk.data.model.RoleInfo;
import sdk.data.model.SdkConfig;
import app.webview.event.IndexCallback;
import app.webview.event.StatusCallback;

public class MainActivity extends Activity implements View.OnClickListener {

	/**
	 * Created in onCreate and appended to by every callback below, so it stays null until onCreate
	 * has run.
	 */
	TextView logView;
	/**
	 * Vertical container that holds all buttons and then logView, itself wrapped in the
	 * ScrollView.
	 */
	private LinearLayout root;
	/**
	 * Set true only when onIndex reports code 0.
	 */
	boolean initSuc = false;
	/**
	 * Passed to bindEvent. In each method, code 0 means success, and results are appended to the
	 * log view logView.
	 */
	IndexCallback sdkListener = new IndexCallback() {

		@Override
		public void onIndex(int code) {
			// Any nonzero code counts as failure; initSuc then keeps whatever value it already
			// had.
			if (code == 0) {
				initSuc = true;
				logView.append("\n初始化成功");
			} else {
				logView.append("\n初始化失败");
			}
		}

		@Override
		public void onSelect(int code) {
			// Nonzero codes produce no log line at all.
			if (code == 0) {
				logView.append("\n注销成功");
			}
		}

		@Override
		public void onPick(Object callbackInfo, int code) {
			// The status code is logged through logError for every outcome, not only for failures.
			MidLogger.logError("statusCode = "+code);
			if (code == 0) {
				// On success the argument is cast to CallbackInfo, so any other runtime type would
				// throw ClassCastException here.
				CallbackInfo info = (CallbackInfo) callbackInfo;
				MidLogger.logError("callbackInfo==>>"+info.toString());
				logView.append("\n" + info.toString());
			} else {
				// On a nonzero code the object is printed through its own toString, whatever its
				// type.
				logView.append("\n" + callbackInfo.toString());
			}
		}

		@Override
		public void onRemove(int code) {
			MidLogger.logError("exitcode:"+code);
			// Only code 0 tears down: the manager is released first, while the process still
			// exists, and then the process is killed. Any other code leaves the app running.
			if (code == 0) {
				GameSdkManager.getInstance().release();
				// 退出
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		}

		@Override
		public void onChange(final int code) {
			// Every nonzero code maps to one message covering both failure and leaving the pay
			// screen.
			if (code == 0) {
				logView.append("\n支付流程完成");
			} else {
				logView.append("\n支付失败或者退出支付页面");
			}
		}
	};
	/**
	 * A single instance that buildPayRequest overwrites on each pay click, so the same object is
	 * passed to handleJsMessage every time.
	 */
	PayInfo payRequest = new PayInfo();

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The superclass runs first, then the same request code, result code and data are
		// forwarded unchanged.
		super.onActivityResult(requestCode, resultCode, data);
		// 接收返回结果
		GameSdkManager.getInstance().onActivityResult(this, requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		// Back starts the SDK exit flow. The process ends only if onRemove later reports code 0.
		GameSdkManager.getInstance().exit();
	}

	@Override
	public void onClick(View v) {
		// Ids 10 to 19 are set on the buttons in onCreate, and an id outside that range matches no
		// case and does nothing. For example, the "pay" button has id 14, so it reaches
		// handleJsMessage(buildPayRequest()).
		switch (v.getId()) {
		case 10:
			//隐私协议
			GameSdkManager.getInstance().initialize(this, new StatusCallback() {
				
				@Override
				public void onStatus(int code, String agreement, String privacy) {
					// Writes the code and both strings to the log with no leading newline, unlike
					// the other log lines.
					logView.append("Agree code = " + code + ",agreement = "  + agreement + ",privacy = "  + privacy);
				}
				
				@Override
				public void onReady() {
					// Finishes this activity, then ends the VM with status 0.
					MainActivity.this.finish();
					System.exit(0);
				}
			});
			
			break;

		case 11:
			// 初始化
			SdkConfig sdkConfig = new SdkConfig();
			// Only the context is set on the config. The listener passed with it is the object
			// whose methods update logView and initSuc.
			sdkConfig.setContext(this);
			GameSdkManager.getInstance().bindEvent(sdkConfig, sdkListener);
			break;
		case 12:
			// 登录
			GameSdkManager.getInstance().reset();
			break;
		case 13:
			// 注销
			GameSdkManager.getInstance().onPageLoad();
			break;
		case 14:
			// buildPayRequest first refreshes the shared payRequest, including a new cpOrderId,
			// before it is handed over.
			GameSdkManager.getInstance().handleJsMessage(buildPayRequest());
			break;
		case 15:
			// 退出
			GameSdkManager.getInstance().exit();
			break;
		case 16:
			// Three role records with info types 0, 1 and 2 are sent in that order. Apart from the
			// type they carry identical sample fields.
			GameSdkManager.getInstance().setPlugin(buildRoleInfoTypeZero());
			GameSdkManager.getInstance().setPlugin(buildRoleInfoTypeOne());
			GameSdkManager.getInstance().setPlugin(buildRoleInfoTypeTwo());
			break;
		case 17:
			GameSdkManager.getInstance().onFinish();
			break;
		case 18:
			// The returned name is logged before onRestart is called with this activity.
			String pluginNameString = GameSdkManager.getInstance().getPluginName();
			logView.append("\n社区按钮状态："+pluginNameString);
			GameSdkManager.getInstance().onRestart(this);
			break;
		case 19:
			// The returned id is logged before onCreate is called with this activity.
			String pluginId = GameSdkManager.getInstance().getPluginId();
			logView.append("\n事件按钮状态："+pluginId);
			GameSdkManager.getInstance().onCreate(this);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// FF fills the screen both ways for the scroll view and root, while WW fills the width but
		// wraps the height, so the buttons stack at their natural height.
		LinearLayout.LayoutParams layoutParamsFF = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		LinearLayout.LayoutParams layoutParamsWW = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Lets the column scroll once logView grows past the screen height.
		ScrollView scrollView = new ScrollView(this);
		scrollView.setLayoutParams(layoutParamsFF);
		
		root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setLayoutParams(layoutParamsFF);

		scrollView.addView(root);

		// On-screen order is 10, 11, 12, 16, 14, 13, 17, 15, 18, 19. onClick dispatches by id, not
		// by position, so reordering these blocks does not change behaviour.
		Button btPrivacy = new Button(this);
		btPrivacy.setLayoutParams(layoutParamsWW);
		btPrivacy.setText("隐私弹窗");
		btPrivacy.setId(10);
		btPrivacy.setOnClickListener(this);
		root.addView(btPrivacy);
		Button btn_init = new Button(this);
		btn_init.setLayoutParams(layoutParamsWW);
		btn_init.setText("初始化");
		btn_init.setId(11);
		btn_init.setOnClickListener(this);
		root.addView(btn_init);
		Button btn_login = new Button(this);
		btn_login.setLayoutParams(layoutParamsWW);
		btn_login.setText("登 录");
		btn_login.setId(12);
		btn_login.setOnClickListener(this);
		root.addView(btn_login);
		Button btn_info = new Button(this);
		btn_info.setLayoutParams(layoutParamsWW);
		btn_info.setText("角色信息");
		btn_info.setId(16);
		btn_info.setOnClickListener(this);
		root.addView(btn_info);
		Button btn_pay = new Button(this);
		btn_pay.setLayoutParams(layoutParamsWW);
		btn_pay.setText("pay");
		btn_pay.setId(14);
		btn_pay.setOnClickListener(this);
		root.addView(btn_pay);
		Button btn_logout = new Button(this);
		btn_logout.setLayoutParams(layoutParamsWW);
		btn_logout.setText("注 销");
		btn_logout.setId(13);
		btn_logout.setOnClickListener(this);
		root.addView(btn_logout);
		Button btn_switchlogin = new Button(this);
		btn_switchlogin.setLayoutParams(layoutParamsWW);
		btn_switchlogin.setText("切换账号");
		btn_switchlogin.setId(17);
		btn_switchlogin.setOnClickListener(this);
		root.addView(btn_switchlogin);
		Button btn_out = new Button(this);
		btn_out.setLayoutParams(layoutParamsWW);
		btn_out.setText("退 出");
		btn_out.setId(15);
		btn_out.setOnClickListener(this);
		root.addView(btn_out);
		Button btn_community = new Button(this);
		btn_community.setLayoutParams(layoutParamsWW);
		btn_community.setText("跳转社区");
		btn_community.setId(18);
		btn_community.setOnClickListener(this);
		root.addView(btn_community);
		Button btn_event = new Button(this);
		btn_event.setLayoutParams(layoutParamsWW);
		btn_event.setText("活动页面");
		btn_event.setId(19);
		btn_event.setOnClickListener(this);
		root.addView(btn_event);
		// Added last, below every button, with black text and no initial content.
		logView = new TextView(this);
		logView.setTextColor(Color.BLACK);
		logView.setText("");
		root.addView(logView);

		// The scroll view, not root, becomes the content view, because root already lives inside
		// it.
		setContentView(scrollView);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 释放资源
		GameSdkManager.getInstance().release();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Forwards the new intent together with this activity after the superclass has handled it.
		GameSdkManager.getInstance().onNewIntent(this, intent);
	}

	@Override
	protected void onPause() {
		super.onPause();
		GameSdkManager.getInstance().onPause(this);
	}


	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		// Grant results are passed on unchanged after the superclass call.
		GameSdkManager.getInstance().handlePermissionResult(requestCode, permissions, grantResults);

	}

	@Override
	protected void onRestart() {
		super.onRestart();
		GameSdkManager.getInstance().onDestroy(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		GameSdkManager.getInstance().onResume(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		GameSdkManager.getInstance().onStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		GameSdkManager.getInstance().onStop(this);
	}
	/**
	 * Same sample role as buildRoleInfoTypeZero except for server name "88" and role name "天行者2".
	 */
	private RoleInfo buildRoleInfoTypeZeroAlt() {
		RoleInfo info = new RoleInfo();
		info.setInfoType(0);
		info.setServerId("10088");
		info.setServerName("88");
		info.setRoleId("1002");
		info.setRoleName("天行者2");
		info.setProfession("紫荆之巅");
		// Seconds via integer division, for example 12345678 ms becomes "12345". This and the
		// create time read the clock separately, so they can differ by one second across a
		// boundary.
		info.setRoleUpLevelTime("" + System.currentTimeMillis() / 1000);
		info.setBalance("0");
		info.setPartyName("无帮派");
		info.setCreateRoleTime("" + System.currentTimeMillis() / 1000);
		return info;
	}
	/**
	 * Differs from buildRoleInfoTypeOne only in server name "1" and role name "天行者1".
	 */
	private RoleInfo buildRoleInfoTypeOneAlt() {
		RoleInfo info = new RoleInfo();
		info.setInfoType(1);
		info.setServerId("10088");
		info.setServerName("1");
		info.setRoleId("1002");
		info.setRoleName("天行者1");
		info.setProfession("紫荆之巅");
		info.setRoleUpLevelTime("" + System.currentTimeMillis() / 1000);
		info.setBalance("0");
		info.setPartyName("无帮派");
		info.setCreateRoleTime("" + System.currentTimeMillis() / 1000);
		return info;
	}
	/**
	 * Identical to buildRoleInfoTypeZero and buildRoleInfoTypeTwo except for info type 1.
	 */
	private RoleInfo buildRoleInfoTypeOne() {
		RoleInfo info = new RoleInfo();
		info.setInfoType(1);
		info.setServerId("10088");
		info.setServerName("88");
		info.setRoleId("1002");
		info.setRoleName("天行者");
		info.setProfession("紫荆之巅");
		info.setRoleUpLevelTime("" + System.currentTimeMillis() / 1000);
		info.setBalance("0");
		info.setPartyName("无帮派");
		info.setCreateRoleTime("" + System.currentTimeMillis() / 1000);
		return info;
	}
	/**
	 * Same fields as the other two builders, with info type 2.
	 */
	private RoleInfo buildRoleInfoTypeTwo() {
		RoleInfo info = new RoleInfo();
		info.setInfoType(2);
		info.setServerId("10088");
		info.setServerName("88");
		info.setRoleId("1002");
		info.setRoleName("天行者");
		info.setProfession("紫荆之巅");
		info.setRoleUpLevelTime("" + System.currentTimeMillis() / 1000);
		info.setBalance("0");
		info.setPartyName("无帮派");
		info.setCreateRoleTime("" + System.currentTimeMillis() / 1000);
		return info;
	}
	/**
	 * Info type 0 is sent first in the role-info click.
	 */
	private RoleInfo buildRoleInfoTypeZero() {
		RoleInfo info = new RoleInfo();
		info.setInfoType(0);
		info.setServerId("10088");
		info.setServerName("88");
		info.setRoleId("1002");
		info.setRoleName("天行者");
		info.setProfession("紫荆之巅");
		info.setRoleUpLevelTime("" + System.currentTimeMillis() / 1000);
		info.setBalance("0");
		info.setPartyName("无帮派");
		info.setCreateRoleTime("" + System.currentTimeMillis() / 1000);
		return info;
	}
	private PayInfo buildPayRequest() {
		// The order id is the current millisecond count as a string, so two builds in the same
		// millisecond would share one id.
		payRequest.setCpOrderId(System.currentTimeMillis()+"");
		payRequest.setServerId("10088");
		payRequest.setRoleId("1002");
		payRequest.setRoleName("天行者");
		payRequest.setCallBackStr("透传字段");
		payRequest.setProductId("商品对应的productId");
		payRequest.setQuantity(1);
		payRequest.setPayType(1);
		// Money is fixed at 0 for this sample request, with quantity 1 and pay type 1.
		payRequest.setMoney(0);
		payRequest.setProductName("黄金右脚");
		payRequest.setRoleLevel(10);
		payRequest.setGameGold("元宝");
		payRequest.setExStr("ext");
		return payRequest;
	}
}

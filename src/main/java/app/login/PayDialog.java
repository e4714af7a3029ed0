/*
 * Shows a full-screen payment confirmation for a game role and reports the outcome through a
 * ResultCallback. The constructor packs role, server, amount and callback data into a ChargeData
 * request. The confirm button validates that request and runs the deposit call on a new thread.
 * Back on the UI thread it submits the order to ChannelSdk and reports 0 on success or -36 on
 * failure. Close asks for confirmation first, while cancel reports -36 at once; the order listener
 * instead hands results to an optional Handler through onPayFinished.
 */
package app.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import sdk.bridge.ChannelSdk;
import sdk.data.model.ModelResult;
import app.sdk.login.PaymentCallbackInfo;
import app.sdk.login.callback.ResultCallback;
import app.ui.dialog.LoginDialog;
import app.network.model.BillingResult;
import app.network.model.ChargeData;
import app.network.model.PayChannelList;
import app.network.model.PayResult;
import app.network.model.OrderCallback;
import app.pay.PaymentApi;
import app.task.async.AsyncRunner;
import app.task.async.AsyncRunnerLoader;
import app.login.ui.ChargePaymentListLayout;
import app.login.ui.PaymentConfirmView;
import app.account.network.DebugLog;
import app.account.network.ParamValidator;

/**
 * The dialog is the click listener for payView's buttons, so each button id is routed through
 * onClick.
 */
public class PayDialog extends Dialog implements View.OnClickListener {
	private static final String TAG = PayDialog.class.getSimpleName();
	private final Context context;
	private final Handler handler;
	/**
	 * The constructor copies this into handler and resets it to null, so a handler placed here
	 * reaches only the next dialog that is built.
	 */
	private static Handler pendingHandler = null;
	private final PaymentConfirmView payView;
	private final ResultCallback payListener;
	public int payType;
	/**
	 * Used as Message.what for each message this dialog sends to handler; it stays 0 unless the
	 * caller passes another value.
	 */
	private int callBackWhat = 0;
	PayResult order;
	private String description;

	private final PaymentApi payNetwork = new PaymentApi();
	private PaymentCallbackInfo payResult = null;
	public ChargeData payRequest;
	private final AsyncRunner taskExecutor; // 异步线程执行器
	private LoginDialog loadingDialog;
	private ChargePaymentListLayout helper;

	public PayDialog(Context context, String serverId, String roleId, String roleName, String callBackInfo, double amount,
			int type, ResultCallback payListener, int callBackWhat, String callBackURL) {
		super(context, android.R.style.Theme);
		// The context is cast to Activity here and again when posting back to the UI thread, so it
		// must be an Activity or construction throws ClassCastException.
		setOwnerActivity((Activity) context);
		// Android requires window features to be requested before setContentView below; the
		// transparent background lets payView draw over the whole screen.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		this.context = context;

		payView = new PaymentConfirmView(this.context, amount);
		payView.setmButtoClickListener(this);

		setContentView(payView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		this.handler = pendingHandler;
		pendingHandler = null;
		this.callBackWhat = callBackWhat;
		this.payType = type;
		this.payListener = payListener;
		this.payResult = new PaymentCallbackInfo();
		this.payRequest = new ChargeData(); // 支付请求信息
		payRequest.roleId = roleId; // 玩家角色id
		payRequest.roleName = roleName; // 玩家角色名称
		payRequest.serverId = serverId; // 分区id
		payRequest.money = amount;
		payRequest.callBackInfo = callBackInfo;
		payRequest.syncGameUrl = callBackURL;
		
		this.taskExecutor = new AsyncRunnerLoader().get();
	}

	/**
	 * Hands an AsyncTask and its arguments to the runner supplied by AsyncRunnerLoader instead of
	 * calling task.execute directly.
	 */
	private <T> void executeTask(AsyncTask<T, ?, ?> task, T... params) { // 统一调用的接口
		taskExecutor.execute(task, params);
	}

	/**
	 * Swallows the back key, so the dialog closes only through its buttons or the exit prompt.
	 */
	@Override
	public void onBackPressed() {
	}

	/**
	 * The positive button cancels the whole payment dialog, while the negative one has no action
	 * and only closes the prompt, leaving the payment open.
	 */
	private void showExitConfirm() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		builder.setTitle("温馨提示");
		builder.setMessage("亲，你想干什么？？");
		builder.setPositiveButton("取消充值", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				cancel();
			}
		}).setNegativeButton("再想想", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		}).create().show();
	}

	/**
	 * A null result ends the flow through onPayFinished with status 0. Otherwise it builds a
	 * PayResult from the returned order id and the request's paymentId, marked with status 1 and
	 * sandbox flag 1, and only then attaches this dialog to the three buttons.
	 */
	OrderCallback paymentListener = new OrderCallback() { // 获取到订单id后的监听器

		@Override
		public void onResult(ModelResult result) {
			dismissLoading();
			payView.progressBar.setVisibility(View.GONE);
			Log.e("dev--chargeDialog", "获取订单信息返回的结果:" + result);
			if (result == null) {
				onPayFinished(false, "获取订单信息失败");
				return;
			}
			order = new PayResult();
			order.orderId = result.orderId;
			order.paymentId = payRequest.paymentId;
			order.orderStatus = 1;
			order.orderDescr = "这是我的测试支付by张三";
			order.isSandBox = 1;
			payView.confirmButton.setOnClickListener(PayDialog.this);
			payView.cancelButton.setOnClickListener(PayDialog.this);
			payView.closeButton.setOnClickListener(PayDialog.this);
		}
	};
	public PayChannelList[] items;

	@Override
	public void onClick(View click) {
		// Close returns early without cancelling, because the prompt decides that; confirm and
		// cancel fall through to cancel() at the end, and any other id is ignored.
		int id = click.getId(); // 点击的哪个控件
		switch (id) {
		case PaymentConfirmView.CLOSE_BUTTON_ID:
			showExitConfirm();
			return;
		case PaymentConfirmView.CONFIRM_BUTTON_ID:
			// The parameters are checked before anything is sent. The network call runs off the UI
			// thread with the loading dialog up, and the dialog is cancelled right after start().
			// The result, the toast and submitOrder are posted back to the UI thread.
			final String errorMsg = ParamValidator.validateRechargeParams(payRequest.money, payRequest.callBackInfo, payRequest.serverId, payRequest.roleName, payRequest.roleId);
			if (errorMsg != null) {
				Toast.makeText(context, errorMsg, Toast.LENGTH_LONG).show();
				// -36 is the code sent on every failure path in this dialog, while 0 marks
				// success.
				payListener.onResult(-36, errorMsg);
				break;
			}
			showLoading();
			new Thread(new Runnable() {
				public void run() {
					// A blocking network call; the raw reply string is then parsed by toResponse
					// into a BillingResult.
					String payResult = payNetwork.deposit(context, 1, payRequest.money, payRequest.callBackInfo, payRequest.serverId, payRequest.roleName, payRequest.roleId);
					DebugLog.print("payResult--->>>" + payResult);
					final BillingResult result = payNetwork.toResponse(payResult);
					DebugLog.print("result.toString()-->>" + result.toString());
					((Activity) context).runOnUiThread(new Runnable() {
						public void run() {
							dismissLoading();
							// A non-null content in the parsed response is the only success test,
							// so any other reply is reported as -36.
							if (result.getContent() != null) {
								// The channel's server client may not exist yet on this path.
								ChannelSdk.getInstance(context);
								ChannelSdk.submitOrder(payRequest.syncGameUrl);
								payListener.onResult(0, "支付流程完成");
							} else {
								payListener.onResult(-36, "支付失败或关闭支付界面");
							}
						}
					});
				}
			}).start();
			break;

		case PaymentConfirmView.CANCEL_BUTTON_ID:
			payListener.onResult(-36, "支付失败或关闭支付界面");
			break;

		default:
			return;
		}
		// Reached by confirm, both after a validation failure and after the deposit thread is
		// started, and by cancel.
		cancel();
	}

	/**
	 * Example: with money 6 and success, handler gets one Message whose what is callBackWhat,
	 * carrying statusCode 1, money "6.0" and desc msgStr. Without a handler, only the loading view
	 * and the dialog are closed.
	 */
	public void onPayFinished(boolean ispayfinsh, String msgStr) {
		// 隐藏loading 界面
		dismissLoading();

		payResult.desc = msgStr;
		payResult.money = String.valueOf(payRequest.money);
		if (ispayfinsh) {
			payResult.statusCode = 1;
		} else {
			payResult.statusCode = 0;
		}

		if (this.handler != null) {
			Message resultMsg = this.handler.obtainMessage(this.callBackWhat);
			resultMsg.obj = payResult;
			resultMsg.sendToTarget();
		}

		this.cancel();
	}

	/**
	 * Sends the bare string as obj under callBackWhat, unlike onPayFinished, which sends a
	 * PaymentCallbackInfo; it does nothing when there is no handler.
	 */
	private void sendHandlerMessage(String str) {
		if (handler != null) {
			Message m = Message.obtain();
			m.obj = str;
			m.what = callBackWhat;
			handler.sendMessage(m);

		}
	}

	/**
	 * One LoginDialog is created lazily and reused by later calls.
	 */
	private void showLoading() {
		if (loadingDialog == null) {
			loadingDialog = new LoginDialog(context);
		}
		loadingDialog.show();
	}

	/**
	 * Checks for null and isShowing, so it can be called from any path, including before
	 * showLoading has ever run.
	 */
	public void dismissLoading() {

		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.cancel();
		}
	}

}

/*
 * Shows a result message with one confirm button after a payment attempt, and decides on confirm
 * whether the host activity should also finish. The constructors store the message, the order
 * status taken from the PayResult and the payment-method id, then call initView, which builds a
 * padded vertical panel on a nine-patch background. The click handler reads payResult and payId:
 * status 1, or payId 23, 24 or 25, finishes the activity, and any other case only closes the
 * dialog.
 */
package app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.account.network.DensityUtil;
import app.account.network.LogUtil;
import app.account.network.StateDrawableLoader;
import app.network.model.PayResult;

public class ChargeFinishDialog extends Dialog {
	
	public static final String TAG = "ChargeFinishDialog";
	
	/**
	 * Stays 0 unless the four-argument constructor supplies it, and 0 matches none of the payId
	 * checks in the click handler.
	 */
	private  int payId;   //当前选择的支付方式
	/**
	 * Holds PayResult.orderStatus, and stays 0 when no PayResult is passed or the one passed is
	 * null.
	 */
	private  int payResult; //充值结果
	private String description;
	private  Drawable backgroundDrawable;
	private Activity activity;
	private StateListDrawable buttonDrawable ;
	/**
	 * Neither payResult nor payId is set here, so confirm only closes the dialog.
	 */
	public ChargeFinishDialog(Activity activity, String description) {
		super(activity);
		this.activity = activity;
		this.description = description;
		initView();
	}
	
	public ChargeFinishDialog(Activity activity,String description,PayResult payResult) {
		super(activity);
		this.activity = activity;
		this.description = description;
		if(payResult!=null){
			this.payResult = payResult.orderStatus;
		}
		
		initView();
	}
	
	public ChargeFinishDialog(Activity activity,String description,PayResult payResult,int payId) {
		super(activity);
		this.activity = activity;
		this.description = description;
		this.payId = payId;
		if(payResult!=null){
			this.payResult = payResult.orderStatus;
		}
		initView();
		
	}
	
	/**
	 * 初始化控件
	 */
	public void initView() {
		// 隐藏窗体默认标题栏
		this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		LinearLayout mainLayout = new LinearLayout(activity);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		//居中显示
		mainLayout.setGravity(Gravity.CENTER);
		//设置背景图
		if (backgroundDrawable== null) {
			// Loaded only when not already set, so a repeated call to initView reuses the cached
			// background.
			backgroundDrawable = StateDrawableLoader.getInstance()
					.loadNinePatch(activity,
							"chargebackgrd.9.png");
		}
		mainLayout.setBackgroundDrawable(backgroundDrawable);
		//调整内边距
		mainLayout.setPadding(DensityUtil.dp(activity, 10),
				DensityUtil.dp(activity, 10), DensityUtil.dp(activity, 10),
				DensityUtil.dp(activity, 10));

		
		//提示语
		TextView text = new TextView(activity);
		text.setTextSize(18f);
		text.setTextColor(0xff2a2a2a);
		text.setText(description);
		LinearLayout.LayoutParams textParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		textParam.rightMargin = DensityUtil.dp(activity, 15);
		textParam.leftMargin = DensityUtil.dp(activity, 15);
		textParam.topMargin = DensityUtil.dp(activity,5);
		mainLayout.addView(text, textParam);

        //确定按钮
		Button ok_btn = new Button(activity);
		if (buttonDrawable==null) {
			// Created once and cached in the same way as the background, using two colors and a
			// corner value passed to the loader.
			buttonDrawable = (StateListDrawable) StateDrawableLoader
					.createGradientStateDrawable(0xFFFF7E00, 0xFFE27000, 7, 0);
		}

		ok_btn.setBackgroundDrawable(buttonDrawable);
		LinearLayout.LayoutParams btnLayout = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		ok_btn.setText("确  定");
		ok_btn.setTextColor(Color.WHITE);
		ok_btn.setTextSize(18f);
		btnLayout.topMargin = DensityUtil.dp(activity, 25);
		btnLayout.bottomMargin = DensityUtil.dp(activity, 10);
		ok_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Closes the dialog before the result is checked, so every branch below starts
				// with the dialog already closed.
				cancel();
				LogUtil.printObject(TAG, "Ok_btn click");
				// For example, orderStatus 1 finishes the activity whatever payId is, orderStatus
				// 0 with payId 24 finishes it in the else branch, and orderStatus 0 with payId 27
				// leaves the activity open.
				if (payResult == 1) {
					LogUtil.printObject(TAG, "finish paying and finish avtivity");

					dismiss();
					cancel();
					activity.finish();
				} else {

                    //支付宝快登界面关闭弹框
                    if(payId==27){
                        LogUtil.printObject(TAG, "AliPayFast is ending");
                        dismiss();
                        cancel();
                    }

                    dismiss();
                    cancel();
					LogUtil.printObject(TAG, "cardPay is No pay ");
					if ((payId ==23||payId == 24||payId==25 )) {
						LogUtil.printObject(TAG, "Cardpay is ending");
						activity.finish();
						dismiss();
						cancel();
					}
				}
			}
		});
		// 左右内边距 20dp，上下内边距 5dp
		ok_btn.setPadding(DensityUtil.dp(activity, 20),
				DensityUtil.dp(activity, 5), DensityUtil.dp(activity, 20),
				DensityUtil.dp(activity, 5));
		mainLayout.addView(ok_btn, btnLayout);
		// setContentView runs after the no-title request at the top of initView, and the window
		// requires that order.
		setContentView(mainLayout);
	}
}

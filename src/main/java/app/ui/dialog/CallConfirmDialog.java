/*
 * Builds a confirmation dialog in code that shows the support phone number from SdkConstants with
 * cancel and call buttons. The constructor runs initView, which assembles a fixed-width rounded
 * panel: a white top strip with the prompt and number, a one-pixel divider, then a row of two
 * equal-width buttons. Both buttons send clicks to the dialog's own onClick, which tells them
 * apart by the ids set on them. The call button opens the dialer with the number and then closes
 * the dialog.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.account.network.DensityUtil;
import app.account.network.LogUtil;
import app.account.network.SdkConstants;

public class CallConfirmDialog extends Dialog implements View.OnClickListener {
	
	//取消按钮的id
	private static final int CANCEL_BUTTON_ID = 10000+1;
	//拨打按钮的id
	private static final int CALL_BUTTON_ID = 10000+2;
	
	/**
	 * Kept for building each child view and for starting the dial intent in onClick.
	 */
	private Context context;
	//面板的圆角幅度
	private float cornerRadius = 10;
	

	
	/**
	 * The whole view tree is built here, so the dialog is ready to show as soon as it is
	 * constructed.
	 */
	public CallConfirmDialog(Context context) {
		super(context);
		this.context = context;
		this.initView();
	}
	
	/**
	 * 初始化控件
	 */
	public void initView() {
		
		// 隐藏窗体默认标题栏
		this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// The no-title feature has to be requested before any content is added, because Android
		// rejects the request once content exists, so it must stay ahead of addContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		LinearLayout mainLayout = new LinearLayout(context);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		//圆角矩形
		float[] outerR = new float[] {cornerRadius, cornerRadius, cornerRadius, cornerRadius,
				cornerRadius, cornerRadius, cornerRadius, cornerRadius};
		// RoundRectShape takes eight outer radii as x/y pairs for top-left, top-right,
		// bottom-right and bottom-left, so eight equal values round every corner; with no inset it
		// draws a solid fill.
		ShapeDrawable shapeDrawable = new ShapeDrawable(new RoundRectShape(outerR, null, null));
		shapeDrawable.getPaint().setColor(0xA0383838);
	    
		mainLayout.setBackgroundDrawable(shapeDrawable);
		
		// The panel width is fixed at 259dp, turned into pixels by DensityUtil, and the height
		// follows the content.
		this.addContentView(mainLayout, new LinearLayout.LayoutParams(DensityUtil.dp(context, 259), LinearLayout.LayoutParams.WRAP_CONTENT));
		
		//内容面板
		LinearLayout contentLayout = new LinearLayout(context);
		//居中显示
		contentLayout.setGravity(Gravity.CENTER);
		//圆角顶部背景
		float[] innerR = new float[] {cornerRadius, cornerRadius, cornerRadius, cornerRadius,
				0, 0, 0, 0};
		// Only the first two pairs are set, so the top-left and top-right corners are rounded and
		// the bottom edge meets the divider square.
		ShapeDrawable shapeDrawable2 = new ShapeDrawable(new RoundRectShape(innerR, null, null));
		shapeDrawable2.getPaint().setColor(Color.WHITE);
		contentLayout.setBackgroundDrawable(shapeDrawable2);
		// The prompt strip has a fixed height of 55dp regardless of its text.
		mainLayout.addView(contentLayout, 
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dp(context, 55)));
		
		//“是否拨打”
		TextView titleTxt = new TextView(context);
		titleTxt.setText("是否拨打");
		titleTxt.setTextColor(0xff00a8ff);
		contentLayout.addView(titleTxt, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		//客服电话
		TextView txtTel = new TextView(context);
		txtTel.setText(SdkConstants.ServiceContacts.SUPPORT_PHONE);
		txtTel.setTextColor(Color.BLACK);
		contentLayout.addView(txtTel, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		
		//电话内容和按钮之间的分隔线
		TextView breakLine = new TextView(context);
		// A one-pixel-high view acts as the horizontal rule between the number and the buttons.
		breakLine.setHeight(1);
		breakLine.setBackgroundColor(0xff999999);
		mainLayout.addView(breakLine, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		
		//按钮面板
		LinearLayout btnLayout = new LinearLayout(context);
		btnLayout.setOrientation(LinearLayout.HORIZONTAL);
		mainLayout.addView(btnLayout, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		
		//取消按钮
		Button cancelBtn = new Button(context);
		cancelBtn.setId(CANCEL_BUTTON_ID);
		cancelBtn.setOnClickListener(this);
		cancelBtn.setText("取消");
		cancelBtn.setTextColor(0xff00a8ff);
		//按钮圆角矩形
		float[] leftR = new float[] {0,0,0,0, 0,0,cornerRadius,cornerRadius};
		// leftR sets only the last pair, the bottom-left corner, so the cancel button follows the
		// panel's rounded lower-left edge.
		ShapeDrawable shapeDrawable3 = new ShapeDrawable(new RoundRectShape(leftR, null, null));
		shapeDrawable3.getPaint().setColor(Color.WHITE);
		cancelBtn.setBackgroundDrawable(shapeDrawable3);
		// MATCH_PARENT width with weight 1 on both buttons splits the row equally beside the
		// one-pixel divider, because the same lp object is reused for the call button.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		lp.weight = 1;
		btnLayout.addView(cancelBtn, lp);
		
		//按钮直接的分隔线
		TextView txtBtnSplit = new TextView(context);
		txtBtnSplit.setWidth(1);
		txtBtnSplit.setBackgroundColor(0xff999999);
		btnLayout.addView(txtBtnSplit, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		
		//拨打按钮
		Button teleBtn = new Button(context);
		teleBtn.setId(CALL_BUTTON_ID);
		teleBtn.setOnClickListener(this);
		teleBtn.setText("呼叫");
		teleBtn.setTextColor(0xff00a8ff);
		//按钮矩形圆角
		float[] rightR = new float[] {0,0,0,0, cornerRadius,cornerRadius,0,0};
		// rightR sets only the third pair, which rounds the bottom-right corner to match the
		// panel.
		ShapeDrawable shapeDrawable4 = new ShapeDrawable(new RoundRectShape(rightR, null, null));
		shapeDrawable4.getPaint().setColor(Color.WHITE);
		teleBtn.setBackgroundDrawable(shapeDrawable4);
		btnLayout.addView(teleBtn, lp);
	}

	@Override
	public void onClick(View v) {
		// The ids set in initView choose the action, and clicks from any other view fall to
		// default and do nothing.
		switch (v.getId()) {
		//取消按钮
		case CANCEL_BUTTON_ID:
			this.cancel();
			break;
		//拨电话按钮
		case CALL_BUTTON_ID:
			LogUtil.printObject("LoginLayout", "打电话------------->");
			// ACTION_DIAL opens the dialer with the number filled in, and the user still has to
			// place the call.
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + SdkConstants.ServiceContacts.SUPPORT_PHONE));
			context.startActivity(intent);
			// The dialog closes only after the dialer activity has been started.
			this.cancel();
			break;
		default:
			break;
		}
	}

}

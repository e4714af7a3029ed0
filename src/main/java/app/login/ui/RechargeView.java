/*
 * Builds a vertical recharge form with three parts: an amount row with a four-digit numeric input
 * and a drop-down arrow, a confirm button, and an optional description panel filled with HTML
 * taken from a JSON string. The constructor parses the JSON before building the views, so the
 * header and footer fields are already set when buildViews checks them. payType selects behaviour:
 * 0 makes the input focusable, and setChargeOnClickListener then also wires the arrow; 1 makes the
 * input unfocusable. Listeners are attached through setChargeOnClickListener after construction,
 * because buildViews runs inside the constructor.
 */
package app.login.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputFilter.LengthFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.account.network.DensityUtil;
import app.account.network.StateDrawableLoader;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class RechargeView extends LinearLayout {

	/**
	 * Fixed ids let one shared listener tell the confirm button from the arrow container through
	 * View.getId.
	 */
	public static final int BUTTON_ID = 30001;
	public static final int ARROW_CONTAINER_ID = 30003;

	public Button confirmButton;
	public EditText amountInput;
	public LinearLayout arrowContainer;
	public ImageView arrowIcon;
	public Context context;
	public View.OnClickListener clickListener;
	/**
	 * HTML taken from JSON keys "a" and "b". Both stay null when the description is null, empty or
	 * malformed, and an empty footer suppresses the whole description panel.
	 */
	String headerHtml, footerHtml;
	private int payType;

	public RechargeView(String desc, int payType_, Context context_) {
		super(context_);
		context = context_;
		payType = payType_;

		// Must run before buildViews, which reads headerHtml and footerHtml.
		parseJsonFields(desc);
		buildViews();
	}

	public void buildViews() {
		this.setOrientation(LinearLayout.VERTICAL);

		// First part: edit with price and arrow
		LinearLayout oneKeyCharge = new LinearLayout(context);
		oneKeyCharge.setOrientation(LinearLayout.HORIZONTAL);
		oneKeyCharge.setGravity(Gravity.CENTER);
		LayoutParams paras = new LayoutParams(
				LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		// Margins are given in dp and converted to pixels, so spacing scales with screen density.
		paras.topMargin = DensityUtil.dpToPx(context, 20);
		paras.bottomMargin = DensityUtil.dpToPx(context, 20);
		paras.leftMargin = DensityUtil.dpToPx(context, 30);
		paras.rightMargin = DensityUtil.dpToPx(context, 30);
		this.setGravity(Gravity.CENTER_HORIZONTAL);
		this.addView(oneKeyCharge, paras);

		TextView charge = new TextView(context);
		charge.setText("充值金额(元)：");
		charge.setTextColor(Color.BLACK);
		oneKeyCharge.addView(charge, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

		RelativeLayout editRelate = new RelativeLayout(context);
		Drawable payEditBack = StateDrawableLoader.getInstance()
				.loadNinePatch(context, "num_pas_back.9.png");
		editRelate.setBackgroundDrawable(payEditBack);
		oneKeyCharge.addView(editRelate, new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

		amountInput = new EditText(context);
		amountInput.setHint("请输入充值金额");
		amountInput.setTextColor(0xFFFF5C03);
		amountInput.setInputType(InputType.TYPE_CLASS_NUMBER);
		// Caps the entry at four characters, so with the numeric keyboard the largest typable
		// amount is 9999.
		amountInput.setFilters(new InputFilter[] { new LengthFilter(4) });
		amountInput.setSingleLine();
		amountInput.setBackgroundDrawable(null);

		// Any other payType value leaves the default focusability.
		if (payType == 0) {
			amountInput.setFocusable(true);
		} else if (payType == 1) {
			amountInput.setFocusable(false);
		}

		RelativeLayout.LayoutParams editParas = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		editParas = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		editParas.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		editRelate.addView(amountInput, editParas);

		// arrow icon put at right most position
		arrowIcon = new ImageView(context);
		Drawable arrowBack = StateDrawableLoader.getInstance()
				.loadAssetDrawable(context,
						"money_pull_down1.png");
		arrowIcon.setBackgroundDrawable(arrowBack);
		// padded container around the arrow icon
		arrowContainer = new LinearLayout(context);
		arrowContainer.setId(ARROW_CONTAINER_ID);
		// Horizontal padding widens the touch area around the small arrow icon.
		arrowContainer.setPadding(
				DensityUtil.dpToPx(context, 10),
				0,
				DensityUtil.dpToPx(context, 10),
				0);
		arrowContainer.addView(arrowIcon, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

		RelativeLayout.LayoutParams rightParas = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		rightParas.rightMargin = DensityUtil.dpToPx(context, 10);
		// Pins the arrow to the right edge while the EditText is aligned left, so both sit inside
		// the same nine-patch frame.
		rightParas.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rightParas.addRule(RelativeLayout.CENTER_VERTICAL);
		editRelate.addView(arrowContainer, rightParas);

		// Second part: confirm button
		confirmButton = new Button(context);
		confirmButton.setId(BUTTON_ID);
		confirmButton.setOnClickListener(clickListener);
		confirmButton.setText("确定充值");
		confirmButton.setTextSize(18);
		confirmButton.setTextColor(Color.WHITE);
		// Equal start and end colours give the button a solid green fill.
		confirmButton.setBackgroundDrawable(StateDrawableLoader.getInstance()
				.createSimpleGradientStateDrawable(context, 0xFF7CB600, 0xFF7CB600, 7));
		LayoutParams paras2 = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		paras2.topMargin = DensityUtil.dpToPx(context, 20);
		paras2.bottomMargin = DensityUtil.dpToPx(context, 20);
		paras2.leftMargin = DensityUtil.dpToPx(context, 30);
		paras2.rightMargin = DensityUtil.dpToPx(context, 30);
		this.addView(confirmButton, paras2);

		// third part:the recharge description

		LinearLayout midlayout = new LinearLayout(context);
		midlayout.setOrientation(LinearLayout.VERTICAL);
		Drawable backgroundDrawable = StateDrawableLoader.getInstance()
				.loadNinePatch(context,
						"chargebackgrd2.9.png");
		midlayout.setBackgroundDrawable(backgroundDrawable);
		midlayout.setPadding(
				DensityUtil.dpToPx(context, 5),
				DensityUtil.dpToPx(context, 5),
				DensityUtil.dpToPx(context, 10),
				DensityUtil.dpToPx(context, 5));

		LayoutParams paras3 = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		paras3.bottomMargin = DensityUtil.dpToPx(context, 15);
		paras3.topMargin = DensityUtil.dpToPx(context, 15);
		paras3.rightMargin = DensityUtil.dpToPx(context, 30);
		paras3.leftMargin = DensityUtil.dpToPx(context, 30);

		// With no footer the method returns before adding the panel, so a header alone is never
		// shown.
		if (TextUtils.isEmpty(footerHtml)) {
			return;
		} else {
			this.addView(midlayout, paras3);
		}

		LinearLayout.LayoutParams params1 = null;
		TextView headline = new TextView(context);
		headline.setGravity(Gravity.CENTER_HORIZONTAL);
		params1 = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params1.leftMargin = DensityUtil.dpToPx(context, 5);
		headline.setPadding(
				0,
				DensityUtil.dpToPx(context, 3),
				DensityUtil.dpToPx(context, 8),
				DensityUtil.dpToPx(context, 5));
		headline.setTextSize(18);
		// The header is optional; when it is empty, the headline TextView is still added, just
		// blank.
		if (!TextUtils.isEmpty(headerHtml)) {
			headline.setText(Html.fromHtml(headerHtml));
		}
		midlayout.addView(headline, params1);

		TextView contextTV = new TextView(context);
		params1 = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params1.topMargin = DensityUtil.dpToPx(context, 5);
		params1.leftMargin = DensityUtil.dpToPx(context, 10);
		// footerHtml is non-empty here because of the early return above.
		contextTV.setText(Html.fromHtml(footerHtml));
		contextTV.setTextSize(14);
		midlayout.addView(contextTV, params1);
	}

	/**
	 * Writes straight into the input. The LengthFilter also applies to setText, so longer strings
	 * are cut to four characters.
	 */
	public void setChargeMoney(String money) {
		amountInput.setText(money);
	}

	/**
	 * Stores the listener and attaches it to the confirm button. Only for payType 0 does the arrow
	 * container get it too, and the listener can tell the two apart by BUTTON_ID and
	 * ARROW_CONTAINER_ID.
	 */
	public void setChargeOnClickListener(View.OnClickListener listener) {
		clickListener = listener;
		confirmButton.setOnClickListener(listener);
		if (payType == 0) {
			arrowContainer.setOnClickListener(listener);
		}
	}

	/**
	 * Null or empty input returns early and leaves both fields null. A missing or JSON-null key
	 * yields an empty string, and other values are trimmed. Malformed JSON throws in the
	 * JSONObject constructor, before either field is assigned, and buildViews treats the null
	 * fields as empty.
	 */
	public void parseJsonFields(String json) {
		if (json == null || "".equals(json)) {
			return;
		} else {
			try {
				JSONObject jo = new JSONObject(json);
				headerHtml = jo.isNull("a") ? "" : jo.getString("a").trim();
				footerHtml = jo.isNull("b") ? "" : jo.getString("b").trim();
			} catch (JSONException e) {
				// use default values
			}
		}
	}
}

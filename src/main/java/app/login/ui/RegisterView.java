/*
 * Builds a registration form entirely in code: a header bar with a back icon and title, then,
 * inside a scroll view, an account field with a clear icon, a password field, an agreement
 * checkbox with an underlined link, and a register button. The constructor calls initViews once to
 * create all of it. Every clickable child routes clicks to this view's onClick, which first
 * forwards them to the listener given to setMbtnListener and then handles clearing the account and
 * toggling the agreement flag. The agreement state is kept in shared preferences under
 * "service"/"isReadService". Callers read the entries through getUserAccount and getPassword.
 */
package app.login.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.core.util.device.MidLogger;
import app.account.network.DensityUtil;
import app.account.network.PrefsUtil;
import app.account.network.StateDrawableLoader;

public class RegisterView extends LinearLayout implements View.OnClickListener
{

	/**
	 * View ids set on the back icon, clear icon, checkbox, link and button; the outer listener
	 * receives the same View and can switch on these ids.
	 */
	public final static int ID_AGREEMENT_LINK = 120;
	public final static int ID_REGISTER_BUTTON = 121;
	public final static int ID_BACK_BUTTON = 123;
	public final static int ID_READ_CHECKBOX = 125;
	public final static int ID_CLEAR_ACCOUNT = 126;
	public final static int ID_UNUSED_124 = 124;
	/**
	 * Receives each click before this view's own handling; when null, only the internal handling
	 * runs.
	 */
	private View.OnClickListener mbtnListener;//用来在外部监听点击的按钮事件

	private android.content.Context context;
	private boolean agreementRead;// 是否已读协议

	public View.OnClickListener getMbtnListener()
	{
		return mbtnListener;
	}

	public void setMbtnListener(View.OnClickListener mbtnListener)
	{
		this.mbtnListener = mbtnListener;
	}

	/**
	 * clearButton starts GONE and nothing in this class makes it visible; accountInput and
	 * passwordInput are the EditTexts read by the two getters.
	 */
	public ImageView clearButton;
	public TextView accountInput;
	public TextView passwordInput;
	private TextView hintView;
	private TextView agreementLink;
	private Button registerButton;
	private ImageView hintIcon;
	private ImageView iconView;
	private CheckBox agreementCheck;
	private LinearLayout accountRow;
	private LinearLayout passwordRow;

	private boolean passwordEnabled;

	public RegisterView(Context context)
	{
		super(context);
		this.context = context;
		// Logs through the error channel every time a view is constructed.
		MidLogger.logError("注册");
		initViews();
	}

	public void initViews()
	{
		// Fills the parent and centres its content, which is a column fixed at 300dp wide.
		this.setLayoutParams(new LayoutParams(
				LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
		this.setGravity(Gravity.CENTER);
		this.setOrientation(LinearLayout.VERTICAL);
		this.setBackgroundColor(Color.WHITE);

		LinearLayout rootLayout = new LinearLayout(context);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		this.addView(rootLayout, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

		// 内容布局
		LinearLayout mainLinearLayout = new LinearLayout(context);
		mainLinearLayout.setOrientation(LinearLayout.VERTICAL);

		// Width stays 300dp on any screen; height wraps the content.
		rootLayout.addView(mainLinearLayout,
				DensityUtil.dp(context, 300),
				LayoutParams.WRAP_CONTENT);
		
		RelativeLayout headerLayout = new RelativeLayout(context);
		headerLayout.setBackgroundDrawable(
				StateDrawableLoader
				.getInstance()
				.createGradientStateDrawable(0xff7ED0FF,
						0xff9FD6FF, 0, 0));
		mainLinearLayout.addView(headerLayout, new LayoutParams(
				LayoutParams.MATCH_PARENT,
				DensityUtil.dp(context, 40)));

		ImageView backImage = new ImageView(context);
		backImage.setId(ID_BACK_BUTTON);
		backImage.setImageResource(android.R.drawable.ic_menu_revert);
		backImage.setOnClickListener(this);
		RelativeLayout.LayoutParams backLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		backLayoutParams.leftMargin = 
				DensityUtil.dp(context, 15);
		backLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		headerLayout.addView(backImage, backLayoutParams);

		TextView headerTextView = new TextView(context);
		headerTextView.setText("快速注册");
		headerTextView.setTextSize(20);
		headerTextView.setTextColor(Color.WHITE);
		RelativeLayout.LayoutParams hearderTextParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		hearderTextParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		headerLayout.addView(headerTextView, hearderTextParams);

		ScrollView contentScrollView = new ScrollView(context);
		contentScrollView.setVerticalScrollBarEnabled(true);// 显示滚动条
		LinearLayout containerLayout = new LinearLayout(context);
		containerLayout.setBackgroundColor(Color.WHITE);
		LinearLayout.LayoutParams containerLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// The scroll view sits in a white container that fills the column below the 40dp header.
		containerLayout.addView(contentScrollView, containerLayoutParams);
		mainLinearLayout.addView(containerLayout, containerLayoutParams);

		// 内容布局，使用垂直布局
		LinearLayout containerVLayout = new LinearLayout(context);
		containerVLayout.setOrientation(LinearLayout.VERTICAL);
		contentScrollView.addView(containerVLayout, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);

		// 第一行输入
		accountRow = new LinearLayout(context);
		accountRow.setOrientation(LinearLayout.HORIZONTAL);
		accountRow.setGravity(Gravity.CENTER_VERTICAL);

		ImageView accountIcon = new ImageView(context);
		LinearLayout.LayoutParams accountIconParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		accountIconParams.leftMargin = DensityUtil.dp(context, 10);
		accountRow.addView(accountIcon, accountIconParams);

		accountInput = new EditText(context);
		accountInput.setSingleLine();
		accountInput.setTextSize(16);  
		// Caps input at 20 characters; longer pasted text is cut to the first 20.
		accountInput.setFilters(new InputFilter[]
		{ new InputFilter.LengthFilter(20)});
		accountInput.setPadding(DensityUtil.dp(context, 10), 0, 0, 0);
		LinearLayout.LayoutParams accountEditParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Weight 1 lets the field take whatever row width is left after the icon and the clear
		// button.
		accountEditParams.weight = 1;
		accountEditParams.topMargin  = DensityUtil.dp(context, 5);
		accountEditParams.bottomMargin = DensityUtil.dp(context, 5);
		accountRow.addView(accountInput, accountEditParams);

		clearButton = new ImageView(context);
		clearButton.setId(ID_CLEAR_ACCOUNT);
		clearButton.setOnClickListener(this);
		// GONE removes the icon from layout, so the field gets its space until it is made visible.
		clearButton.setVisibility(View.GONE);
		LinearLayout.LayoutParams clearButtonParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		clearButtonParams.topMargin  = DensityUtil.dp(context, 5);
		clearButtonParams.leftMargin  = DensityUtil.dp(context, 10);
		clearButtonParams.rightMargin = DensityUtil.dp(context, 10);
		clearButtonParams.bottomMargin = DensityUtil.dp(context, 5);
		accountRow.addView(clearButton, clearButtonParams);
		
		// A 40dp-tall row with 10dp side margins and 5dp top and bottom margins; the same params
		// object is reused for the password row, so both rows match.
		LinearLayout.LayoutParams accountRowParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dp(context, 40));
		accountRowParam.leftMargin = DensityUtil.dp(context, 10);
		accountRowParam.rightMargin = DensityUtil.dp(context, 10);
		accountRowParam.topMargin = DensityUtil.dp(context, 5);
		accountRowParam.bottomMargin = DensityUtil.dp(context, 5);
		containerVLayout.addView(accountRow, accountRowParam);

		
		// 第二行输入密码
		passwordRow = new LinearLayout(context);
		passwordRow.setGravity(Gravity.CENTER_VERTICAL);
		passwordRow.setOrientation(LinearLayout.HORIZONTAL);

		ImageView passwordIcon = new ImageView(context);
		// Reuses the account icon's params, so both icons get the same 10dp left margin.
		passwordRow.addView(passwordIcon, accountIconParams);

		this.passwordEnabled = true;
		passwordInput = new EditText(context);
		passwordInput.setTextSize(16);  
		passwordInput.setFilters(new InputFilter[]
		{ new InputFilter.LengthFilter(20)});
		passwordInput.setPadding(DensityUtil.dp(context, 10), 0, 0, 0);
		passwordInput.setInputType(129);
		LinearLayout.LayoutParams passwordEditParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		passwordEditParams.weight = 1;
		passwordEditParams.topMargin = DensityUtil.dp(context, 5);
		passwordEditParams.bottomMargin = DensityUtil.dp(context, 5);
		passwordRow.addView(passwordInput, passwordEditParams);

		containerVLayout.addView(passwordRow, accountRowParam);

		// 协议

		RelativeLayout protocalLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams protocalLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		protocalLayoutParams.leftMargin = DensityUtil.dp(context, 10);
		protocalLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);

		LinearLayout agreementRow = new LinearLayout(context);
		agreementRow.setOrientation(LinearLayout.HORIZONTAL);

		LinearLayout protocalRow = new LinearLayout(context);
		protocalRow.setPadding(DensityUtil.dp(context, 10), 0, 0, 0);
		LinearLayout.LayoutParams protocalRowParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		protocalRowParams.topMargin = DensityUtil.dp(context, 10);
		protocalRowParams.bottomMargin = DensityUtil.dp(context, 15);
		protocalRowParams.leftMargin = DensityUtil.dp(context, 15);
		agreementRow.setGravity(Gravity.CENTER);
		containerVLayout.addView(protocalRow, protocalRowParams);

		agreementCheck = new CheckBox(context);
		agreementCheck.setId(ID_READ_CHECKBOX);
		agreementCheck.setOnClickListener(this);
		protocalRow.addView(agreementCheck, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

		agreementLink = new TextView(context);
		agreementLink.setText(Html.fromHtml("<u>" + "用户服务协议" + "</u>"));
		agreementLink.setTextColor(0xff00A8FF);
		agreementLink.setId(ID_AGREEMENT_LINK);
		agreementLink.setOnClickListener(this);
		agreementLink.setPadding(DensityUtil.dp(context, 5), 0, 0, 0);
		RelativeLayout.LayoutParams agreementRowParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		protocalRow.addView(agreementLink, agreementRowParams);

		// 读协议相关设置
		PrefsUtil.putBoolean(context,
				"service", "isReadService", true);
		agreementRead = PrefsUtil.getBoolean(context,
				"service", "isReadService");
		if (!agreementRead) {
			agreementCheck.setChecked(false);
		} else {
			agreementCheck.setChecked(true);
		}

		// 第四行：注册
		registerButton = new Button(context);
		// Its click reaches only mbtnListener; onClick has no case for this id, so registration
		// itself happens outside this class.
		registerButton.setId(ID_REGISTER_BUTTON);
		registerButton.setTextSize(18);
		registerButton.setText("立即注册");
		registerButton.setTextColor(0xff0000ff);
		registerButton.setBackgroundDrawable(
				StateDrawableLoader.getInstance()
				.createGradientStateDrawable(0xfffff272, 0xfffff996, 7, 0));
		registerButton.setOnClickListener(this);
		registerButton.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams registerButtonParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		registerButtonParams.leftMargin = DensityUtil.dp(context, 10);
		registerButtonParams.rightMargin = DensityUtil.dp(context, 10);
		registerButtonParams.topMargin = DensityUtil.dp(context, 5);
		registerButtonParams.bottomMargin = DensityUtil.dp(context, 5);
		containerVLayout.addView(registerButton, registerButtonParams);
	}

	public String getPassword()
	{
		// Returns the raw current text, possibly empty; no trimming or validation is done here.
		return passwordInput.getText().toString();
	}

	public String getUserAccount()
	{
		return accountInput.getText().toString();
	}

	@Override
	public void onClick(View v)
	{
		// The click is forwarded first, so the outer listener sees the account text and the stored
		// flag before this method clears or flips them.
		if (mbtnListener != null)
		{
			mbtnListener.onClick(v);
		}

		// Back, link and register clicks have no case here and act only through mbtnListener.
		switch (v.getId())
		{
		case ID_CLEAR_ACCOUNT:
			// Empties the account field; the clear icon's visibility is left unchanged.
			accountInput.setText("");
			break;
		case ID_READ_CHECKBOX:
			// Flips the stored flag: for example, stored true gives val false, which is written
			// back and applied to the box. The CheckBox has already toggled itself on this click,
			// so setChecked makes the box follow the stored value rather than its own toggle.
			agreementRead = PrefsUtil.getBoolean(context,
					"service", "isReadService");
			
			boolean val = true;
			
			if (!agreementRead) 
			{
				val = true;
			} 
			else 
			{
				val = false;
			}
			
			PrefsUtil.putBoolean(context,
					"service", "isReadService",
					val);
			agreementCheck.setChecked(val);
			break;
		}
	}
}

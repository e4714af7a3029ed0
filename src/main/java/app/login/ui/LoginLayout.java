/*
 * Builds a login form entirely in code and routes its clicks. The constructor calls buildLayout,
 * which nests a 300dp RelativeLayout inside this vertical layout. That RelativeLayout holds a logo
 * strip, a scrolling column and a phone line, and the column holds the account and password rows,
 * an options row, and register and login buttons. Every clickable child gets this view as its
 * listener and one of the public ID_ constants as its id, so onClick can switch on the id. onClick
 * handles the auto-login toggle fully in place and passes every other click on to the listener set
 * through setmButtoClickListener.
 */
package app.login.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.account.network.DensityUtil;
import app.account.network.DeviceUtils;
import app.account.network.PrefsUtil;
import app.account.network.SdkConstants;
import app.account.network.StateDrawableLoader;
import app.core.util.device.MidLogger;
import app.ui.dialog.CallConfirmDialog;

public class LoginLayout extends LinearLayout implements View.OnClickListener {
    public static final int ID_LOGIN = 101;
    public Button loginButton;

    /**
     * 忘记密码
     */
    public static final int ID_FORGOT_PASSWORD = 102;
    private TextView forgotPasswordText;

    public static final int ID_RESERVED_103 = 103;

    public static final int ID_REGISTER = 104;
    public Button registerButton;

    /**
     * 下拉图标
     */
    public static final int ID_PULL_DOWN = 105;
    public ImageView pullDownIcon;

    /**
     * 自动登录
     */
    public static final int ID_AUTO_LOGIN = 106;
    public boolean autoLogin;
    private ImageView autoLoginCheck;

    public static final int ID_RESERVED_107 = 107;

    public static final int ID_ACCOUNT_ICON_ROW = 108;
    public LinearLayout accountRow;
    public ImageView accountIcon;

    /**
     * 清理密码
     */
    public static final int ID_CLEAR_PASSWORD = 109;
    public ImageView clearPasswordButton;
    public LinearLayout passwordRow;

    /**
     * 联系电话
     */
    public static final int ID_SERVICE_PHONE = 110;
    public ImageView logoView;
    private LinearLayout logoContainer;

    private TextView statusText;

    public EditText passwordEdit;
    public EditText accountEdit;
    public RelativeLayout rootLayout;
    private Context context;
    private OnClickListener clickListener;

    public boolean pendingFlag;

    /**
     * The context must be stored before buildLayout runs, because buildLayout and the focus and
     * click callbacks read the context field rather than the constructor argument.
     */
    public LoginLayout(Context context) {
        super(context);
        this.context = context;
        MidLogger.logError("LoginLayout");
        buildLayout();
    }

    /**
     * Returns whatever the field holds at call time, or an empty string when nothing was typed;
     * nothing is trimmed or checked here.
     */
    public String getPassword() {
        return passwordEdit.getText().toString();
    }

    public String getUserAccount() {
        return accountEdit.getText().toString();
    }

    /**
     * The auto-login id returns early; every other id, including ones with no case here, reaches
     * the external listener after any local work, or is dropped if no listener was set.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The check image and the text label both carry this id, so tapping either one toggles
            // the setting. The drawable is chosen and the preference is written from the value
            // before the flip, so the stored flag is always the negation of autoLogin. For
            // example, if autoLogin is true, a tap shows login_check.png, stores true, and sets
            // autoLogin to false; on the next load buildLayout computes !true, which gives false
            // again.
            case ID_AUTO_LOGIN:
                autoLoginCheck.setImageDrawable(StateDrawableLoader.getInstance().loadAssetDrawable(context,
                        autoLogin ? "login_check.png"
                                : "login_check_pressed.png"));
                PrefsUtil.putBoolean(context, "dq",
                        "auto_login", autoLogin);
                autoLogin = !autoLogin;
                // the auto-login toggle is handled here only, not forwarded
                return;

            // Clears the field and then still forwards the click, so the external listener sees
            // the clear as well.
            case ID_CLEAR_PASSWORD:
                passwordEdit.setText("");
                break;

            // Shows the dialog and also forwards the click, so the external listener runs after
            // the dialog is shown.
            case ID_SERVICE_PHONE:
                CallConfirmDialog dialog = new CallConfirmDialog(context);
                dialog.show();
                break;

            default:
                break;
        }

        if (clickListener != null) {
            clickListener.onClick(v);
        }
    }

    /**
     * setText runs the field's input filters, so a preset account longer than the 20-character
     * limit is cut down like typed input.
     */
    public void setEditAccount(String account) {
        this.accountEdit.setText(account);
    }

    public void setEditPwd(String pwd) {
        passwordEdit.setText(pwd);
    }

    /**
     * Only one external listener is kept; a later call replaces the earlier one, and passing null
     * stops all forwarding.
     */
    public void setmButtoClickListener(OnClickListener buttoClickListener) {
        this.clickListener = buttoClickListener;
    }

    /**
     * Must run once, before any getter or setter, because every public view field is created here.
     * The small numeric ids 1 to 4 are used only as anchors for the RelativeLayout rules below, so
     * each must not clash with another sibling's id in the same parent.
     */
    public void buildLayout() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        setBackgroundDrawable(StateDrawableLoader.createSimpleGradientStateDrawable(context,
                15790320, 14474460, 0));
        // Fixed at 300dp wide and wrapping its height; every later section is placed inside it.
        rootLayout = new RelativeLayout(context);
        rootLayout.setId(1);
        rootLayout.setGravity(Gravity.CENTER_VERTICAL);
        rootLayout.setBackgroundDrawable(StateDrawableLoader.getInstance().loadNinePatch(context,
                "login_backgroud.9.png"));
        addView(rootLayout, DensityUtil.dpToPx(context, 300), LayoutParams.WRAP_CONTENT);

        // Its id 2 is the anchor for the BELOW rule on layoutContainer, so the form always starts
        // under the logo strip.
        logoContainer = new LinearLayout(context);
        logoContainer.setId(2);
        logoContainer.setGravity(Gravity.CENTER);
        ImageView logoImage = new ImageView(context);
        logoImage.setImageDrawable(StateDrawableLoader.getInstance().loadAssetDrawable(context,
                "mx_logo.png"));

        // A weight of 1 in the centred container lets the logo take the spare width of the 62dp
        // strip.
        LinearLayout.LayoutParams logoParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        logoParams.weight = 1.0f;

        logoContainer.addView(logoImage, logoParams);
        RelativeLayout.LayoutParams logoContainerParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                DensityUtil.dpToPxSize(context, 62));
        logoContainerParams.topMargin = DensityUtil.dpToPx(context,
                10);
        rootLayout.addView(logoContainer, logoContainerParams);

        // Its id 3 is the anchor for the phone line's BELOW rule, which keeps the phone text under
        // the scrolling form rather than inside it.
        RelativeLayout layoutContainer = new RelativeLayout(context);
        layoutContainer.setId(3);
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        containerParams.addRule(RelativeLayout.BELOW, 2);
        rootLayout.addView(layoutContainer, containerParams);

        // Wrapping the fields in a ScrollView keeps the buttons reachable when the soft keyboard
        // shrinks the window.
        ScrollView scrollView = new ScrollView(context);
        scrollView.setVerticalScrollBarEnabled(true);
        layoutContainer.addView(scrollView, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));

        LinearLayout innerLayout = new LinearLayout(context);
        innerLayout.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(innerLayout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        accountRow = new LinearLayout(context);
        accountRow.setGravity(Gravity.CENTER_VERTICAL);
        accountRow.setBackgroundDrawable(StateDrawableLoader.getInstance().loadNinePatch(context,
                "chargebackgrd2.9.png"));
        accountRow.setOrientation(LinearLayout.HORIZONTAL);
        accountIcon = new ImageView(context);
        accountIcon.setImageDrawable(StateDrawableLoader.getInstance().loadAssetDrawable(context,
                "login_user.png"));
        // iconParams is shared by accountIcon and passwordIcon, so changing its margin moves
        // both icons.
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        iconParams.leftMargin = DensityUtil.dpToPx(context, 10);
        accountRow.addView(accountIcon, iconParams);
        accountEdit = new EditText(context);
        accountEdit.setTextSize(16f);
        accountEdit.setHint("\u8bf7\u8f93\u5165\u5e10\u53f7");
        accountEdit.setSingleLine();
        accountEdit.setBackgroundDrawable(null);
        // Each field is capped at 20 characters.
        accountEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        // editParams is also reused for passwordEdit; its weight of 1 makes each edit field fill
        // the row between the left icon and the right-hand image.
        LinearLayout.LayoutParams editParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        editParams.weight = 1.0f;
        accountEdit.setPadding(DensityUtil.dpToPx(context, 10), 0, 0, 0);
        // Focus swaps the row's nine-patch between the chargebackgrd and chargebackgrd2 images, so
        // the highlight is on the row and not on the edit field, whose own background is removed.
        accountEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                accountRow.setBackgroundDrawable(StateDrawableLoader.getInstance().loadNinePatch(context, hasFocus ? "chargebackgrd.9.png" : "chargebackgrd2.9.png"));
            }
        });
        DeviceUtils.addLetterDigitFilter(accountEdit);
        accountRow.addView(accountEdit, editParams);

        // imgElm is also reused for clearPasswordButton, so both trailing icons get the same 5dp
        // and 10dp margins.
        LinearLayout.LayoutParams imgElm = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        imgElm.topMargin = DensityUtil.dpToPx(context, 5);
        imgElm.leftMargin = DensityUtil.dpToPx(context, 10);
        imgElm.rightMargin = DensityUtil.dpToPx(context, 10);
        imgElm.bottomMargin = DensityUtil.dpToPx(context, 5);
        // The click id and listener are on the container, not the icon, so taps in the icon's
        // margins also count. The click is not handled locally and goes straight to the external
        // listener.
        LinearLayout pullDownContainer = new LinearLayout(context);
        pullDownContainer.setId(LoginLayout.ID_PULL_DOWN);
        pullDownContainer.setOnClickListener(LoginLayout.this);
        pullDownIcon = new ImageView(context);
        pullDownIcon.setImageDrawable(StateDrawableLoader.getInstance().loadAssetDrawable(
                context, "login_pull_down.png"));
        pullDownContainer.addView(pullDownIcon, imgElm);
        accountRow.addView(pullDownContainer);
        // rowParams is also reused for passwordRow, giving both rows the same 40dp height and
        // margins.
        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                DensityUtil.dpToPx(context, 40));
        rowParams.leftMargin = DensityUtil.dpToPx(context,
                10);
        rowParams.rightMargin = DensityUtil.dpToPx(context,
                10);
        rowParams.topMargin = DensityUtil.dpToPx(context,
                5);
        rowParams.bottomMargin = DensityUtil.dpToPx(context,
                5);
        innerLayout.addView(accountRow, rowParams);


        passwordRow = new LinearLayout(context);
        passwordRow.setGravity(Gravity.CENTER_VERTICAL);
        passwordRow.setBackgroundDrawable(StateDrawableLoader.getInstance().loadNinePatch(context,
                "chargebackgrd2.9.png"));
        passwordRow.setOrientation(LinearLayout.HORIZONTAL);
        ImageView passwordIcon = new ImageView(context);
        // This icon shares the clear-password id but gets no click listener here, so taps on it
        // never reach onClick.
        passwordIcon.setId(ID_CLEAR_PASSWORD);
        passwordIcon.setImageDrawable(StateDrawableLoader.getInstance().loadAssetDrawable(context,
                "login_key.png"));
        passwordRow.addView(passwordIcon, iconParams);
        passwordEdit = new EditText(context);
        passwordEdit.setTextSize(16f);
        passwordEdit.setBackgroundDrawable(null);
        passwordEdit.setHint("\u8bf7\u8f93\u5165\u5bc6\u7801");
        passwordEdit.setSingleLine(true);
        passwordEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        passwordEdit.setInputType(129);
        passwordEdit.setPadding(DensityUtil.dpToPx(context, 10), 0, 0, 0);
        // While focused, the field uses the visible-password variation so the typed text shows,
        // and the cursor moves after the last character. On losing focus it goes back to the
        // masked variation, and the clear button is hidden again. The listener reads
        // clearPasswordButton, which is assigned a few lines later. That is fine because focus
        // callbacks only run after buildLayout has finished.
        passwordEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    passwordRow.setBackgroundDrawable(StateDrawableLoader.getInstance().loadNinePatch(context,
                            "chargebackgrd.9.png"));

                    passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD + InputType.TYPE_CLASS_TEXT);
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    // SHOW_FORCED asks the input method to open the keyboard as soon as the field
                    // gains focus, including when focus is set from code.
                    imm.showSoftInput(passwordEdit, InputMethodManager.SHOW_FORCED);
                    passwordEdit.setSelection(passwordEdit.getText().toString().length());
                } else {
                    passwordRow.setBackgroundDrawable(StateDrawableLoader.getInstance().loadNinePatch(context,
                            "chargebackgrd2.9.png"));

                    passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD + InputType.TYPE_CLASS_TEXT);
                    clearPasswordButton.setVisibility(View.GONE);
                }
            }
        });
        passwordRow.addView(passwordEdit, editParams);
        // Starts hidden and is hidden again on every loss of password focus. Nothing in this class
        // makes it visible, so only code holding the public field can show it.
        clearPasswordButton = new ImageView(context);
        clearPasswordButton.setId(LoginLayout.ID_CLEAR_PASSWORD);
        clearPasswordButton.setOnClickListener(LoginLayout.this);
        clearPasswordButton.setBackgroundDrawable(StateDrawableLoader.getInstance().loadAssetDrawable(
                context, "login_delete_password.png"));
        clearPasswordButton.setVisibility(View.GONE);
        passwordRow.addView(clearPasswordButton, imgElm);
        innerLayout.addView(passwordRow, rowParams);

        RelativeLayout typeContainer = new RelativeLayout(context);
        RelativeLayout.LayoutParams selectorParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        selectorParams.leftMargin = DensityUtil.dpToPx(context,
                20);
        selectorParams.addRule(RelativeLayout.ALIGN_LEFT);

        LinearLayout autoLoginSelector = new LinearLayout(context);
        autoLoginSelector.setId(4);
        autoLoginSelector.setOrientation(LinearLayout.HORIZONTAL);
        typeContainer.addView(autoLoginSelector, selectorParams);
        autoLoginCheck = new ImageView(context);
        autoLoginCheck.setId(LoginLayout.ID_AUTO_LOGIN);
        autoLoginCheck.setOnClickListener(LoginLayout.this);
        // The stored preference holds the inverse of the auto-login state, which onClick keeps up
        // by storing the value before flipping it. A missing preference gives whatever
        // PrefsUtil.getBoolean returns by default, negated.
        autoLogin = !PrefsUtil.getBoolean(context, "dq",
                "auto_login");
        autoLoginCheck.setImageDrawable(StateDrawableLoader.getInstance().loadAssetDrawable(context,
                autoLogin ? "login_check_pressed.png" : "login_check.png"));
        autoLoginSelector.addView(autoLoginCheck,
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        TextView autoLoginText = new TextView(context);
        autoLoginText.setText("\u81ea\u52a8\u767b\u5f55");
        autoLoginText.setId(LoginLayout.ID_AUTO_LOGIN);
        autoLoginText.setOnClickListener(LoginLayout.this);
        autoLoginText.setTextColor(-16733953);
        autoLoginText.setTextSize(14);
        LinearLayout.LayoutParams autoLoginParam = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        autoLoginParam.leftMargin = DensityUtil.dpToPx(context,
                5);
        autoLoginSelector.addView(autoLoginText, autoLoginParam);

        // Sits on the right of the same row as the auto-login selector. Its click has no local
        // case and is forwarded unchanged.
        LinearLayout forgotContainer = new LinearLayout(context);
        forgotContainer.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams forgotLayoutParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        forgotLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 4);
        forgotLayoutParam.rightMargin = DensityUtil.dpToPx(context,
                20);
        typeContainer.addView(forgotContainer, forgotLayoutParam);
        forgotPasswordText = new TextView(context);
        forgotPasswordText.setGravity(Gravity.CENTER);
        forgotPasswordText.setTextColor(-16733953);
        // Html.fromHtml with a <u> tag gives the label an underline, so it reads as a link.
        forgotPasswordText.setText(Html.fromHtml("<u>\u627e\u56de\u5bc6\u7801</u>"));
        forgotPasswordText.setId(LoginLayout.ID_FORGOT_PASSWORD);
        forgotPasswordText.setOnClickListener(LoginLayout.this);
        forgotPasswordText.setTextSize(14);
        LinearLayout.LayoutParams forgot = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        forgot.leftMargin = DensityUtil.dpToPx(context,
                5);
        forgotContainer.addView(forgotPasswordText, forgot);

        LinearLayout.LayoutParams typeContainerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        typeContainerParams.leftMargin = DensityUtil.dpToPx(context,
                10);
        typeContainerParams.rightMargin = DensityUtil.dpToPx(context,
                10);
        typeContainerParams.topMargin = DensityUtil.dpToPx(context,
                10);
        typeContainerParams.bottomMargin = DensityUtil.dpToPx(context,
                10);
        innerLayout.addView(typeContainer, typeContainerParams);

        // Inside buttonGroup the register button is pinned to the left and the login button to the
        // right. registerContainer is an empty, centred placeholder between them.
        RelativeLayout buttonGroup = new RelativeLayout(context);
        RelativeLayout.LayoutParams buttonGroupLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        buttonGroupLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        LinearLayout registerContainer = new LinearLayout(context);
        registerContainer.setOrientation(LinearLayout.HORIZONTAL);
        buttonGroup.addView(registerContainer, buttonGroupLayoutParams);

        LinearLayout.LayoutParams reigsterButtonLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        reigsterButtonLayoutParams.rightMargin = DensityUtil.dpToPx(context,
                10);
        // Both buttons fall into onClick's default case, so registering and logging in are left
        // entirely to the external listener.
        registerButton = new Button(context);
        registerButton.setText("  \u7acb\u5373\u6ce8\u518c  ");
        registerButton.setTextSize(18f);
        registerButton.setId(LoginLayout.ID_REGISTER);
        registerButton.setTextColor(Color.WHITE);
        registerButton.setBackgroundDrawable(StateDrawableLoader.createGradientStateDrawable(
                -7027456, -8542720,
                7, 0));
        registerButton.setOnClickListener(LoginLayout.this);
        RelativeLayout.LayoutParams registerParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                DensityUtil.dpToPx(context, 40));
        registerParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        registerParams.leftMargin = DensityUtil.dpToPx(context,
                10);
        registerParams.rightMargin = DensityUtil.dpToPx(context,
                10);
        buttonGroup.addView(registerButton, registerParams);

        LinearLayout.LayoutParams loginButtonLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        loginButtonLayoutParams.leftMargin = DensityUtil.dpToPx(context, 10);
        loginButton = new Button(context);
        loginButton.setText("  \u7acb\u5373\u767b\u5f55  ");
        loginButton.setTextSize(18f);
        loginButton.setTextColor(Color.WHITE);
        loginButton.setId(LoginLayout.ID_LOGIN);
        loginButton.setBackgroundDrawable(StateDrawableLoader.createGradientStateDrawable(
                -33280,
                -1937408, 7, 0));
        loginButton.setOnClickListener(LoginLayout.this);
        RelativeLayout.LayoutParams loginParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                DensityUtil.dpToPx(context, 40));
        loginParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        loginParams.leftMargin = DensityUtil.dpToPx(context, 10);
        loginParams.rightMargin = DensityUtil.dpToPx(context, 10);
        buttonGroup.addView(loginButton, loginParams);
        innerLayout.addView(buttonGroup, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        RelativeLayout phoneContainer = new RelativeLayout(context);
        phoneContainer.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams phoneAlignParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        phoneAlignParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

        TextView phoneLink = new TextView(context);
        phoneLink.setId(LoginLayout.ID_SERVICE_PHONE);
        phoneLink.setOnClickListener(LoginLayout.this);
        phoneLink.setTextColor(-10263710);
        phoneLink.setTextSize(14);
        // The support number is concatenated into the HTML string, so any markup characters in the
        // constant would be read as HTML. Tapping anywhere on the text opens CallConfirmDialog
        // through onClick.
        phoneLink.setText(Html.fromHtml("\u5ba2\u670d\u7535\u8bdd\uff1a"
                + "<u>"
                + SdkConstants.ServiceContacts.SUPPORT_PHONE
                + "</u>"));
        phoneLink.setPadding(0, DensityUtil.dpToPx(context, 5), 0,
                DensityUtil.dpToPx(context, 5));
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        param.addRule(RelativeLayout.CENTER_IN_PARENT);
        phoneContainer.addView(phoneLink, param);
        // param is reassigned here: the first rule set centres the text in its container, and this
        // new set places the container under layoutContainer (id 3), centred horizontally in
        // rootLayout.
        param = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        param.addRule(RelativeLayout.BELOW, 3);
        param.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rootLayout.addView(phoneContainer, param);
    }
}

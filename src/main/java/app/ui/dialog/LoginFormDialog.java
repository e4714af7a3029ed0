/*
 * Shows a login dialog with account and password fields, a login button and a one-click register
 * button, all built in code. Input is checked on the UI thread, and then the server call runs on a
 * plain background thread. That thread stores the returned user in static fields and preferences
 * and then calls onLoginResult. onLoginResult fills the shared session and the callback info,
 * hands the user to the Callback on the UI thread, and closes the dialog. One-click register swaps
 * the content to a register panel whose buttons are routed back through onClick, and the Handler
 * carries background results to the UI thread.
 */
package app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.Pair;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONObject;

import sdk.config.SdkConfig;
import app.sdk.login.LoginCallbackInfo;
import app.sdk.login.SdkService;
import app.sdk.login.SessionPrefs;
import app.pay.Logger;
import app.pay.UserRepository;
import app.sdk.login.callback.Callback;
import app.network.model.UserSession;
import app.network.model.LoginUser;
import app.task.async.AsyncRunner;
import app.task.async.AsyncRunnerLoader;
import app.account.network.AutoLoginPrefs;
import app.account.network.DebugLog;
import app.account.network.DensityUtil;
import app.account.network.DeviceUtils;
import app.account.network.LogUtil;
import app.account.network.NetworkUtil;
import app.account.network.PrefsUtil;
import app.account.network.StateDrawableLoader;
import app.login.ui.RegisterView;

public class LoginFormDialog extends Dialog implements View.OnClickListener {
    private static final String TAG = LoginFormDialog.class.getSimpleName();
    public Context context;
    private final int messageWhat;
    private final AsyncRunner taskRunner;
    /**
     * Receives result code 0 with the user after a login or registration, and -26 when the back
     * key closes the dialog.
     */
    private final Callback loginListener;
    /**
     * Filled by onLoginResult, whose status code marks success or failure.
     */
    private final LoginCallbackInfo callbackInfo;
    private String userName;
    private String password;
    private EditText accountInput;
    private EditText passwordInput;

    /**
     * Static, so every instance shares it. It is replaced on each one-click register click and
     * read by the handler and by onClick.
     */
    private static RegisterView accountPanel;
    private View loginLayout;
    private LoginDialog loadingDialog;
    /**
     * Written by the login and register background threads and read by the handler and by
     * onLoginResult, so those readers depend on it being set first.
     */
    static LoginUser currentUser;
    UserRepository repository;

    /**
     * Holds the one-click register reply so that the later confirm step can pass it to
     * registerUnlessShown.
     */
    JSONObject userJson;

    /**
     * Starts as an empty LoginUser, so the back key has an object to report before any login has
     * finished.
     */
    private LoginUser user;



    /**
     * The window feature must be requested before any content is added, so it comes before
     * buildLayout. buildLayout must run before the inputs are filled, because it creates both of
     * them.
     */
    public LoginFormDialog(Context context, Callback loginListener, int what) {
        super(context);
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        this.context = context;
        this.taskRunner = new AsyncRunnerLoader().get();
        this.callbackInfo = new LoginCallbackInfo();
        this.user = new LoginUser();
        this.loginListener = loginListener;
        buildLayout(context);
        this.messageWhat = what;
        setCanceledOnTouchOutside(false);
        if (SdkService.currentSession != null) {

            userName = SdkService.currentSession.userAccount;
            password = SdkService.currentSession.password;
            accountInput.setText(userName);
            passwordInput.setText(password);

        }
        // Checked after the running session, so a saved user overrides it. The password is read
        // from the same preference file and key that onLoginResult writes.
        if (SessionPrefs.getUser(context) != null) {
            userName = SessionPrefs.getUser(context).getUserAccount();
            password = PrefsUtil.getString(context, "mpwd", "pwd");
            DebugLog.print("mPassword---->>>>" + (password != null ? "******" : null));
            accountInput.setText(userName);
            passwordInput.setText(password);
        }
    }

    // 1: fill the register panel with the new account, 2: hide this dialog
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Log.i("tag", "------------> msg.what = " + msg.what);
            switch (msg.what) {
                case 1:
                    // The register click sets accountPanel, and its thread sets currentUser before
                    // sending message 1, so both are in place when this runs.
                    accountPanel.accountInput.setText(currentUser.getUserAccount());
                    accountPanel.passwordInput.setText(currentUser.getPassword());
                    break;
                case 2:
                    // hide keeps the dialog object alive, unlike dismiss. onLoginResult sends this
                    // message after it has also posted a dismiss.
                    hide();
                    break;

            }
        }

    };

    /**
     * Builds one vertical column: a title, a divider, two labelled input rows, two buttons and a
     * version line. The column is then added as the dialog content. Sizes given in dp go through
     * DensityUtil, while the raw 300 widths and the 40 top padding are in pixels.
     */
    private void buildLayout(Context c) {
        int width = 320;
        final int verticalPadDp = 30;
        final int horizontalPadDp = 10;
        int verticalPad = DensityUtil.dipToPx(getContext(), verticalPadDp);
        int horizontalPad = DensityUtil.dipToPx(getContext(), horizontalPadDp);
        LinearLayout mainLayout = new LinearLayout(getContext());
        mainLayout.setOrientation(LinearLayout.VERTICAL);

        mainLayout.setPadding(horizontalPad, verticalPad, horizontalPad, verticalPad);

        Drawable grad = StateDrawableLoader.createGradientStateDrawable(Color.WHITE, 0xffffffff,
                7, 0x00);
        mainLayout.setBackgroundDrawable(grad);


        TextView tv_title = new TextView(context);
        tv_title.setText("手游SDK");
        tv_title.setBackgroundColor(0x00000000);
        tv_title.setTextSize(22);
        tv_title.setTextColor(0xff333333);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // 标题文字在中间
        params.gravity = Gravity.CENTER;
        mainLayout.addView(tv_title, params);

        View view = new View(getContext());
        view.setBackgroundColor(0xff333333);
        // The divider is 320 dp wide and 1 pixel tall.
        LayoutParams p = new LayoutParams(DensityUtil.dipToPx(getContext(),
                width), 1);
        mainLayout.addView(view, p);

        LinearLayout mUsernameLayout = new LinearLayout(getContext());
        final int mPadding = 10;
        int padding = DensityUtil.dipToPx(getContext(), mPadding);
        mUsernameLayout.setPadding(padding, padding, padding, padding);
        mUsernameLayout.setGravity(Gravity.CENTER);

        p = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);


        final int mDensePadDp = 10;
        TextView mUsername = new TextView(getContext());
        mUsername.setText("帐号:");
        mUsername.setTextColor(0xff333333);
        float mTextSize = 18f;
        mUsername.setTextSize(mTextSize);
        mUsernameLayout.addView(mUsername, p);

        // A 300 pixel base width with weight 1 lets the input take the space left beside its label
        // in the row.
        p = new LayoutParams(300, LayoutParams.WRAP_CONTENT);
        p.weight = 1.0f;
        int DensePad = DensityUtil.dipToPx(getContext(), mDensePadDp);
        p.leftMargin = DensePad;
        accountInput = new EditText(context);
        accountInput.setTextColor(Color.parseColor("#000000"));
        accountInput.setSingleLine();
        accountInput.setEnabled(true);
        mUsernameLayout.addView(accountInput, p);

        // params is the centred wrap-content instance made for the title, and it is reused for
        // both input rows.
        mainLayout.addView(mUsernameLayout, params);

        LinearLayout mPasswordLayout = new LinearLayout(getContext());

        mPasswordLayout.setPadding(padding, padding, padding, padding);
        mPasswordLayout.setGravity(Gravity.CENTER);


        mPasswordLayout.setOrientation(LinearLayout.HORIZONTAL);

        TextView mPasswordTextView = new TextView(getContext());
        mPasswordTextView.setText("密码:");
        mPasswordTextView.setTextColor(0xff333333);
        mPasswordTextView.setTextSize(mTextSize);

        p = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mPasswordLayout.addView(mPasswordTextView, p);

        p = new LayoutParams(300, LayoutParams.WRAP_CONTENT);
        p.weight = 1;
        p.leftMargin = DensePad;


        passwordInput = new EditText(context);

        passwordInput.setSingleLine();
        passwordInput.setEnabled(true);
        mPasswordLayout.addView(passwordInput, p);

        mainLayout.addView(mPasswordLayout, params);


        p = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        Button mBtnLogin = new Button(getContext());
        mBtnLogin.setText("登录");
        Drawable loginBackground = StateDrawableLoader.createGradientStateDrawable(0xff7ed0ff,
                0xff9fd6ff, 7, 0x00);


        mBtnLogin.setBackgroundDrawable(loginBackground);

        mainLayout.addView(mBtnLogin, p);

        mBtnLogin.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // The typed values are copied into the fields here on the UI thread, and the
                // background thread below reads those same fields.
                userName = accountInput.getText().toString();
                password = passwordInput.getText().toString();
                // Each failed check shows its own toast, so no request is sent when any check
                // fails.
                if (checkCredentials(userName, password)) {

                    Logger.logError("------登录请求----");

                    // The login request blocks, so it runs on its own thread, and every UI change
                    // after it goes through runOnUiThread or the handler.
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            UserRepository repository = new UserRepository(context);
                            JSONObject userJson = repository.login(userName, password);
                            Logger.logError("userJson---->>" + userJson);
                            LoginUser user = repository.parseUser(userJson);
                            // On refusal the thread ends here, and the dialog stays open with the
                            // typed values.
                            if (isRefused(userJson, user)) {
                                return;
                            }
                            // Both statics are set before anything is saved, because onLoginResult
                            // reads currentUser.
                            currentUser = UserRepository.currentUser = user;

                            LoginFormDialog.this.user = user;

                            Logger.logError("User---->>" + currentUser.toString());
                            repository.saveAccount(userJson, currentUser.getUserAccount());


                            // These saves make the account the auto-login target and the cached
                            // user. The constructor of a later dialog reads the saved user back.
                            AutoLoginPrefs.saveAutoName(context, currentUser.getUserAccount());
                            AutoLoginPrefs.setAutoLogin(context, true);
                            SessionPrefs.setCachedUser(currentUser);
                            SessionPrefs.saveLoginUser(context, userJson);


                            DebugLog.print("------- ID_REGIST ------end ");
                            // Runs on this background thread, and onLoginResult posts its own UI
                            // work.
                            onLoginResult(true);
                        }
                    }).start();


                }
            }
        });


        Button mBtnRegister = new Button(getContext());

        // the login button shares these params, so it gets the top margin too
        p.topMargin = padding;
        mBtnRegister.setText("一键注册");
        Drawable registerBackground = StateDrawableLoader.createGradientStateDrawable(0xfffff272, 0xfffff996,
                7, 0x00);

        mBtnRegister.setBackgroundDrawable(registerBackground);
        mainLayout.addView(mBtnRegister, p);


        mBtnRegister.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // A new panel is made on every click and stored in the static field. This dialog
                // becomes its button listener, so the panel's buttons arrive in onClick below.
                accountPanel = new RegisterView(context);
                accountPanel.setMbtnListener(LoginFormDialog.this);
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        repository = new UserRepository(context);
                        // The reply is kept in the field for the confirm step in onClick.
                        userJson = repository.register();
                        Logger.logError("rgeJson---->>>>" + userJson);
                        // currentUser is overwritten even when parsing gives null.
                        LoginUser user = currentUser = UserRepository.currentUser = repository.parseUser(userJson);
                        LoginFormDialog.this.user = user;

                        if (currentUser != null) {
                            Logger.logError("User---->>" + currentUser.toString());
                            // Message 1 makes the handler fill the panel's inputs with the
                            // generated account on the handler's thread.
                            handler.sendEmptyMessage(1);
                        } else {
                            return;
                        }
                    }
                }).start();
                // This runs at once on the UI thread, so the panel shows empty until message 1
                // arrives. The back button restores loginLayout.
                setContentView(accountPanel);
            }
        });



        TextView versionView = new TextView(this.getContext());
        versionView.setText("版本号："+ SdkConfig.CORE_VERSION);
        versionView.setTextColor(0xffff0000);
        versionView.setGravity(Gravity.CENTER);
        // This 40 top padding is in pixels, not dp.
        versionView.setPadding(0, 40, 0, 0);
        mainLayout.addView(versionView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // Kept so that the back button can put the login form back after the register panel has
        // replaced it.
        loginLayout = mainLayout;
        addContentView(mainLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
    }


    private void showLoading() {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    private <T> void runTask(final AsyncTask<T, ?, ?> task, String text, T... args) {
        loadingDialog = new LoginDialog(context);
        taskRunner.execute(task, args);
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (task.isCancelled() == false) {
                    task.cancel(true);
                }
            }
        });
        showLoading();
    }

    private void notifyListener() {
        if (callbackInfo != null && loginListener != null) {
            Message m = Message.obtain();
            m.obj = user;
            m.what = messageWhat;
            LogUtil.printObject(TAG, "lbi---->" + user.toString());
        }
    }


    /**
     * Toast needs the UI thread, which is why the background paths reach it only through
     * runOnUiThread.
     */
    private void showToast(String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * A reply without an account is the server's refusal: its message is shown, and true returned.
     */
    private boolean isRefused(JSONObject reply, LoginUser user) {
        // A user with an id counts as accepted. A null reply, a failed parse or a missing id all
        // count as refused.
        if (user != null && user.getUserid() != null) {
            return false;
        }
        // A null reply means no response came, so a fixed network error text is shown. Otherwise
        // the server's message field is shown, or an empty string if that field is absent.
        final String message = reply == null ? "网络连接失败，请检查网络设置" : reply.optString("message");
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showToast(message);
            }
        });
        return true;
    }

    /**
     * Checks, in order, an empty account, an empty password, the DeviceUtils password rule and
     * then the network, and shows a toast only for the first failure. For example, a filled
     * account with an empty password shows the password prompt and returns false before the
     * network is checked.
     */
    public boolean checkCredentials(String userName, String password) {
        String prompt;

        if (userName == null || userName.length() == 0) {
            prompt = "请输入帐号";
        } else if (password == null || password.length() == 0) {
            prompt = "请输入密码";
        } else {
            // first tells whether the password passes, and second holds the text to show when it
            // does not.
            Pair<Boolean, String> check = DeviceUtils.checkPassword(password);
            if (!check.first) {
                prompt = check.second;
            } else if (!NetworkUtil.isNetworkConnected(context)) {
                prompt = "网络连接失败，请检查网络设置";
            } else {
                return true;
            }
        }
        showToast(prompt);
        return false;
    }

    /**
     * The login and register background threads call this with true. The user is read once at the
     * start, and that value is what the listener receives.
     */
    public void onLoginResult(boolean isLogin) {
        LoginUser result = this.user;
        if (isLogin && loginListener != null) {
            // This branch needs currentUser to be set, which both callers do just before the call.
            callbackInfo.userName = currentUser.getUserAccount();

            callbackInfo.timestamp = currentUser.getLoginTime();
            callbackInfo.statusCode = LoginCallbackInfo.STATUS_SUCCESS;
            callbackInfo.sign = currentUser.getSign();
            callbackInfo.tokenId = currentUser.getAccessToken();
            callbackInfo.productId = 22;
            callbackInfo.sessionId = currentUser.getAccessToken();
            callbackInfo.gmUid = currentUser.getUserid();

            // A new session replaces the shared one, and the constructor of a later dialog fills
            // its inputs from it.
            SdkService.currentSession = new UserSession();
            SdkService.currentSession.userAccount = currentUser.getUserAccount();
            SdkService.currentSession.loginTime = currentUser.getLoginTime();
            SdkService.currentSession.sign = currentUser.getSign();
            SdkService.currentSession.tokenId = currentUser.getAccessToken();
            SdkService.currentSession.productId = 22;
            SdkService.currentSession.gmUid = currentUser.getUserid();
            SdkService.currentSession.password = currentUser.getPassword();
            // The constructor reads this same file and key back as the saved password.
            PrefsUtil.putString(context, "mpwd", "pwd", currentUser.getPassword());
            PrefsUtil.putBoolean(context, "dq", "cmge_isLogin", true);


            LogUtil.printObject(TAG, "callbackUser---->" + user.toString());
        } else {
            callbackInfo.statusCode = LoginCallbackInfo.STATUS_FAILED;
        }

        // The listener gets result code 0 with the user, on the UI thread.
        if (result != null) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loginListener.onCallback(0, result);
                }
            });
        }
        if (isLogin) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LoginFormDialog.this.dismiss();
                }
            });
            // Message 2 also hides the dialog through the handler, besides the dismiss posted
            // above.
            handler.sendEmptyMessage(2);
        }
    }

    /**
     * cancel, unlike dismiss, also fires the cancel listener set in runTask, and that listener
     * cancels the running task.
     */
    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }
    }

    // 121: confirm button of the register panel, 120: user agreement link, 123: back to the login form
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case RegisterView.ID_REGISTER_BUTTON:
                // Registration is blocked until the agreement preference is true.
                if (!PrefsUtil.getBoolean(context, "service", "isReadService")) {
                    Toast.makeText(context, "请勾选服务协议", Toast.LENGTH_SHORT).show();
                } else {

                    if (NetworkUtil.isNetworkConnected(context)) {
                        userName = accountPanel.getUserAccount();
                        password = accountPanel.getPassword();
                        // Both checks must pass. checkUserName adds the username rules after the
                        // shared account and password checks.
                        if (checkCredentials(userName, password) && checkUserName(userName)) {
                            new Thread(new Runnable() {

                                @Override
                                public void run() {
                                    repository = new UserRepository(context);
                                    // Passes the reply saved by the one-click register thread,
                                    // together with the account and password now in the panel,
                                    // which may have been edited.
                                    JSONObject json = repository.registerUnlessShown(userJson, userName, password);
                                    LoginUser user = repository.parseUser(json);
                                    if (isRefused(json, user)) {
                                        return;
                                    }
                                    currentUser = UserRepository.currentUser = user;
                                    LoginFormDialog.this.user = user;
                                    // From here the steps match the login path, so a registered
                                    // user is saved and reported the same way.
                                    repository.saveAccount(json, user.getUserAccount());
                                    AutoLoginPrefs.saveAutoName(context, currentUser.getUserAccount());
                                    AutoLoginPrefs.setAutoLogin(context, true);
                                    SessionPrefs.setCachedUser(currentUser);
                                    SessionPrefs.saveLoginUser(context, json);

                                    DebugLog.print("------- ID_REGIST ------end ");
                                    onLoginResult(true);
                                }
                            }).start();

                        }
                    } else {
                        DeviceUtils.showToast(context, "网络连接失败，请检查网络设置");
                    }
                }
                break;

            case RegisterView.ID_BACK_BUTTON:
                // Puts back the form that buildLayout kept.
                setContentView(loginLayout);
                break;

            case RegisterView.ID_AGREEMENT_LINK: {
                // Opens the agreement in its own dialog, which closes on an outside touch, unlike
                // this one.
                UserAgreementDialog mdDialog=new UserAgreementDialog((Activity) context,1);
                mdDialog.setCanceledOnTouchOutside(true);
                mdDialog.setTitleText("用户协议");
                mdDialog.loadUrl("http://agreement.example/protocol.html");
                mdDialog.show();
            }
            break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key reports -26 with the current user and closes the dialog. Returning true
        // stops the default key handling from running.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            loginListener.onCallback(-26, user);
            LoginFormDialog.this.dismiss();
            return true;
        } else {

            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * The DeviceUtils rule runs first on the untrimmed name. After that, a name made only of
     * digits once trimmed is refused, so 12345 fails while a1234 passes.
     */
    public boolean checkUserName(String userName) {
        String prompt;
        Pair<Boolean, String> check = DeviceUtils.checkUsername(userName);
        if (!check.first) {
            prompt = check.second;
        } else if (userName.trim().matches("^[0-9]+$")) {
            prompt = "帐号不能为纯数字";
        } else {
            return true;
        }
        showToast(prompt);
        return false;
    }

}

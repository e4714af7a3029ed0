/*
 * Drives a login screen hosted by an activity. The static launch method stores a result handler
 * and starts LoginActivity with a "what" code, and onCreate then moves that handler into the
 * instance, builds the login layout and seeds a cancelled result, so launch must come before
 * onCreate. Views are shown through a stack: onViewClick pushes and shows a view, and onStart
 * (also used for back and close) pops one, or sends the result and finishes when only one is left.
 * Login and register run network calls on a plain thread and return to the UI thread through
 * runOnUiThread before touching views or saved state. The caller gets a Message whose obj is the
 * callback info and whose what is the launch code.
 */
package app.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import java.util.List;
import java.util.Stack;

import org.json.JSONObject;

import app.network.model.BindCheck;
import app.network.model.UserSession;
import app.network.model.LoginUser;
import app.pay.UserRepository;
import app.login.ui.LoginLayout;
import app.login.ui.RegisterView;
import app.account.network.AppManager;
import app.account.network.AutoLoginPrefs;
import app.account.network.DebugLog;
import app.account.network.DensityUtil;
import app.account.network.DeviceUtils;
import app.account.network.LogUtil;
import app.account.network.NetworkUtil;
import app.account.network.PrefsUtil;
import app.account.network.SessionStore;
import app.account.network.StateDrawableLoader;
import app.sdk.login.LoginActivity;
import app.sdk.login.LoginCallbackInfo;
import app.sdk.login.SessionPrefs;
import app.sdk.login.callback.ActivityHook;
import app.ui.dialog.LoginDialog;
import app.chat.ui.AccountListAdapter;
import app.task.async.AsyncRunner;

/*
 * Activity的具体操作管理
 */
public class LoginPresenter implements ActivityHook, OnClickListener {

    /** 调试用 **/
    private static String TAG = LoginPresenter.class.getSimpleName();
    /**
     * Id that onClick's default branch compares against; like the register view's back button, it
     * calls onStart, which goes back one view or ends the screen.
     */
    public static final int CLOSE_BUTTON_ID = 10001;
    /**
     * Static and shared: launch sets it to the caller's context, and onCreate replaces it with the
     * application context that toasts, preferences and UserRepository then use.
     */
    public static Context appContext;
    public Activity activity;
    /**
     * Taken over from callbackHandler in onCreate; while it is null, sendCallback posts nothing.
     */
    private Handler resultHandler;
    /**
     * Static hand-off slot, needed because the system creates the activity later: launch fills it,
     * and onCreate copies it into resultHandler and clears it, so one launch feeds one presenter.
     */
    private static Handler callbackHandler;
    /**
     * Set to cancelled in onCreate; onLoginReply turns it into success and resetStatus into
     * failed, so whatever is sent reflects the last outcome.
     */
    private LoginCallbackInfo callbackInfo;
    private TimeoutTimer timer;
    /**
     * Launch code read from the intent extra "what" (0 when absent) and echoed back as
     * Message.what.
     */
    private int what;
    private View currentView;
    /**
     * The top entry is the view on screen; the bottom entry is the login layout pushed in
     * onCreate.
     */
    private Stack<View> viewStack = new Stack<View>();
    public LoginLayout loginLayout;
    public RegisterView registerView;
    public PopupWindow accountPopup;
    public LoginDialog loginDialog;

    private AsyncRunner asyncRunner;
    private AccountListAdapter accountAdapter;
    /**
     * Copied from a form just before a login or register; after login, userPassword is the
     * password saved in the session.
     */
    public String userAccount;
    public String userPassword;
    public BindCheck bindCheck;
    /** The server's reply to the quick register the register form shows. */
    private JSONObject registerReply;
    /**
     * Set to true by dismissPopup whether or not a popup was showing.
     */
    private boolean popupDismissed = true;

    public LoginPresenter(Activity activity) {
        this.activity = activity;
    }

    /**
     * 启动LoginActivity
     */
    public static void launch(Context context, Handler handler, int what) {
        // The handler cannot be passed through the intent, so it waits in this static field until
        // onCreate picks it up.
        callbackHandler = handler;
        appContext = context;
        Intent intent = new Intent();
        intent.putExtra("what", what);
        intent.addCategory(Intent.CATEGORY_HOME);
        // NEW_TASK is needed because the given context may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(appContext, LoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * 向Handler发消息，出发对应的事件
     */
    private void sendCallback() {
        // Sends nothing before onCreate has set both fields; each call obtains a fresh Message, so
        // every call that passes this check posts one.
        if (callbackInfo != null && resultHandler != null) {
            Message msg = Message.obtain();
            msg.obj = callbackInfo;
            msg.what = what;
            LogUtil.printObject(TAG, "lbi---->" + callbackInfo.toString());
            resultHandler.sendMessage(msg);
        }
    }

    /**
     * 展示登录提示Dialog
     */
    private void showDialog() {
        if (loginDialog != null) {
            loginDialog.show();
        }
    }

    /**
     * 展示Toast提示
     *
     * @param msg
     */
    private void showToast(String msg) {

        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onViewClick(View v) {
        // The old top loses focus before the new view replaces the content; nothing here trims the
        // stack, so showing the same view twice pushes it twice.
        if (viewStack.size() > 0)
            viewStack.peek().clearFocus();
        viewStack.push(v);
        currentView = v;

        activity.setContentView(v);
        currentView.requestFocus();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Whatever the request and result codes, the screen ends and the current callback info
        // goes to the caller.
        LogUtil.printObject(TAG, "resultCode------------->" + resultCode);
        sendCallback();
        activity.finish();
    }

    /**
     * 判断输入的密码格式是否合法
     *
     * @param password
     * @return
     */
    public boolean isPasswordValid(String password) {
        DeviceUtils.checkPassword(password);
        // first says whether the password passes and second holds the message shown when it does
        // not.
        Pair<Boolean, String> result = DeviceUtils.checkPassword(password);
        if (!result.first) {
            showToast(result.second);
            return false;
        } else {
            return true;
        }
    }

    /**
     * click other place,wait it hidden util
     */
    public void waitPopupDismissed() {
        while (!popupDismissed) {
            popupDismissed = true;
        }
    }

    public void showAccountPopup() {
        ListView lv = new ListView(activity);

        // A null list shows no popup; an empty list still shows an empty one. The adapter and the
        // click listener share one list, so a deleted row is gone from both.
        List<UserSession> accounts = getSavedAccounts();
        if (accounts != null) {

            accountAdapter = new AccountListAdapter(accounts, this, loginLayout);
            lv.setAdapter(accountAdapter);
            lv.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            lv.setDivider(StateDrawableLoader.getInstance().loadAssetDrawable(activity, "login_listview_divide.jpg"));

            lv.setOnItemClickListener(new AccountItemClickListener(accounts));
            // Width is the account row minus the account icon and pull-down icon, e.g. a 600px row
            // with 60px and 40px icons gives 500px; the drop-down offset of 15dp plus the icon
            // width lines the list up under the typed text.
            accountPopup = new PopupWindow(lv, loginLayout.accountRow.getWidth() - loginLayout.accountIcon.getWidth() - loginLayout.pullDownIcon.getWidth(), LayoutParams.WRAP_CONTENT, true);
            accountPopup.setOutsideTouchable(true);
            // The focusable flag passed above plus outside-touchable and a background drawable let
            // a touch outside the list close it.
            accountPopup.setBackgroundDrawable(new BitmapDrawable());
            accountPopup.showAsDropDown(loginLayout.accountRow, DensityUtil.dp2px(activity, 15) + loginLayout.accountIcon.getWidth(), 0);
            // Every key on the list, back included, closes the popup and is consumed, so it never
            // reaches onKeyDown.
            lv.setOnKeyListener(new OnKeyListener() {

                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    dismissPopup();
                    return true;
                }
            });
        }

    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        AppManager.getInstance().addActivity(activity);
        appContext = activity.getApplicationContext();

        Intent in = activity.getIntent();
        what = in.getIntExtra("what", 0);
        // Taking the handler and clearing the static slot ties this launch's caller to this
        // presenter only.
        resultHandler = callbackHandler;
        callbackHandler = null;
        callbackInfo = new LoginCallbackInfo();
        // If the user leaves without logging in, the cancelled status is what the caller receives.
        callbackInfo.statusCode = LoginCallbackInfo.STATUS_CANCELLED;

        loginLayout = new LoginLayout(activity);
        loginLayout.setmButtoClickListener(this);
        DeviceUtils.bindPasswordClearButton(loginLayout.clearPasswordButton, loginLayout.passwordEdit);
        // The login layout becomes the bottom of the view stack.
        onViewClick(loginLayout);
    }

    /**
     * 返回上一页面；没有上一页面时发送回调并结束Activity
     */
    @Override
    public void onStart() {
        // The keyboard is hidden first so it does not stay over the view shown next.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive() && activity.getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

        // With more than one view, the top is dropped and the previous one shown again; with only
        // the login layout left, the result (cancelled, or failed after a failed login) is sent
        // and the activity ends.
        if (viewStack.size() > 1) {
            View popFirst = viewStack.pop();
            popFirst.clearFocus();

            currentView = viewStack.peek();
            activity.setContentView(currentView);
            currentView.requestFocus();
        } else {
            sendCallback();
            activity.finish();

        }

    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {

    }

    /**
     * 按下时隐藏软键盘
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a press hides the keyboard, but every touch event is reported as consumed.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive() && activity.getCurrentFocus() != null) {
                LogUtil.printObject("loginActivityImpl", "onTouchEvent---------");
                imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
            }
        }
        return true;
    }

    /**
     * 检查输入的帐号是否合法
     *
     * @param useraccount
     * @return
     */
    public boolean isUsernameValid(String useraccount) {
        String result;
        Pair<Boolean, String> ret = DeviceUtils.checkUsername(useraccount);
        if (!ret.first) {
            result = ret.second;
        } else {
            // 帐号不能全都是数字
            if (useraccount.trim().matches("^[0-9]+$")) {
                result = "帐号不能为纯数字";
            } else {
                return true;
            }
        }

        showToast(result);
        return false;
    }

    /**
     * 检查登录输入的帐号和密码是否合法
     *
     * @param account 帐号
     * @param pwd 密码
     * @return
     */
    public boolean isLoginInputValid(String account, String pwd) {
        String result;
        // Checks run in order (empty account, empty password, password rules, network) and only
        // the first failure is toasted; the account itself is only checked for being non-empty.
        if (account == null || account.length() == 0) {
            result = "请输入帐号";
        } else if (pwd == null || pwd.length() == 0) {
            result = "请输入密码";
        } else {
            Pair<Boolean, String> ret = DeviceUtils.checkPassword(pwd);
            if (!ret.first) {
                result = ret.second;
            } else if (!NetworkUtil.isNetworkConnected(activity)) {
                result = "网络连接失败，请检查网络设置";
            } else {
                return true;
            }
        }
        showToast(result);
        return false;
    }

    /**
     * View 按键事件
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            //登录
            case LoginLayout.ID_LOGIN:
                DebugLog.print("------- ID_STARTLOGIN ------");
                if (isLoginInputValid(loginLayout.getUserAccount(), loginLayout.getPassword())) {
                    userAccount = loginLayout.getUserAccount();
                    userPassword = loginLayout.getPassword();
                    // The login request runs off the UI thread; its parsed user lands in the
                    // static currentUser and both the JSON and user go to onLoginReply on the UI
                    // thread.
                    final UserRepository repo = new UserRepository(appContext, new Handler());
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            JSONObject json = repo.login(userAccount, userPassword);
                            UserRepository.currentUser = repo.parseUser(json);
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    onLoginReply(json, UserRepository.currentUser);
                                }
                            });
                        }
                    }).start();
                }
                break;
            case LoginLayout.ID_PULL_DOWN:
                showAccountPopup();
                break;
            // 校验帐号输入与网络状态
            case LoginLayout.ID_FORGOT_PASSWORD:
                if (TextUtils.isEmpty(loginLayout.getUserAccount())) {
                    Toast.makeText(appContext, "请输入帐号", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!NetworkUtil.isNetworkConnected(activity)) {
                    DeviceUtils.showToast(activity, "网络连接失败，请检查网络设置");
                    return;
                }
                break;
            case LoginLayout.ID_REGISTER:
                DebugLog.print("------- ID_TOREGET ------");
                loginLayout.clearFocus();
                // A new register form is built each time and pushed right away by onViewClick
                // below, while the server's quick register runs; its fields are filled only when a
                // user comes back.
                registerView = new RegisterView(activity);
                registerView.setMbtnListener(this);

                // currentUser is static and shared; here it is the account the server's quick
                // register makes, shown on the register form.
                final UserRepository repo = new UserRepository(activity, new Handler());
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Kept so the register button can hand this reply back to the repository.
                        registerReply = repo.register();
                        UserRepository.currentUser = repo.parseUser(registerReply);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (UserRepository.currentUser != null) {
                                    registerView.accountInput.setText(UserRepository.currentUser.getUserAccount());
                                    registerView.passwordInput.setText(UserRepository.currentUser.getPassword());
                                }
                            }
                        });
                    }
                }).start();
                onViewClick(registerView);

                break;
            case RegisterView.ID_REGISTER_BUTTON:
                DebugLog.print("------- ID_REGIST ------");
                // The agreement checkbox state is read from the "service" preferences under
                // "isReadService".
                if (!PrefsUtil.getBoolean(activity, "service", "isReadService")) {
                    Toast.makeText(activity, "请勾选服务协议", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (!NetworkUtil.isNetworkConnected(activity)) {
                    DeviceUtils.showToast(activity, "网络连接失败，请检查网络设置");
                    return;
                }
                userAccount = registerView.getUserAccount();
                userPassword = registerView.getPassword();
                final UserRepository repo1 = new UserRepository(appContext, new Handler());
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The repository gets the earlier quick-register reply along with the form
                        // values, and its JSON answer is parsed into newUser.
                        final JSONObject json = repo1.registerUnlessShown(registerReply, userAccount, userPassword);
                        final LoginUser newUser = repo1.parseUser(json);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A null user or user id toasts the server's message, or the
                                // network message when no JSON came back; on success the user is
                                // stored with auto-login on, but the screen stays open and no
                                // callback is sent.
                                if (newUser == null || newUser.getUserid() == null) {
                                    showToast(json == null ? "网络连接失败，请检查网络设置" : json.optString("message"));
                                    return;
                                }
                                UserRepository.currentUser = newUser;
                                AutoLoginPrefs.saveAutoName(appContext, newUser.getUserAccount());
                                AutoLoginPrefs.setAutoLogin(appContext, true);
                                SessionPrefs.setCachedUser(newUser);
                                SessionPrefs.saveLoginUser(appContext, json);
                                DebugLog.print("------- ID_REGIST ------end ");
                            }
                        });
                    }
                }).start();
                break;
            default:
                // Other ids are ignored; the back button and the close id both step back through
                // onStart.
                if (id == RegisterView.ID_BACK_BUTTON || id == CLOSE_BUTTON_ID) {
                    onStart();
                }
        }
    }

    /**
     * Key Event
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean hasconsumed = false;
        // Back is handled like close, one view back or finishing the screen; other keys are left
        // unconsumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onStart();
            hasconsumed = true;
        }
        return hasconsumed;
    }

    /**
     * A reply with an account saves it (SessionStore, with the auto-login choice), answers the
     * handler and finishes; any other shows the server's message.
     */
    private void onLoginReply(JSONObject json, LoginUser user) {
        // Marking the status failed here means a later back sends failed rather than cancelled.
        if (user == null || user.getUserid() == null) {
            resetStatus(false);
            showToast(json == null ? "网络连接失败，请检查网络设置" : json.optString("message"));
            return;
        }
        AutoLoginPrefs.saveAutoName(appContext, user.getUserAccount());
        // Unlike register, auto-login follows the choice on the login form.
        AutoLoginPrefs.setAutoLogin(appContext, loginLayout.autoLogin);
        SessionPrefs.setCachedUser(user);
        SessionPrefs.saveLoginUser(appContext, json);
        UserSession session = new UserSession();
        // Integer.parseInt needs a decimal user id; a non-numeric one throws before the callback
        // is filled.
        session.userId = Integer.parseInt(user.getUserid());
        session.userAccount = user.getUserAccount();
        session.password = userPassword;
        SessionStore.getInstance(activity).saveSession(session);
        callbackInfo.statusCode = LoginCallbackInfo.STATUS_SUCCESS;
        callbackInfo.userName = user.getUserAccount();
        callbackInfo.timestamp = user.getLoginTime();
        callbackInfo.sign = user.getSign();
        callbackInfo.tokenId = user.getAccessToken();
        callbackInfo.gmUid = user.getUserid();
        // The callback carries the user's account, login time, sign, access token and id to the
        // caller before the activity finishes.
        sendCallback();
        activity.finish();
    }

    /**
     * 失败重置数据
     */
    public void resetStatus(boolean b) {
        // The status set here goes out with the next sendCallback.
        callbackInfo.statusCode = LoginCallbackInfo.STATUS_FAILED;
    }

    public void dismissDialog() {
        // Cancels only a dialog that is showing.
        if (loginDialog != null && loginDialog.isShowing()) {
            loginDialog.cancel();
        }
    }

    /** Focus comes back to the window once the account list is closed. */
    public void onWindowFocusChanged() {
        waitPopupDismissed();
    }

    public void dismissPopup() {
        if (accountPopup != null && accountPopup.isShowing()) {
            // Focus is dropped before dismissing; popupDismissed is set to true even when no popup
            // was open.
            accountPopup.setFocusable(false);
            accountPopup.dismiss();
        }
        popupDismissed = true;
    }

    /**
     * 倒计时结束后执行任务
     */
    class TimeoutTimer extends CountDownTimer {

        /**
         * Holds a task and dialog; when the countdown ends, onFinish hands the task to
         * asyncRunner, and ticks do nothing.
         */
        private LoginDialog dialog;
        private AsyncTask<Void, ?, ?> task;

        public TimeoutTimer(long millisInFuture, long countDownInterval, AsyncTask<Void, ?, ?> task, LoginDialog dialog) {
            super(millisInFuture, countDownInterval);
            this.task = task;
            this.dialog = dialog;
        }

        @Override
        public void onFinish() {
            asyncRunner.execute(task, new Void[0]);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }
    }

    public List<UserSession> getSavedAccounts() {
        // Reads the same SessionStore that onLoginReply writes each successful login into.
        return SessionStore.getInstance(activity).getAllSessions();
    }

    class AccountItemClickListener implements AdapterView.OnItemClickListener {
        /**
         * The same list the adapter shows, so a row removed through the adapter is also gone here.
         */
        List<UserSession> accounts;

        public AccountItemClickListener(List<UserSession> accounts) {
            this.accounts = accounts;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The position indexes the shared list; picking a row fills both the account and its
            // saved password, then closes the popup.
            UserSession info = accounts.get(position);
            loginLayout.setEditAccount(info.userAccount);
            loginLayout.setEditPwd(info.password);
            dismissPopup();
        }
    }

}

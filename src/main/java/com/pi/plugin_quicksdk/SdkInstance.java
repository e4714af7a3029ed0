/*
 * Connects QuickSDK to the plugin's ISdkInstance contract. A lazily built singleton registers six
 * notifier objects with QuickSDK the first time it is fetched. Each notifier turns SDK results
 * into PiResult values for the PiCallback fields filled by the setters. SDK initialisation is
 * guarded by a None/Doing/Done state and a queue of waiting callbacks, which the init notifier
 * empties. Login results use 0 for success, 1 for cancel, 2 for failure and -99 for a JSON error.
 * Some logout paths and every exit path end the app through AppUtil.exitApp.
 */
package com.pi.plugin_quicksdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.pi.other.PiLog;
import com.pi.plugin.interfaces.base.ISdkInstance;
import com.pi.plugin.interfaces.constant.SdkPlatform;
import com.pi.util.AppUtil;
import com.pi.util.JsonUtils;
import com.pi.util.LogUtils;
import com.pi.util.PiCallback;
import com.pi.util.PiResult;
import com.quicksdk.Extend;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * QuickSDK的登录插件的实现
 */

public class SdkInstance implements ISdkInstance {
    private static SdkInstance sSdkInstance;

    @SuppressLint("WrongConstant")
    private SdkInstance() {
        // The channel type is read once, here. The logout notifier compares it with 259 to decide
        // whether a logout counts as an account switch.
        this.QuickChannel = Extend.getInstance().getChannelType();
    }

    /**
     * The first call builds the instance and registers its notifiers. Later calls return that same
     * object and register nothing again.
     */
    public static SdkInstance getInstance() {
        if (sSdkInstance == null) {
            sSdkInstance = new SdkInstance();
            final Activity activity = AppUtil.getCurrentActivity();
            sSdkInstance.setQuickCallback(activity);
        }
        return sSdkInstance;
    }

    /**
     * All registrations share one try block. If one call throws, the notifiers after it are not
     * registered and the error is only logged.
     */
    private void setQuickCallback(final Activity activity) {
        try {
            //  QuickSdk 异步接口回调
            QuickSDK.getInstance().setInitNotifier(mInitNotifier);
            QuickSDK.getInstance().setLoginNotifier(mLoginNotifier);
            QuickSDK.getInstance().setLogoutNotifier(mLogoutNotifier);
            QuickSDK.getInstance().setSwitchAccountNotifier(mSwitchAccountNotifier);
            QuickSDK.getInstance().setPayNotifier(mPayNotifier);
            QuickSDK.getInstance().setExitNotifier(mExitNotifier);
        } catch (Exception e) {
            LogUtils.e("setQuickCallback failed, e = " + e.getMessage());
            e.printStackTrace();
        }
    }


    private int QuickChannel;

    /**
     * This is a one-shot callback for a single login request. Each login outcome (cancel, failure
     * or success) sets it to null after notifying it.
     */
    private PiCallback<JSONObject> mLoginCb;
    /**
     * Unlike mLoginCb, this listener is never cleared here, so it hears every login outcome.
     */
    private PiCallback<JSONObject> mLoginListener;
    private PiCallback<Object> mLogoutCb;
    private PiCallback<Object> mLogoutListener;
    /**
     * This receives account switch results. On channel 259 it also receives a logout success,
     * reported as code 0 with the message "切换账号".
     */
    private PiCallback<JSONObject> mCheckCb;
    /**
     * This receives every pay result and is not cleared after one, so a later payment reports to
     * whichever callback was set last.
     */
    private PiCallback<JSONObject> mCbPay;

    private InitNotifier mInitNotifier = new InitNotifier() {
        @Override
        public void onFailed(String message, String trace) {
            LogUtils.d("quick 初始化失败");
            // A failure sends false to the waiting callbacks, then empties the queue and resets
            // the state to None, so the next init call starts a new SDK init.
            for (int i = 0; i < mInitCbs.size(); ++i) {
                final SdkInitCallback cb = mInitCbs.get(i);
                LogUtils.d("cbcb::",cb);
                LogUtils.d("mInitCbs.size()::",mInitCbs.size());
                cb.run(false);


            }
            mInitCbs.clear();
            mInitState = InitState.None;
        }

        @Override
        public void onSuccess() {
            LogUtils.d("quick 初始化成功");
            // Every queued callback gets true. The queue is then emptied and the state set to
            // Done, so later init calls answer at once without calling the SDK.
            for (int i = 0; i < mInitCbs.size(); ++i) {
                final SdkInitCallback cb = mInitCbs.get(i);
                cb.run(true);
            }
            mInitCbs.clear();
            mInitState = InitState.Done;

        }
    };

    private LoginNotifier mLoginNotifier = new LoginNotifier() {
        @Override
        public void onCancel() {
            LogUtils.d("QuickSDK LoginPlugin, mLoginNotifier onCancel");
            // 登录取消
            if (null != mLoginCb) {
                // Code 1 with null data. Both the caller and the listener are told, then the
                // one-shot callback is dropped so a later result cannot reach an old request.
                mLoginCb.on(new PiResult<JSONObject>(1, "登录取消", null));
            }

            if (null != mLoginListener) {
                mLoginListener.on(new PiResult<JSONObject>(1, "登录取消", null));
            }
            mLoginCb = null;
        }

        @Override
        public void onFailed(String message, String trace) {
            LogUtils.d("QuickSDK LoginPlugin, mLoginNotifier onFailed, message = " + message + ", trace: " + trace);
            // 登录失败
            try {
                // The SDK message and trace are packed into a JSON string and sent as the result
                // message, with code 2 and null data.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("message", message);
                jsonObject.put("trace", trace);

                if (null != mLoginCb) {
                    mLoginCb.on(new PiResult<JSONObject>(2,
                            jsonObject.toString(), null));
                }
                if (null != mLoginListener) {
                    mLoginListener.on(new PiResult<JSONObject>(2,
                            jsonObject.toString(), null));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mLoginCb = null;
        }

        @Override
        public void onSuccess(UserInfo userInfo) {

            LogUtils.d("QuickSDK LoginPlugin, mLoginNotifier onSuccess");
            LogUtils.d("uid==",userInfo.getUID());


            try {

                // UserInfo is turned into JSON text and parsed back into a JSONObject. That object
                // goes out as the data of a code 0 result.
                String json = JsonUtils.objToJson(userInfo);
                LogUtils.d("uid22==", json.toString());

                JSONObject jsonObject = new JSONObject(json);


                if (null != mLoginCb) {
                    mLoginCb.on(new PiResult<JSONObject>(0, jsonObject));
                    // The login log entry is only written when a one-shot login request is
                    // waiting, not for the listener alone.
                    PiLog.piLogin();
                }
                if (null != mLoginListener) {
                    mLoginListener.on(new PiResult<>(0,
                            jsonObject));
                }
            } catch (JSONException e) {
                // If the JSON text cannot be parsed, both callbacks get code -99 carrying the
                // exception message.
                if (null != mLoginCb) {
                    mLoginCb.on(new PiResult<JSONObject>(-99,
                            e.getMessage()));
                }
                if (null != mLoginListener) {
                    mLoginListener.on(new PiResult<JSONObject>(-99,
                            e.getMessage()));
                }
                e.printStackTrace();
            }
            mLoginCb = null;

        }

    };

    private LogoutNotifier mLogoutNotifier = new LogoutNotifier() {
        @Override
        public void onFailed(String message, String trace) {
            LogUtils.d("QuickSDK LoginPlugin, mLogoutNotifier onFailed, message = " + message +
                    ", trace: " + trace);
            // Only the logout callback hears a failure, as code 2 with message and trace in JSON.
            // The listener is not told.
            if (null != mLogoutCb) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("message", message);
                    jsonObject.put("trace", trace);
                    mLogoutCb.on(new PiResult<Object>(2,
                            jsonObject.toString()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onSuccess() {
            LogUtils.d("QuickSDK LoginPlugin, mLogoutNotifier onSuccess");
            LogUtils.d("mLogoutCb == ",mLogoutCb);

            // There are three outcomes. If a logout callback is set, it gets 0 and the init state
            // goes back to None, so the next init call starts the SDK again. If not, and a switch
            // callback exists on channel 259, the logout is reported to it as an account switch.
            // Otherwise the app exits. mLogoutCb is never cleared, so once it is set the first
            // branch wins on every later logout.
            if (null != mLogoutCb) {

                mLogoutCb.on(new PiResult<Object>(0, null));
                mInitState = InitState.None;
            }
            else if (null != mCheckCb && QuickChannel == 259) {
                mInitState = InitState.None;
                mCheckCb.on(new PiResult<JSONObject>(0, "切换账号"));

            }
            else {
                AppUtil.exitApp();
            }

            // A registered logout listener hears every logout success as well.
            LogUtils.d("mLogoutNotifier == ",mLogoutNotifier);
            if(null != mLogoutListener) {
                mLogoutListener.on(new PiResult<Object>(0, null));
            }
        }
    };

    /**
     * Cancel and failure are only logged. Only a success reaches mCheckCb.
     */
    private SwitchAccountNotifier mSwitchAccountNotifier = new SwitchAccountNotifier() {
        @Override
        public void onCancel() {
            LogUtils.d("QuickSDK LoginPlugin, mSwitchAccountNotifier onSuccess");
        }

        @Override
        public void onFailed(String message, String trace) {
            LogUtils.d("QuickSDK LoginPlugin, mSwitchAccountNotifier onFailed, message = " +
                    message + ", trace: " + trace);
        }

        @Override
        public void onSuccess(UserInfo userInfo) {
            LogUtils.d("返回新账号的userInfo::",userInfo);
            LogUtils.d("QuickSDK LoginPlugin, mSwitchAccountNotifier onSuccess");

            // The new account's UserInfo goes through the same JSON round trip as login. It is
            // delivered to mCheckCb as code 0 data.
            String json = JsonUtils.objToJson(userInfo);
            LogUtils.d("切换账号==", json.toString());
            try {
                JSONObject jsonObject = new JSONObject(json);
                if (null != mCheckCb) {
                    mCheckCb.on(new PiResult<JSONObject>(0, jsonObject));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    private PayNotifier mPayNotifier = new PayNotifier() {
        @Override
        public void onCancel(String s) {
            // A cancel is reported as code 1. s is stored under cpOrderID in a JSON string used as
            // the result message.
            if (null != mCbPay) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("cpOrderID", s);
                    mCbPay.on(new PiResult<JSONObject>(1,
                            jsonObject.toString()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFailed(String s, String s1, String s2) {
            // A failure is reported as code 2. s, s1 and s2 go into the message JSON as cpOrderID,
            // message and trace.
            if (null != mCbPay) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("cpOrderID", s);
                    jsonObject.put("message", s1);
                    jsonObject.put("trace", s2);

                    mCbPay.on(new PiResult<JSONObject>(2,
                            jsonObject.toString()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onSuccess(String s, String s1, String s2) {
            if (null != mCbPay) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("sdkOrderID", s);
                    jsonObject.put("cpOrderID", s1);
                    jsonObject.put("extrasParams", s2);
                    // A success is reported as code 0 with a null message. The order data is the
                    // result's data: s as sdkOrderID, s1 as cpOrderID and s2 as extrasParams.
                    mCbPay.on(new PiResult<JSONObject>(0, null, jsonObject));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Both outcomes end the app, so a failed SDK exit still closes it.
     */
    private ExitNotifier mExitNotifier = new ExitNotifier() {
        @Override
        public void onFailed(String message, String trace) {
            LogUtils.d("QuickSdk ExitNotifier::onFailed");
            AppUtil.exitApp();
        }

        @Override
        public void onSuccess() {
            LogUtils.d("QuickSdk ExitNotifier::onSuccess");
            AppUtil.exitApp();
        }
    };

    @Override
    public Object getSDKInstance() {
        // No underlying SDK object is exposed through this accessor.
        return null;
    }

    @Override
    public String getName() {
        return "quicksdk";
    }

    // 初始化
    enum InitState {
        /**
         * None means init has not started, or was reset by a failure or a logout. Doing means the
         * SDK init call is out and waiting for the notifier. Done means it succeeded.
         */
        None,
        Doing,
        Done
    }

    private InitState mInitState = InitState.None;
    /**
     * These callbacks wait for the current SDK init. Only the init notifier runs them and clears
     * the list.
     */
    private ArrayList<SdkInitCallback> mInitCbs = new ArrayList<>();

    /**
     * The work runs on the UI thread. For example, if the first call sees None, it queues its
     * callback, sets Doing and calls the SDK. A second call during Doing only queues its callback.
     * When onSuccess fires, both get true. A third call after Done gets true at once. A null
     * callback is allowed and is simply not queued.
     */
    public void init(final Activity activity, final SdkInstance.SdkInitCallback cb) {
        activity.runOnUiThread(new Runnable() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void run() {
                if (mInitState == InitState.Done) {
                    LogUtils.d("Done");
                    if (cb != null) {
                        cb.run(true);
                    }
                    return;
                }
                if (cb != null) {
                    mInitCbs.add(cb);
                }
                if (mInitState == InitState.Doing) {
                    LogUtils.d("Doing");
                    return;
                }
                mInitState = InitState.Doing;

                LogUtils.d("渠道id ==",Extend.getInstance().getChannelType());
                try {
                    // Product code and key come from the "quicksdk" platform config. Any exception
                    // while reading them or calling init is answered as a failed init.
                    String code = SdkPlatform.getSdkPlatformListBean().getSdkPlatformBean("quicksdk").getInitConfig("product_code").value;
                    String key = SdkPlatform.getSdkPlatformListBean().getSdkPlatformBean("quicksdk").getInitConfig("product_key").value;
                    Sdk.getInstance().init(activity, code, key);
                } catch (Exception e) {
                    e.printStackTrace();
                    mInitNotifier.onFailed(e.getMessage(), null);
                }

            }
        });
    }

    /**
     * Unlike init, this starts the SDK init again even when the state is Done, and is skipped only
     * while Doing. It queues no callback, so only callbacks already waiting hear the result.
     */
    public void reInit(final Activity activity) {

        LogUtils.d("重新初始化quickSDK");
        activity.runOnUiThread(new Runnable() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void run() {
                if (mInitState == InitState.Doing) {
                    LogUtils.d("Doing");
                    return;
                }
                mInitState = InitState.Doing;
                LogUtils.d("渠道id ==",Extend.getInstance().getChannelType());
                try {
                    String code = SdkPlatform.getSdkPlatformListBean().getSdkPlatformBean("quicksdk").getInitConfig("product_code").value;
                    String key = SdkPlatform.getSdkPlatformListBean().getSdkPlatformBean("quicksdk").getInitConfig("product_key").value;
                    Sdk.getInstance().init(activity, code, key);
                } catch (Exception e) {
                    e.printStackTrace();
                    mInitNotifier.onFailed(e.getMessage(), null);
                }

            }
        });
    }


    /**
     * Each call replaces the previous switch callback. Only one is held at a time.
     */
    public void registerAccountSwitchCb(PiCallback<JSONObject> cb) {
        mCheckCb = cb;
        LogUtils.d("mCheckCb===",mCheckCb);
    }

    /**
     * This setter and the four that follow each fill a single slot, replacing any callback set
     * before.
     */
    void setLoginCb(PiCallback<JSONObject> cb) {
        mLoginCb = cb;
    }

    void setLoginListener(PiCallback<JSONObject> cb) {
        mLoginListener = cb;
    }

    void setPayCb(PiCallback<JSONObject> cb) {
        mCbPay = cb;
    }

    public void setLogoutCb(PiCallback<Object> cb) {
        mLogoutCb = cb;
    }

    public void setLogoutListener(PiCallback<Object> cb) {
        mLogoutListener = cb;
    }

    /**
     * The callback receives true after the SDK reports a successful init. It receives false after
     * a reported failure or an exception while starting init.
     */
    public interface SdkInitCallback {
        void run(boolean success);
    }
}

/*
 * Works like ResultCallback, turning an HTTP reply into a BaseResponse for GameSdkManager, but
 * routes every outcome to just two manager methods. A parsed reply with code 15 goes to
 * startForResult and any other code to sendResult, whether or not a dataClass was given. A
 * transport failure also goes to sendResult, as code -1. A dataClass changes only the parse target
 * and adds the toast: only then is a non-empty server message shown to the user before the result
 * is sent on.
 */
package api;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import sdk.bridge.GameSdkManager;
import sdk.core.model.BaseResponse;
import app.core.util.device.JsonUtil;
import app.core.util.device.MidLogger;
import http.core.client.request.BaseCallback;

@SuppressLint("HandlerLeak")
public class ToastResultCallback<T> extends BaseCallback<T> {

    /**
     * Both the outcome passed from onSuccess and the server code that counts as success.
     */
    private final int successCode = 15;
    private final int failureCode = 1;
    private Activity activity;
    private Class<?> dataClass;
    private String message;
    private int what;

    private String toJsonString(T t) {
        String s = t.toString();
        // keep only the outermost JSON object of the response text
        if (s != null && s.contains("{") && s.contains("}"))
        {
            // Same trimming as ResultCallback: from the first '{' to the last '}', inclusive, then
            // formatJson.
            return LoginSettings.formatJson(s.substring(s.indexOf("{"), s.lastIndexOf("}") + 1));
        }
        return s;
    }

    @Override
    public void onSuccess(T t) {
        super.onSuccess(t);
        MidLogger.logError("-------onSuccess---->t:" + t.toString());
        doForResult(successCode, toJsonString(t), null);
    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
        super.onFailure(t, strMsg);
        MidLogger.logError("-------onFailure--------");
        doForResult(failureCode, null, strMsg);
    }

    /**
     * With this constructor dataClass stays null and what stays 0.
     */
    public ToastResultCallback(Context activity) {
        this.activity = (Activity) activity;
    }

    public ToastResultCallback(Context activity, Class<?> dataClass) {
        super();
        this.dataClass = dataClass;
        this.activity = (Activity) activity;
    }

    public ToastResultCallback(Context activity, Class<?> dataClass, int what) {
        super();
        this.dataClass = dataClass;
        this.what = what;
        this.activity = (Activity) activity;
    }

    /**
     * activity stays null, so doForResult returns without reporting anything.
     */
    public ToastResultCallback() {
        super();
    }

    /**
     * outcome is the transport outcome, not the server code. Nothing is reported when activity is null
     * or the body does not parse into an object.
     */
    public void doForResult(int outcome, String str, String errMsg) {
        MidLogger.logError("-------doForResult--------" + outcome);

        if (activity == null) {
            return;
        }

        BaseResponse response;
        if (outcome == successCode) {
            MidLogger.logError("-------doForResult----3----");
            if (null != dataClass) {
                MidLogger.logError("-------doForResult----4----" + str);
                // dataClass must be BaseResponse or a subclass, or this cast throws.
                response = (BaseResponse) JsonUtil.fromJson(str, dataClass);
                // A server error with a message is toasted here, then still sent on through
                // sendResult below.
                if (response != null && response.getCode() != successCode) {
                    if (!response.getMessage().equals("")) {
                        Toast.makeText(activity, response.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
                if (response != null && response.getCode() == successCode) {
                    MidLogger.logError("-------doForResult----5----");
                }
                if (response == null) {
                    return;
                }
                if (response.getCode() == successCode) {
                    try {
                        // Exceptions from startForResult are printed and not rethrown; the
                        // sendResult calls are not wrapped this way.
                        GameSdkManager.getInstance().startForResult(what, response);
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                } else {
                    "".equals(response.getMessage());
                    GameSdkManager.getInstance().sendResult(what, response);
                }

            } else {
                MidLogger.logError("-------doForResult----6----");
                // Without a dataClass no toast is shown; the routing by code matches the branch
                // above.
                response = (BaseResponse) JsonUtil.fromJson(str, BaseResponse.class);
                if (response != null && response.getCode() == successCode) {
                    MidLogger.logError("-------doForResult----7----");
                }
                MidLogger.logError("-------doForResult----8----");
                if (response == null) {
                    return;
                }
                if (response.getCode() == successCode) {

                    try {
                        GameSdkManager.getInstance().startForResult(what, response);
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                } else {
                    "".equals(response.getMessage());
                    GameSdkManager.getInstance().sendResult(what, response);
                }
            }

        } else {
            MidLogger.logError("-------doForResult----2----");
            if (activity == null) {
                return;
            }

            // Continues only if a fresh BaseResponse does not already hold code 15. The failure
            // then reaches sendResult as code -1, with the transport's message.
            response = new BaseResponse();
            if (response.getCode() == successCode) {
                return;
            }
            response.setCode(-1);
            response.setMessage(errMsg);
            GameSdkManager.getInstance().sendResult(what, response);
        }
    }
}

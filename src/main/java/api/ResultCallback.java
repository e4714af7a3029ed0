/*
 * Turns an HTTP reply into a BaseResponse and passes it to GameSdkManager under the request's what
 * value. onSuccess cuts the reply text down to its outermost JSON object and calls doForResult
 * with successCode; onFailure calls it with failureCode and the transport message. With a
 * dataClass, a reply whose code is not 15 shows its message as a toast and goes to
 * requestPermissions, while code 15 goes to dispatchResult. Without one, the reply is parsed as
 * BaseResponse and goes to startForResult or sendResult.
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
public class ResultCallback<T> extends BaseCallback<T> {

    /**
     * Used twice: as the outcome onSuccess passes to doForResult, and as the server code a parsed
     * response must hold to count as success.
     */
    private final int successCode = 15;
    private final int failureCode = 1;
    /**
     * Cast from the Context each constructor receives, so a context that is not an Activity makes
     * the constructor throw ClassCastException.
     */
    private Activity activity;
    private Class<?> dataClass;
    private String message;
    private int what;

    private String toJsonString(T t) {
        String string = t.toString();
        System.out.println("json-->>" + string);
        // keep only the outermost JSON object of the response text
        if (string != null && string.contains("{") && string.contains("}"))
        {
            // e.g. 'x{"code":15}y' keeps '{"code":15}' before formatJson; text lacking either
            // brace is returned as is.
            return LoginSettings.formatJson(string.substring(string.indexOf("{"), string.lastIndexOf("}") + 1));
        }
        return string;
    }

    @Override
    public void onSuccess(T t) {
        super.onSuccess(t);
        MidLogger.logError("-------onSuccess--->t:" + t.toString());
        doForResult(successCode, toJsonString(t), null);
    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
        super.onFailure(t, strMsg);
        MidLogger.logError("-------onFailure--------");
        doForResult(failureCode, null, strMsg);
    }

    /**
     * Leaves dataClass null and what 0, so results take the BaseResponse path under what 0.
     */
    public ResultCallback(Context activity) {
        this.activity = (Activity) activity;
    }

    public ResultCallback(Context activity, Class<?> dataClass) {
        super();
        this.dataClass = dataClass;
        this.activity = (Activity) activity;
    }

    public ResultCallback(Context activity, Class<?> dataClass, int what) {
        super();
        this.dataClass = dataClass;
        this.what = what;
        this.activity = (Activity) activity;
    }

    /**
     * Leaves activity null, so doForResult reports nothing for a callback built this way.
     */
    public ResultCallback() {
        super();
    }

    /**
     * outcome is the transport outcome (successCode or failureCode), not the server code. Nothing is
     * reported when activity is null or the body does not parse.
     */
    public void doForResult(int outcome, String str, String errMsg) {
        MidLogger.logError("-------doForResult----1----msg:" + str);
        if (activity == null) {
            return;
        }

        BaseResponse response;
        if (outcome == successCode) {
            MidLogger.logError("-------doForResult----3----");
            if (null == dataClass) {
                MidLogger.logError("-------doForResult----6----");
                // Only BaseResponse fields are read when no dataClass was given.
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
                        // Exceptions from the manager are printed and not rethrown, so they stay
                        // inside this callback.
                        GameSdkManager.getInstance().startForResult(what, response);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    "".equals(response.getMessage());
                    GameSdkManager.getInstance().sendResult(what,response);
                }


            } else {
                MidLogger.logError("-------doForResult----4----" + str);
                // Parsed as the given model class and cast to BaseResponse, so dataClass must be
                // BaseResponse or a subclass or the cast throws.
                response = (BaseResponse) JsonUtil.fromJson(str, dataClass);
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
                        GameSdkManager.getInstance().dispatchResult(what, response);
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                } else {
                    "".equals(response.getMessage());
                    // Server errors on this path go to requestPermissions, the same method that
                    // receives transport failures below.
                    GameSdkManager.getInstance().requestPermissions(what, response);
                }

            }


        } else {
            MidLogger.logError("-------doForResult----2----");
            if (activity == null) {
                return;
            }

            // Continues only if a fresh BaseResponse does not already hold code 15. The failure
            // then reaches the manager as code -1, with the transport's message.
            response = new BaseResponse();
            if (response.getCode() == successCode) {
                return;
            }
            response.setCode(-1);
            response.setMessage(errMsg);
            GameSdkManager.getInstance().requestPermissions(what, response);
        }
    }
}

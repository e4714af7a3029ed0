/*
 * Holds SDK-wide constants, a few mutable static strings, and a lazily created singleton whose
 * only instance state is two flags, one for logging and one for debugging. Callers reach the flags
 * through getInstance(). clearInstance() drops the shared reference, so the next getInstance()
 * builds a fresh object with both flags back to false.
 */
package sdk.config;

import java.util.HashMap;

import api.ApiService;

public class SdkConfig {
    public static final String DATA_FILE_PATH = "/pgame/data/code/DQ.DAT";
    public static final String SDK_VERSION = "2.6.0";
    /**
     * Read once when the class is initialised, so a later change to ApiService.baseUrl does not
     * show up here.
     */
    public static final String SERVER_NAME = ApiService.baseUrl;
    public static final String LOADING_TEXT = "加载中...";
    public static final String LOGIN_TEXT = "登录中...";
    public static final String VERIFYING_TEXT = "验证中...";
    public static final String INITIALIZING_TEXT = "初始化...";
    public static final String NOT_IMPLEMENTED_TEXT = "该接口没有实现";
    public static final String NOT_LOGGED_IN_TEXT = "该用户尚未登录";
    public static final int CODE_LENGTH = 22;
    public static String CORE_VERSION = "1.2.4";
    public static String statusText = "";
    public static SdkConfig instance = null;
    public static String serverUrl = "";
    private boolean logEnabled;
    private boolean debugEnabled;
    private final String serverType = "debugServer";
    private HashMap<String, String> configMap;

    private SdkConfig() {
    }

    public static SdkConfig getInstance() {
        // Created on the first call; both boolean flags start out false.
        if (instance == null) {
            instance = new SdkConfig();
        }
        return instance;
    }

    public void clearInstance() {
        instance = null;
    }

    public boolean isLogEnabled() {
        return logEnabled;
    }

    public void setLogEnabled(boolean logEnabled) {
        this.logEnabled = logEnabled;
    }

    public boolean isDebugEnabled() {
        return debugEnabled;
    }

    public void setDebugEnabled(boolean debugEnabled) {
        this.debugEnabled = debugEnabled;
    }
}

/*
 * Holds SDK start-up settings, a platform server id, an Android Context and a debug flag, as a
 * bean with no constructor logic, so all three start null or false until set.
 */
package sdk.data.model;

import android.content.Context;

public class SdkConfig {

    private String platformServerId;
    private Context context;
    private boolean debugModle;

    public String getPlatformServerId() {
        return platformServerId;
    }

    public void setContext(Context mCtx) {
        context = mCtx;
    }

    public boolean isDebugModle() {
        return debugModle;
    }

    public Context getContext() {
        return context;
    }

    public void setDebugModle(boolean debugModle) {
        this.debugModle = debugModle;
    }

    public void setPlatformServerId(String platformServerId) {
        this.platformServerId = platformServerId;
    }

   
}

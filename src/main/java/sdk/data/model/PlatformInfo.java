/*
 * Carries platform and app settings as a JsonModel keyed by the field names themselves. fromJson
 * reads every field, while toJson writes back only a subset: apexl, apexp, gameNewVersionUrl,
 * gameNewVersionInfo and the three forum fields are read but never written, so a fromJson then
 * toJson round trip drops them.
 */
package sdk.data.model;

import org.json.JSONException;
import org.json.JSONObject;

import app.webview.bridge.JsonModel;

/**
 * 平台版本信息
 *
 */
public class PlatformInfo extends JsonModel {
    public String appId;
    public String appKey;
    public String xxwanAppkey;
    public int refreshtime;
    public String platformId;
    public String platformUserId;
    public String appExt;
    public String platformUsername;
    public String appExt2;
    public String luntanUrl;
    public String appname;
    public String ext;
    public String ext2;
    public String gameName;
    public String apexl;
    public String apexp;
    /**
     * The empty-string defaults hold only until fromJson, which overwrites these four fields with
     * whatever getString returns for their keys.
     */
    public String curGameVersionCode = "";
    public String curGameVersionName = "";

    public String gameNewVersionUrl = "";
    public String gameNewVersionInfo = "";
    public String forumPageStatus;
    public String forumActivityStatus;
    public String forumActivityParam;
    public String userId;
    public String sdkVersion;
    public String platformCode;

    @Override
    public JSONObject toJson() {
        try {
            // Replaces the json field, so the object stored there by an earlier fromJson is no
            // longer referenced by this model after this call.
            json = new JSONObject();
            putString("appId", appId);
            putString("appKey", appKey);
            putString("xxwanAppkey", xxwanAppkey);
            putInt("refreshtime", refreshtime);
            putString("platformId", platformId);
            putString("platformUserId", platformUserId);
            putString("appExt", appExt);
            putString("platformUsername", platformUsername);
            putString("appExt2", appExt2);
            putString("luntanUrl", luntanUrl);
            putString("appname", appname);
            putString("ext", ext);
            putString("ext2", ext2);
            putString("gameName", gameName);
            putString("curGameVersionCode", curGameVersionCode);
            putString("curGameVersionName", curGameVersionName);
            putString("userId", userId);
            putString("sdkVersion", sdkVersion);
            putString("platformCode", platformCode);
            // The normal path returns here; the lines after the catch run only when a put throws
            // JSONException, and then return the partly filled object.
            return json;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Its result is discarded; only the println below produces output, printing the partial
        // JSON to standard out.
        toString();
        System.out.println("json--->>>" + json.toString());
        return json;
    }

    @Override
    public void fromJson(JSONObject json) {
        if (json == null)
            return;
        // Stored before any reads, since the getString and optInt calls below take only a key.
        this.json = json;
        appId = getString("appId");
        appKey = getString("appKey");

        xxwanAppkey = getString("xxwanAppkey");
        // Passes 0 as the fallback; this is the only numeric field in the model.
        refreshtime = this.optInt("refreshtime", 0);

        platformId = getString("platformId");
        platformUserId = getString("platformUserId");
        appExt = getString("appExt");
        platformUsername = getString("platformUsername");
        appExt2 = getString("appExt2");
        luntanUrl = getString("luntanUrl");
        appname = getString("appname");
        ext = getString("ext");
        ext2 = getString("ext2");
        gameName = getString("gameName");

        apexl = getString("apexl");
        apexp = getString("apexp");


        curGameVersionCode = getString("curGameVersionCode");
        curGameVersionName = getString("curGameVersionName");
        gameNewVersionUrl = getString("gameNewVersionUrl");
        gameNewVersionInfo = getString("gameNewVersionInfo");
        forumPageStatus = getString("forumPageStatus");
        forumActivityStatus = getString("forumActivityStatus");
        forumActivityParam = getString("forumActivityParam");
        userId = getString("userId");
        sdkVersion = getString("sdkVersion");
        platformCode = getString("platformCode");
    }

    @Override
    public String getType() {
        // This type tag is a full word, unlike the one-letter tags r and s of the call-result and
        // charge models.
        return "platforminfo";
    }

    @Override
    public String toString() {
        // Omits gameName, apexl, apexp, userId, sdkVersion and platformCode, so these do not
        // appear in logged output.
        return "PlatformInfo [appId=" + appId + ", appKey=" + appKey + ", xxwanAppkey="
                + xxwanAppkey + ", refreshtime=" + refreshtime + ", platformId=" + platformId
                + ", platformUserId=" + platformUserId + ", appExt=" + appExt + ", platformUsername="
                + platformUsername + ", appExt2=" + appExt2 + ", luntanUrl=" + luntanUrl
                + ", appname=" + appname + ", ext=" + ext + ", ext2=" + ext2
                + ", curGameVersionCode=" + curGameVersionCode + ", curGameVersionName="
                + curGameVersionName + ", gameNewVersionUrl=" + gameNewVersionUrl + ", gameNewVersionInfo="
                + gameNewVersionInfo + ", forumPageStatus=" + forumPageStatus + ", forumActivityStatus=" + forumActivityStatus +
                ", forumActivityParam=" + forumActivityParam + "]";
    }
}

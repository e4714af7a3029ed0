/*
 * Stores the logged-in user and its server and role details, each in its own private
 * SharedPreferences file (mode 0) under one key. The parsed LoginUser is kept in a static cache.
 * getUser loads and parses the user JSON through UserRepository once, then copies in server id,
 * role id and role name. Every save method writes only when getUser finds a user, so saveLoginUser
 * needs setCachedUser, or an already stored user, to have run first. clearSession wipes the files
 * and the cache.
 */
package app.sdk.login;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import app.network.model.LoginUser;
import app.pay.Logger;
import app.pay.UserRepository;

public class SessionPrefs {
    private static LoginUser cachedUser;
    public static boolean debugEnabled = true;

    /**
     * Five files are cleared, but "pwd" is not, so getPassword still returns the last saved
     * password after this runs.
     */
    public static void clearSession(Context context) {
        // commit writes synchronously, so the data is on disk when clearSession returns.
        context.getSharedPreferences("login_user", 0).edit().clear().commit();
        context.getSharedPreferences("serverid", 0).edit().clear().commit();
        context.getSharedPreferences("role", 0).edit().clear().commit();
        context.getSharedPreferences("roleid", 0).edit().clear().commit();
        context.getSharedPreferences("serverName", 0).edit().clear().commit();
        cachedUser = null;
    }

    public static void savePassword(Context context, String pwd) {
        LoginUser user = getUser(context);
        if (user != null) {
            // With no current user the password is silently not saved.
            context.getSharedPreferences("pwd", 0).edit().putString("pwd", pwd).commit();
        }
    }

    public static void saveServerName(Context context, String serverName) {
        LoginUser user = getUser(context);
        if (user != null) {
            context.getSharedPreferences("serverName", 0).edit().putString("serverName", serverName).commit();
        }
    }

    static String getServerId(Context context) {
        return context.getSharedPreferences("serverid", 0).getString("serverid", "");
    }

    public static void saveRoleId(Context context, String roleid) {
        LoginUser user = getUser(context);
        if (user != null) {
            context.getSharedPreferences("roleid", 0).edit().putString("roleid", roleid).commit();
        }
    }

    /**
     * This is the only way to supply a user before one is stored, which saveLoginUser needs in
     * order to write anything.
     */
    public static void setCachedUser(LoginUser userInfo) {
        cachedUser = userInfo;
    }

    public static void saveServerId(Context context, String serverid) {
        LoginUser user = getUser(context);
        if (user != null) {
            context.getSharedPreferences("serverid", 0).edit().putString("serverid", serverid).commit();
        }
    }

    public static void saveRole(Context context, String role) {
        LoginUser user = getUser(context);
        if (user != null) {
            context.getSharedPreferences("role", 0).edit().putString("role", role).commit();
        }
    }

    public static void saveLoginUser(Context context, JSONObject json) {
        LoginUser user = getUser(context);
        if (user != null) {
            // The JSON stored here is what loadUserFromPrefs parses after the cache is cleared or
            // the process restarts.
            context.getSharedPreferences("login_user", 0).edit().putString("user", json.toString()).commit();
            Logger.logError("保存当前登入用户信息：\n " + json.toString());
        }
    }

    public static LoginUser getUser(Context context) {
        // Role and server values are copied into the user only when it is first loaded. For
        // example, after saveRoleId(ctx, "42") the cached user keeps its old role id while
        // getRoleId returns "42", until clearSession empties the cache.
        if (cachedUser == null) {
            cachedUser = loadUserFromPrefs(context);
            if (cachedUser != null) {
                cachedUser.setServerId(getServerId(context));
                cachedUser.setRoleid(getRoleId(context));
                cachedUser.setRolename(getRole(context));
            }
        }
        return cachedUser;
    }

    static String getRole(Context context) {
        return context.getSharedPreferences("role", 0).getString("role", "");
    }

    public static String getPassword(Context context) {
        return context.getSharedPreferences("pwd", 0).getString("pwd", "");
    }

    static String getRoleId(Context context) {
        return context.getSharedPreferences("roleid", 0).getString("roleid", "");
    }

    static String getServerName(Context context) {
        return context.getSharedPreferences("serverName", 0).getString("serverName", "");
    }

    private static LoginUser loadUserFromPrefs(Context context) {
        // A missing user key yields "", which skips parsing and returns null.
        String userJson = context.getSharedPreferences("login_user", 0).getString("user", "");
        Logger.logError("从登入信息中取得用户信息：\n " + userJson);
        LoginUser user = null;
        if (!(userJson == null || userJson.equals(""))) {
            UserRepository repository = new UserRepository(context, null);
            try {
                user = repository.parseUser(new JSONObject(userJson));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return user;
    }

    public static boolean isLoggedIn(Context context) {
        // True when a user is cached or a stored user parses; there is no separate login flag
        // here.
        return getUser(context) != null;
    }
}

/*
 * Reads and writes the auto-login flag and the saved auto-login name in private SharedPreferences
 * files, each value stored under a key equal to its file name. It also turns a stored user JSON
 * into a login result code through UserRepository.
 */
package app.account.network;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import app.pay.Logger;
import app.pay.UserRepository;

public class AutoLoginPrefs {

    public static boolean isAutoLogin(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("isauto", Context.MODE_PRIVATE);
        // Returns false until setAutoLogin has stored a value.
        return sharedPreferences.getBoolean("isauto", false);
    }

    public static void clearAutoLogin(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("isauto", Context.MODE_PRIVATE);
        // commit writes synchronously, so the value read back for the log is the one just stored.
        sharedPreferences.edit().putBoolean("isauto", false).commit();
        Logger.logError("isauto：" + sharedPreferences.getBoolean("isauto", false));
    }

    public static void saveAutoName(Context context, String name) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("autoname", Context.MODE_PRIVATE);
        sharedPreferences.edit().putString("autoname", name).commit();
    }

    public static void setAutoLogin(Context context, boolean isauto) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("isauto", Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean("isauto", isauto).commit();
        Logger.logError("isauto：" + sharedPreferences.getBoolean("isauto", false));
    }

    /**
     * Returns -777 when no JSON is stored under the saved auto name or the JSON fails to parse.
     * Otherwise it returns 29 if the autoLogin result has code 5, and -29 for any other code,
     * including a missing one, which optInt reads as 0.
     */
    public int getLoginCode(Context context) {
        int result = -777;
        try {
            UserRepository repository = new UserRepository(context, null);
            String key = UserRepository.getAutoName(context);
            SharedPreferences sharedPreferences = context.getSharedPreferences("user", Context.MODE_PRIVATE);
            String json = sharedPreferences.getString(key, "");
            if (json.equals("")) {
                return -777;
            }
            JSONObject localObj = new JSONObject(json);
            JSONObject resultJson = repository.autoLogin(repository.parseUser(localObj));
            int code = resultJson.optInt("code");
            result = code == 5 ? 29 : -29;
        } catch (JSONException e) {
            result = -777;
            e.printStackTrace();
        }
        return result;
    }
}

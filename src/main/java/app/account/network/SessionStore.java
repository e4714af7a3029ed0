/*
 * Keeps saved user sessions in one SQLite table behind a lazily created singleton that holds a
 * single writable database. User names and passwords are written through DeviceUtils.encodeString
 * and read back through DeviceUtils.decodeNumericString, so every lookup by name encodes its
 * argument first to match the stored column. Each save stamps last_login_time, and most reads sort
 * by it descending, so the first row is the latest save. The auto_login column is copied from
 * AutoLoginPrefs at save time, and getAutoLoginSession filters on it.
 */
package app.account.network;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import app.network.model.UserSession;

public class SessionStore {

    private static final String TAG = "OoO08o";

    private final SQLiteDatabase database;
    private final Context context;

    private static SessionStore instance;

    private static final String TABLE_SESSION = "session";

    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_USER_NAME = "user_name";
    private static final String KEY_PASSWORD = "password";
    private static final String KEY_MONEY = "money";
    private static final String KEY_EMAIL = "email";
    private static final String KEY_AUTO_LOGIN = "auto_login";
    private static final String KEY_LAST_LOGIN = "last_login_time";

    /**
     * getWritableDatabase opens or creates the database file, running the helper's onCreate or
     * onUpgrade first. The context is kept for toContentValues.
     */
    private SessionStore(Context ctx) {
        context = ctx;
        SessionDbHelper dbHelper = new SessionDbHelper(ctx);
        this.database = dbHelper.getWritableDatabase();
    }

    /**
     * 解析用户基本信息
     *
     * @param cursor the cursor
     * @return the session
     */
    private UserSession parseBasicSession(Cursor cursor) {
        // Fills only the name and password, matching the two-column projection used by
        // getLoginList; other fields keep UserSession's defaults.
        UserSession usersession = new UserSession();
        usersession.userAccount = DeviceUtils.decodeNumericString(cursor.getString(cursor.getColumnIndex(KEY_USER_NAME)));
        usersession.password = DeviceUtils.decodeNumericString(cursor.getString(cursor.getColumnIndex(KEY_PASSWORD)));
        return usersession;
    }

    /**
     * Returns null for a null session. The auto-login flag comes from AutoLoginPrefs, not from the
     * session, and last_login_time is set to now, so each save moves that row to the front of the
     * ordered reads.
     */
    private ContentValues toContentValues(UserSession session) {
        if (session == null)
            return null;
        ContentValues cv = new ContentValues();
        cv.put(KEY_USER_ID, session.userId);
        cv.put(KEY_USER_NAME, DeviceUtils.encodeString(session.userAccount));
        cv.put(KEY_PASSWORD, DeviceUtils.encodeString(session.password));
        cv.put(KEY_MONEY, session.money);
        cv.put(KEY_EMAIL, session.bindEmail);
        cv.put(KEY_AUTO_LOGIN, AutoLoginPrefs.isAutoLogin(context) ? 1 : 0);
        cv.put(KEY_LAST_LOGIN, System.currentTimeMillis());
        return cv;
    }

    /**
     * Schema version 3. An upgrade from an older version runs onUpgrade, which drops the session
     * table and recreates it empty, so every saved session is lost.
     */
    class SessionDbHelper extends SQLiteOpenHelper {
        private static final int DB_VERSION = 3;
        private static final String DB_NAME = "douwan_sdk_db";
        private final String SQL_TABLE_CREATE = "create table if not exists session ( "
                + "_id integer primary key autoincrement , "
                + KEY_USER_ID + " String, "
                + KEY_USER_NAME + " String, "
                + KEY_PASSWORD + " String , "
                + KEY_EMAIL + " String , "
                + KEY_MONEY + " integer, "
                + KEY_AUTO_LOGIN + " integer, "
                + KEY_LAST_LOGIN + " long );";

        public SessionDbHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(SQL_TABLE_CREATE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.d("android__log", "Upgrading database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");
            db.execSQL("DROP TABLE IF EXISTS session");
            onCreate(db);
        }
    }

    /**
     * Reads only the cursor's current row, so callers must position the cursor first. It copies
     * every column except _id, auto_login and last_login_time.
     */
    private UserSession cursorToSession(Cursor cursor) {
        UserSession usersession = new UserSession();
        usersession.userId = cursor.getInt(cursor.getColumnIndex(KEY_USER_ID));
        usersession.userAccount = DeviceUtils.decodeNumericString(cursor.getString(cursor.getColumnIndex(KEY_USER_NAME)));
        usersession.password = DeviceUtils.decodeNumericString(cursor.getString(cursor.getColumnIndex(KEY_PASSWORD)));
        usersession.money = cursor.getInt(cursor.getColumnIndex(KEY_MONEY));
        usersession.bindEmail = cursor.getString(cursor.getColumnIndex(KEY_EMAIL));
        return usersession;
    }

    /**
     * The first caller's context is kept; later calls return the same instance whatever context
     * they pass.
     */
    public static SessionStore getInstance(Context ctx) {
        if (instance == null) {
            instance = new SessionStore(ctx);
        }
        return instance;
    }

    public boolean clearSessions() {
        if (database == null)
            return false;
        // A null where clause removes every row in the table.
        return database.delete(TABLE_SESSION, null, null) > 0;
    }

    /**
     * Check login boolean.
     *
     * @param account  the account
     * @param password 登录用户密码
     * @return the boolean
     */
    public boolean checkLogin(String account, String password) {
        if (database == null)
            return false;
        // This query only confirms that the name exists; its rows are not read.
        Cursor cursor = database.query(TABLE_SESSION, null, KEY_USER_NAME + "=?", new String[]{DeviceUtils.encodeString(account)}, null, null, KEY_LAST_LOGIN + " desc ");
        if (cursor.getCount() < 1) {
            cursor.close();
            return false;
        }
        cursor.close();
        //转成用户session对象
        UserSession userSession = getSessionByName(account);
        // getSessionByName queries again and takes the latest row for the name. The decoded stored
        // password must equal the given one exactly, including case.
        return password.equals(userSession.password);
    }

    public boolean saveSession(UserSession session) {
        if (session == null || database == null)
            return false;
        String userName = DeviceUtils.encodeString(session.userAccount);
        ContentValues cv = toContentValues(session);
        // Updates every row with the same encoded name, and inserts a new row if none match.
        // insert returns -1 on failure, which makes the result false. For example, a first save
        // updates 0 rows, inserts row id 1 and returns true.
        long cnt = database.update(TABLE_SESSION, cv, KEY_USER_NAME + "=?", new String[]{userName});
        if (cnt <= 0)
            cnt = database.insert(TABLE_SESSION, null, cv);
        return cnt > 0;
    }

    public boolean removeSession(String userName) {
        if (database == null)
            return false;
        String sql = "user_name=?";
        String[] args = new String[]{DeviceUtils.encodeString(userName)};
        // True only if at least one row with that encoded name was deleted.
        return database.delete(TABLE_SESSION, sql, args) > 0;
    }

    public UserSession getSessionByName(String userName) {
        // A null name returns null without querying; otherwise this returns the latest matching
        // row, or null when none matches.
        if (userName == null)
            return null;
        return querySession(KEY_USER_NAME + "=?", new String[]{DeviceUtils.encodeString(userName)});
    }

    public UserSession[] getSessionArray() {
        Cursor cursor = database.query(TABLE_SESSION, null, null, null, null, null, KEY_LAST_LOGIN + " desc ");
        List<UserSession> sessionList = new ArrayList<UserSession>();
        UserSession userSession;
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                userSession = cursorToSession(cursor);
                sessionList.add(userSession);
                cursor.moveToNext();
            }
        }
        cursor.close();
        // An empty table yields null rather than an empty array.
        if (sessionList.size() > 0) {
            return sessionList.toArray(new UserSession[sessionList.size()]);
        }
        return null;
    }


    public List<UserSession> getLoginList() {
        // distinct=true over name and password collapses duplicate pairs. No order is requested,
        // so the list comes back in whatever order SQLite returns.
        Cursor cursor = database.query(true, TABLE_SESSION, new String[]{KEY_USER_NAME, KEY_PASSWORD}, null, null, null, null, null, null);
        List<UserSession> sessionList = new ArrayList<UserSession>();
        UserSession userSession;
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                userSession = parseBasicSession(cursor);
                sessionList.add(userSession);
                cursor.moveToNext();
            }
        }
        cursor.close();
        if (sessionList.size() > 0) {
            return sessionList;
        } else {
            LogUtil.printObject(TAG, "数据" + cursor.getCount());
            return null;
        }
    }

    public List<UserSession> getAllSessions() {
        Cursor cursor = database.query(TABLE_SESSION, null, null, null, null, null, KEY_LAST_LOGIN + " desc ");
        List<UserSession> sessionList = new ArrayList<UserSession>();
        UserSession userSession;
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                userSession = cursorToSession(cursor);
                sessionList.add(userSession);
                cursor.moveToNext();
            }
        }
        cursor.close();
        // Same rows and order as getSessionArray, but as a list; null when the table is empty.
        if (sessionList.size() > 0) {
            return sessionList;
        }
        return null;
    }

    /**
     * 获取上一次自动登录的session
     */
    public UserSession getAutoLoginSession() {
        // Matches rows whose flag was 1 when last saved. SQLite converts the text argument to a
        // number for the integer column, and querySession returns the newest such row.
        return querySession(KEY_AUTO_LOGIN + "=?", new String[]{"1"});
    }

    public UserSession querySession(String selection, String[] args) {
        if (database == null)
            return null;
        UserSession userSession = null;
        Cursor cursor = database.query(TABLE_SESSION, null, selection, args, null, null, KEY_LAST_LOGIN + " desc ");
        // The loop breaks after one row, so only the first and newest match is converted; the
        // result is null when nothing matches or the database is null.
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                userSession = cursorToSession(cursor);
                break;
            }
        }
        cursor.close();
        return userSession;
    }
}

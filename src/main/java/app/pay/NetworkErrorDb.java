/*
 * Stores network error records in the tb_networkerrors SQLite table through NetworkErrorDbHelper.
 * The constructor opens a writable database at once, and every later method works on that one
 * handle until close is called. Each method skips the database work when the handle is null.
 * Inserts are capped: once the table holds ten rows, new records are dropped without notice.
 */
package app.pay;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import app.network.model.NetworkError;

public class NetworkErrorDb {

	public static final String DB_NAME = "networkerror";

	/** 数据库帮助类的对象 */
	private NetworkErrorDbHelper helper;
	/** 数据库对象 */
	private SQLiteDatabase db;

	public NetworkErrorDb(Context mContext) {
		helper = new NetworkErrorDbHelper(mContext, "networkerror.db");
		db = helper.getWritableDatabase();
	}

	public void insert(NetworkError model) throws Exception {

		if (model == null || db == null)
			return;

		// at most 10 records are kept
		String sql = "SELECT * FROM tb_networkerrors";
		Cursor cursor = db.rawQuery(sql, null);
		// Counts by loading every row; at 10 or more rows the method returns without inserting, so
		// older records are kept and newer ones lost.
		int count = cursor.getCount();
		cursor.close();
		if (count >= 10) {
			return;
		}

		db.beginTransaction();
		try {
			// The leading null goes to the first column and these four values follow in this
			// order, so they must match the table's column order.
			Object[] bindArgs = new Object[] { model.ntime, model.naction, model.ncode, model.nstatus };
			db.execSQL(
					"INSERT INTO tb_networkerrors VALUES(null, ?, ?, ?, ?)",
					bindArgs);
			db.setTransactionSuccessful();
		} finally {
			// endTransaction commits only if setTransactionSuccessful ran; an execSQL exception
			// rolls the insert back and still reaches the caller.
			db.endTransaction();
		}
	}

	public int clearAll() {
		if (db != null)
			return db.delete("tb_networkerrors", null, null);
		return 0;
	}

	public void close() {
		if (db != null) {
			db.close();
		}
	}

	public int deleteById(String nid) {
		if (db != null) {
			String where = "nid=?";
			// A null nid becomes the string "null" here.
			String[] whereValue = { String.valueOf(nid) };
			return db.delete("tb_networkerrors", where, whereValue);
		}
		// A null handle gives -1 here, while clearAll returns 0 in the same case.
		return -1;
	}

	public ArrayList<NetworkError> queryAll() {
		ArrayList<NetworkError> arraylist = null;

		if (db != null) {
			String sql = "SELECT * FROM tb_networkerrors";

			Cursor cursor = db.rawQuery(sql, null);
			if (cursor != null && cursor.getCount() > 0) {
				arraylist = new ArrayList<NetworkError>();
				while (cursor.moveToNext()) {
					NetworkError model = new NetworkError();
					model.nid = cursor.getString(cursor.getColumnIndex("nid"));
					model.ntime = cursor.getString(cursor.getColumnIndex("ntime"));
					model.naction = cursor.getString(cursor.getColumnIndex("naction"));
					model.ncode = cursor.getString(cursor.getColumnIndex("ncode"));
					model.nstatus = cursor.getString(cursor.getColumnIndex("nstatus"));
					arraylist.add(model);
				}
			}
			if (cursor != null)
				cursor.close();

		}
		// Null, not an empty list, comes back when the table is empty or the handle is null.
		return arraylist;
	}

}

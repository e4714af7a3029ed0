/*
 * Creates and opens a SQLite database with one table, tb_networkerrors. Each row holds a time,
 * action, code and status as text and is keyed by an auto-incrementing id.
 */
package app.pay;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class NetworkErrorDbHelper extends SQLiteOpenHelper {

	public static final String tableName = "tb_networkerrors";

	public static final String nidColumn = "nid";
	public static final String ntimeColumn = "ntime";
	public static final String nactionColumn = "naction";
	public static final String ncodeColumn = "ncode";
	public static final String nstatusColumn = "nstatus";

	private static final int dbVersion = 1;

	public NetworkErrorDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	/**
	 * Passes a null cursor factory, which selects the default, and dbVersion 1. SQLiteOpenHelper
	 * calls onCreate on first open and onUpgrade only when a higher version number is passed.
	 */
	public NetworkErrorDbHelper(Context context, String name) {
		this(context, name, null, dbVersion);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		StringBuilder sb = new StringBuilder();
		// IF NOT EXISTS keeps onCreate from failing when the table is already present in the
		// database file.
		sb.append(" CREATE TABLE IF NOT EXISTS " + tableName + " (")
				.append(" " + nidColumn + " integer PRIMARY KEY AUTOINCREMENT,")
				.append(" " + ntimeColumn + " text,")
				.append(" " + nactionColumn + " text,")
				.append(" " + ncodeColumn + " text,")
				.append(" " + nstatusColumn + " text")
				.append(" );");
		db.execSQL(sb.toString());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}


}

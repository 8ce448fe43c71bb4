/*
 * Serves the locked-app rows from a SQLite database through the ContentProvider interface. Query,
 * insert and delete all act on the single applock table whatever URI is passed, and the selection
 * and its arguments go straight to SQLiteDatabase.
 */
package cn.belrotor.launcher2;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * The locked apps: one row per activity, with its package and class name.
 */
public class AppLockTable extends ContentProvider {
	public static final Uri CONTENT_URI = Uri.parse("content://mobi.espier.launcherbeta.applock/applock");

	private static final String TABLE = "applock";

	private SQLiteOpenHelper helper;

	@Override
	public boolean onCreate() {
		// Only builds the helper; the database file and table are created on the first
		// getReadableDatabase or getWritableDatabase call.
		helper = new SQLiteOpenHelper(getContext(), "applock.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE " + TABLE
						+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT, pkgName TEXT, className TEXT)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		return helper.getReadableDatabase().query(TABLE, projection, selection, selectionArgs,
				null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		long id = helper.getWritableDatabase().insert(TABLE, null, values);
		// SQLiteDatabase.insert returns -1 on failure, which becomes null. Otherwise the row id is
		// appended, so id 7 gives CONTENT_URI with /7 at the end.
		return id < 0 ? null : ContentUris.withAppendedId(CONTENT_URI, id);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		// Returns the number of rows deleted; a null selection deletes every row.
		return helper.getWritableDatabase().delete(TABLE, selection, selectionArgs);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}

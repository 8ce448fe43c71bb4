/*
 * SQLite store of hub entries, with one TEXT column per COLUMNS name plus a signature column.
 * store replaces all rows in one transaction and records each package's signature. loadAll reads
 * the rows back as HubRecords, and getSignature and isStored look rows up by package name.
 */
package cn.belrotor.launcher2.apphub;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import cn.belrotor.base.util.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The hub entries last fetched, with the signature each package had when they were stored.
 */
class HubDatabase extends SQLiteOpenHelper {

	/**
	 * The order matters: store writes values in this order, loadAll reads them by index, and the
	 * HubRecord getters rely on these positions.
	 */
	static final String[] COLUMNS = { "id", "type", "extra", "version", "icon_url", "package_name",
			"description", "title", "update_time", "content", "category", "sort_order" };
	private static final String TABLE = "records";

	private final Context context;

	HubDatabase(Context context) {
		// The application context keeps the helper from holding an Activity.
		super(context.getApplicationContext(), "apphub.db", null, 1);
		this.context = context.getApplicationContext();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Produces "id TEXT, type TEXT", and so on up to "sort_order TEXT, signature TEXT".
		db.execSQL("CREATE TABLE " + TABLE + " (" + TextUtils.join(" TEXT, ", COLUMNS) + " TEXT, signature TEXT)");
	}

	/**
	 * There is nothing to migrate at schema version 1.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * @return the stored {@link HubRecord}s in the order they came
	 */
	List loadAll() {
		List result = new ArrayList();
		// Ordering by rowid returns rows in insertion order, which store keeps as the response's
		// item order.
		Cursor c = getReadableDatabase().query(TABLE, COLUMNS, null, null, null, null, "rowid");
		try {
			while (c.moveToNext()) {
				String[] values = new String[COLUMNS.length];
				for (int i = 0; i < values.length; i++)
					values[i] = c.getString(i);
				result.add(new HubRecord(values));
			}
		} finally {
			c.close();
		}
		return result;
	}

	void clear() {
		getWritableDatabase().delete(TABLE, null, null);
	}

	/**
	 * Replaces the stored entries with the response's.
	 */
	void store(HubResponse response) {
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		try {
			// The delete sits inside the transaction, so an exception part way through rolls back
			// to the old rows instead of leaving a partial list.
			db.delete(TABLE, null, null);
			for (HubResponseItem item : response.items) {
				// sortOrder comes last here to match COLUMNS, unlike its place among the item's
				// fields.
				String[] values = { item.id, item.type, item.extra, item.version, item.iconUrl, item.packageName,
						item.description, item.title, item.updateTime, item.content, item.category, item.sortOrder };
				ContentValues row = new ContentValues();
				for (int i = 0; i < values.length; i++)
					row.put(COLUMNS[i], values[i]);
				row.put("signature", DeviceInfo.getPackageSignature(context, item.packageName));
				db.insert(TABLE, null, row);
			}
			// Without this call, endTransaction rolls the delete and inserts back.
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * @return the signature stored with the package, or null
	 */
	String getSignature(String packageName) {
		Cursor c = getReadableDatabase().query(TABLE, new String[] { "signature" }, "package_name = ?",
				new String[] { packageName }, null, null, null);
		try {
			// When several rows share a package, the first one found is returned.
			return c.moveToFirst() ? c.getString(0) : null;
		} finally {
			c.close();
		}
	}

	boolean isStored(String packageName) {
		return DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE, "package_name = ?",
				new String[] { packageName }) > 0;
	}
}

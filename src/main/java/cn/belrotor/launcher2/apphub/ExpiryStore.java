/*
 * Records, per package name in private preferences, the millisecond time it was removed. load
 * copies every entry into a map, save overwrites an entry, and remove erases one only when its
 * time matches.
 */
package cn.belrotor.launcher2.apphub;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Iterator;
import java.util.Map;

/**
 * Keeps when each dismissed hub package was removed.
 */
class ExpiryStore {

	private final SharedPreferences prefs;

	ExpiryStore(Context context) {
		prefs = context.getSharedPreferences("apphub_expiry", Context.MODE_PRIVATE);
	}

	/**
	 * Puts each package with its removal time (milliseconds, as a String) into map.
	 */
	void load(Map map) {
		Iterator it = prefs.getAll().entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry pair = (Map.Entry) it.next();
			// Values come back as Long, so for example 1500 becomes the String "1500".
			map.put(pair.getKey(), String.valueOf(pair.getValue()));
		}
	}

	void save(String packageName, long time) {
		// commit writes synchronously before returning.
		prefs.edit().putLong(packageName, time).commit();
	}

	/**
	 * Forgets the package if it is still kept with the given removal time.
	 */
	void remove(String packageName, long time) {
		// Comparing times keeps a newer save from being erased by a remove for an older one; an
		// absent package reads as -1.
		if (prefs.getLong(packageName, -1) == time)
			prefs.edit().remove(packageName).commit();
	}
}

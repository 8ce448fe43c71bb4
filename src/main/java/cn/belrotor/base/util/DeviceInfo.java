/*
 * Provides two static lookups about the install. One is a random client id that is made on the
 * first call and stored under "client_id" in the private "device_info" preferences. The other is a
 * package's first signing certificate as a character string. The preferences file is the only
 * state shared between calls.
 */
package cn.belrotor.base.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.util.UUID;

public class DeviceInfo {

	/**
	 * @return an id for this installation, made once and kept in the preferences
	 */
	public static String getClientId(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("device_info", Context.MODE_PRIVATE);
		String id = prefs.getString("client_id", null);
		if (id == null) {
			id = UUID.randomUUID().toString();
			// commit writes to disk before it returns, so every later call finds this id and
			// returns it instead of making a new one.
			prefs.edit().putString("client_id", id).commit();
		}
		return id;
	}

	/**
	 * @return the first signing certificate of an installed package, or null when it is not installed
	 */
	public static String getPackageSignature(Context context, String packageName) {
		try {
			Signature[] signatures = context.getPackageManager().getPackageInfo(packageName,
					PackageManager.GET_SIGNATURES).signatures;
			return (signatures == null || signatures.length == 0) ? null : signatures[0].toCharsString();
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}

/*
 * Keeps the app-lock passcode as the "applock_passcode" string in home_settings, where an empty or
 * missing value means none is set. AppLockManager calls hasPasscode before prompting, and the
 * entered code is checked through verify.
 */
package cn.belrotor.launcher2.util;

import android.content.Context;
import android.content.SharedPreferences;

import cn.belrotor.launcher2.ui.ios.cb.SettingsHelper;

/**
 * Checks an entered passcode against the launcher's own, kept in "home_settings".
 */
public class LockVerifier {
	private final SharedPreferences prefs;

	public LockVerifier(Context context) {
		prefs = SettingsHelper.getInstance(context).getPreferences();
	}

	public boolean hasPasscode() {
		return prefs.getString("applock_passcode", "").length() > 0;
	}

	/**
	 * True when entered is the kept passcode. While none is kept, the first non-empty passcode
	 * entered at request 81 (turning app lock on) becomes it.
	 */
	public boolean verify(String entered, int requestCode) {
		// An empty entry is rejected before anything else, so "" can never become the passcode.
		if (entered.length() == 0) {
			return false;
		}
		if (!hasPasscode()) {
			if (requestCode != 81) {
				return false;
			}
			// commit writes synchronously, so hasPasscode is true as soon as this returns. A later
			// verify at request 81 then compares the entry instead of replacing the passcode.
			prefs.edit().putString("applock_passcode", entered).commit();
			return true;
		}
		return entered.equals(prefs.getString("applock_passcode", ""));
	}
}

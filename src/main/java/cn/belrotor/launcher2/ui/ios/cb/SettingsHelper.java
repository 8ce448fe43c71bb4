/*
 * Wraps the private "home_settings" SharedPreferences; getInstance builds a new helper on every
 * call, but all helpers read and write the same named file.
 */
package cn.belrotor.launcher2.ui.ios.cb;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Gives the launcher's "home_settings" preferences.
 */
public class SettingsHelper {

	private final SharedPreferences preferences;

	private SettingsHelper(Context context) {
		// The application context is taken so a helper built from an Activity does not keep that
		// Activity alive.
		preferences = context.getApplicationContext().getSharedPreferences("home_settings",
				Context.MODE_PRIVATE);
	}

	public static SettingsHelper getInstance(Context context) {
		return new SettingsHelper(context);
	}

	public SharedPreferences getPreferences() {
		return preferences;
	}
}

/*
 * Applies a stored language to the app's resources before the activity is created, so subclasses
 * inflate their views in that language.
 */
package cn.belrotor.ioslikeui.multilangsupport;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.Locale;

/**
 * Base activity that applies the language chosen in the app's settings, when one is set.
 */
public class MultiLanguageBaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		String language = getSharedPreferences("home_settings", Context.MODE_PRIVATE)
				.getString("language", "");
		// An empty or missing setting keeps the system locale; a stored "zh", for example, becomes
		// new Locale("zh").
		if (language.length() > 0) {
			Configuration config = getResources().getConfiguration();
			config.setLocale(new Locale(language));
			getResources().updateConfiguration(config, getResources().getDisplayMetrics());
		}
		// super.onCreate runs after the locale change, so the resources that it and subclasses
		// load already use the new locale.
		super.onCreate(savedInstanceState);
	}

	/**
	 * Shows or hides the activity's own status bar; activities without one do nothing.
	 */
	public void applyStatusBarSwitch() {
	}
}

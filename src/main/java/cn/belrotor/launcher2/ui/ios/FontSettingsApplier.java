/*
 * Reloads the launcher's settings, shows the given text as a toast and finishes; the context must
 * be an Activity, or the cast throws ClassCastException.
 */
package cn.belrotor.launcher2.ui.ios;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import cn.belrotor.launcher2.Launcher;

/**
 * Applies the saved label colour and size, shows the text and closes the settings screen.
 */
public class FontSettingsApplier {

	public void apply(Context context, String text) {
		Launcher.loadSettings(context);
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
		((Activity) context).finish();
	}
}

/*
 * Saves the crash prompt checkbox to SharedPreferences on every change.
 */
package cn.belrotor.launcher2;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

/** Stores the box's state as "excep_prompt": whether the next crash brings up the dialog. */
class ExcepPromptCheckListener implements CompoundButton.OnCheckedChangeListener {

	final SharedPreferences settings;

	ExcepPromptCheckListener(ExceptionActivity activity, SharedPreferences settings) {
		this.settings = settings;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// commit writes synchronously, so the value is stored before the callback returns.
		settings.edit().putBoolean("excep_prompt", isChecked).commit();
	}
}

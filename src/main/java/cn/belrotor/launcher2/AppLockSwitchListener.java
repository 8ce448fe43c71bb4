/*
 * Handles clicks on the app lock toggle: it turns the lock off locally, or starts passcode
 * verification through Launcher.appLockManager.
 */
package cn.belrotor.launcher2;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.ListView;

import mobi.espier.launcherbeta.R;

/**
 * The app lock toggle of ApplicationSelector: on turns off at once; off asks for the passcode
 * (request 81) and ApplicationSelector.onActivityResult turns it on.
 */
public class AppLockSwitchListener implements View.OnClickListener {
	private final ApplicationSelector selector;
	private final AppLockToggle toggle;
	private final SharedPreferences prefs;

	public AppLockSwitchListener(ApplicationSelector selector, AppLockToggle toggle,
			SharedPreferences prefs) {
		this.selector = selector;
		this.toggle = toggle;
		this.prefs = prefs;
	}

	public void onClick(View v) {
		if (toggle.isChecked()) {
			// commit writes the setting synchronously, before the list is disabled.
			prefs.edit().putBoolean("applock_switch", false).commit();
			ListView list = selector.appListView;
			list.setEnabled(false);
			// Only rows laid out now are disabled here; rows drawn later follow the list's enabled
			// state in AppListAdapter.getView. Rows without the checkbox are skipped.
			for (int i = 0; i < list.getChildCount(); i++) {
				View box = list.getChildAt(i).findViewById(R.id.app_checkbox);
				if (box != null) {
					box.setEnabled(false);
				}
			}
			toggle.setChecked(false);
		} else {
			// The toggle stays as it is until the verification result comes back.
			Launcher.appLockManager.startVerify(selector, 81, null, null, null);
		}
	}
}

/*
 * Confirmation button handler: a tap makes FontAndIconSettings save every pending font and icon
 * change.
 */
package cn.belrotor.launcher2.ui.ios;

import android.view.View;

/**
 * OK on the icon setting confirmation: saves all changes.
 */
public class IconSettingHintListener implements View.OnClickListener {

	private final FontAndIconSettings settings;

	public IconSettingHintListener(FontAndIconSettings settings) {
		this.settings = settings;
	}

	@Override
	public void onClick(View view) {
		settings.saveAllChanges();
	}
}

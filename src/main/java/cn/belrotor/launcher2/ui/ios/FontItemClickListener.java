/*
 * Resets the shared pending font colour and scale to their not-picked values, then hands the tap
 * to FontSettings, which opens the picker.
 */
package cn.belrotor.launcher2.ui.ios;

import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the picker of FontSettings' tapped row as FontAndIconSettings does: font_colors
 * FontColorSettings, font_sizes FontSizeSetting.
 */
public class FontItemClickListener implements AdapterView.OnItemClickListener {

	private final FontSettings settings;

	public FontItemClickListener(FontSettings settings) {
		this.settings = settings;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// nothing picked yet: the pickers check the launcher's current values
		FontAndIconSettings.fontColor = 333333;
		FontAndIconSettings.fontScale = 2.0f;
		// The reset happens before delegating, so the picker finds these values when it starts;
		// for example, FontSizeSetting sees 2.0 and falls back to Launcher.labelScale.
		settings.onItemClick(parent, view, position, id);
	}
}

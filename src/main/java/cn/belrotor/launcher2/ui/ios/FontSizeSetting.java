/*
 * Builds a list of label sizes from the fontsizenumbers array, marks the one equal to the current
 * size, and returns a newly picked size to its caller. The current size is the pending value from
 * FontAndIconSettings, or Launcher.labelScale while that value still holds 2.0.
 */
package cn.belrotor.launcher2.ui.ios;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.belrotor.ioslikeui.AbsSettingsActivity;
import cn.belrotor.ioslikeui.CommonSettingInfo;
import cn.belrotor.ioslikeui.IosLikeListContainer;
import cn.belrotor.ioslikeui.SettingInfo;
import cn.belrotor.ioslikeui.SettingsStore;
import cn.belrotor.launcher2.Launcher;

import java.util.List;

import mobi.espier.launcherbeta.R;

/**
 * Lists the label sizes. A pick of another size finishes with RESULT_OK and the float extra
 * "fontsizes".
 */
public class FontSizeSetting extends AbsSettingsActivity implements
		AdapterView.OnItemClickListener {
	/**
	 * The size marked on entry; taps on it are ignored.
	 */
	private float currentSize;

	@Override
	protected void initContent() {
		currentSize = FontAndIconSettings.fontScale;
		// 2.0: size not changed on the settings screen
		if (currentSize == 2.0f) {
			currentSize = Launcher.labelScale;
		}
		setTitle(R.string.font_size);
		List items = SettingsStore.getInstance(this, R.array.settings_begin,
				R.array.settings_end).loadItems(R.array.fontsizenumbers);
		for (int i = 0; i < items.size(); i++) {
			CommonSettingInfo item = (CommonSettingInfo) items.get(i);
			// valueText becomes "true" on the row whose value parses to exactly currentSize, for
			// example "1.0" against 1.0f, and "false" on every other row.
			item.valueText = String.valueOf(Float.parseFloat(item.getValue()) == currentSize);
		}
		IosLikeListContainer listContainer = new IosLikeListContainer(this);
		listContainer.setItems(items);
		listContainer.getListView().setOnItemClickListener(this);
		addView(listContainer);
		// Set up front so that leaving with Back reports RESULT_CANCELED along with the starting
		// intent.
		setResult(Activity.RESULT_CANCELED, getIntent());
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		float size = Float.parseFloat(((SettingInfo) parent.getItemAtPosition(position)).getValue());
		// A tap on the current size leaves the list open and the result canceled.
		if (size != currentSize) {
			setResult(Activity.RESULT_OK, new Intent().putExtra("fontsizes", size));
			finish();
		}
	}
}

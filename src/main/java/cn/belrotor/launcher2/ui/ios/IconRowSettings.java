/*
 * Lists icon row counts from the iconrownumbers array, marks the current one and returns a newly
 * picked count. The current count is the pending FontAndIconSettings value, or, while that holds
 * 10, the saved LauncherConfig count.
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
import cn.belrotor.launcher2.LauncherConfig;

import java.util.List;

import mobi.espier.launcherbeta.R;

/**
 * Lists the row counts. A pick of another count finishes with RESULT_OK and extra "IconRows".
 */
public class IconRowSettings extends AbsSettingsActivity implements
		AdapterView.OnItemClickListener {
	private int currentRows;

	@Override
	protected void initContent() {
		currentRows = FontAndIconSettings.iconRows;
		// 10: rows not changed on the settings screen
		if (currentRows == 10) {
			// A saved count under 2 is treated as unset; for example, savedIconRows of 0 gives
			// defaultIconRows.
			currentRows = LauncherConfig.savedIconRows < 2 ? LauncherConfig.defaultIconRows
					: LauncherConfig.savedIconRows;
		}
		setTitle(R.string.icon_rows_settings);
		List items = SettingsStore.getInstance(this, R.array.settings_begin,
				R.array.settings_end).loadItems(R.array.iconrownumbers);
		for (int i = 0; i < items.size(); i++) {
			CommonSettingInfo item = (CommonSettingInfo) items.get(i);
			// The values are compared as text: the value "4" matches a currentRows of 4 and gets
			// valueText "true".
			item.valueText = String.valueOf(item.getValue().equals(String.valueOf(currentRows)));
		}
		IosLikeListContainer listContainer = new IosLikeListContainer(this);
		listContainer.setItems(items);
		listContainer.getListView().setOnItemClickListener(this);
		addView(listContainer);
		// Leaving with Back reports RESULT_CANCELED along with the starting intent.
		setResult(Activity.RESULT_CANCELED, getIntent());
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// A value that is not an integer throws NumberFormatException here.
		int rows = Integer.parseInt(((SettingInfo) parent.getItemAtPosition(position)).getValue());
		// Picking the current count changes nothing and keeps the list open.
		if (rows != currentRows) {
			setResult(Activity.RESULT_OK, new Intent().putExtra("IconRows", rows));
			finish();
		}
	}
}

/*
 * Lets the user pick the number of icon columns from a list and returns the count to the caller.
 * initContent works out the count in effect from FontAndIconSettings' static pick, the saved value
 * or the default. It then loads the choices, trims them by the icon size and best-fit flags, marks
 * one row checked and shows the list. A tap on a different count finishes with RESULT_OK and the
 * count under "iconcolumn"; otherwise the preset RESULT_CANCELED stands. Its state comes from, and
 * can change, FontAndIconSettings' public statics.
 */
package cn.belrotor.launcher2.ui.ios;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import cn.belrotor.ioslikeui.AbsSettingsActivity;
import cn.belrotor.ioslikeui.CommonSettingInfo;
import cn.belrotor.ioslikeui.IosLikeListContainer;
import cn.belrotor.ioslikeui.SettingInfo;
import cn.belrotor.ioslikeui.SettingsStore;
import cn.belrotor.launcher2.LauncherConfig;

import java.util.ArrayList;
import java.util.List;

import mobi.espier.launcherbeta.R;

public class ColumnNumbersActivity extends AbsSettingsActivity implements
		AdapterView.OnItemClickListener {
	/**
	 * Column count in effect, set in initContent and compared against taps so that choosing the
	 * same count does nothing.
	 */
	private int currentColumns = 1;
	private Resources resources;
	private Intent requestIntent;
	private List settingItems;
	/**
	 * Copy of settingItems that initContent trims; this filtered list is the one shown and
	 * indexed.
	 */
	private List columnItems = new ArrayList();
	private CommonSettingInfo selectedItem;
	Message pendingMessage = null;

	/**
	 * 返回存储的列数在列表中的位置
	 * */
	int indexOfCurrentColumns(List list) {
		// Defaults to 0, so the first row is checked when no item matches; with several matches
		// the last one wins.
		int index = 0;
		int count = list.size();
		for (int i = 0; i < count; i++) {
			SettingInfo settingInfo = (SettingInfo) list.get(i);
			// Items match by their string value, e.g. currentColumns 4 matches an item whose value
			// is "4".
			if (settingInfo.getValue().equals(String.valueOf(currentColumns))) {
				index = i;
			}

		}
		return index;
	}

	/**
	 * Sets valueText to "true" on the item at checkedIndex and to "false" on every other
	 * CommonSettingInfo; items of other SettingInfo types are left alone.
	 */
	private void markChecked(List list, int checkedIndex) {
		int count = list.size();
		for (int i = 0; i < count; i++) {
			SettingInfo settingInfo = (SettingInfo) list.get(i);
			if (settingInfo instanceof CommonSettingInfo) {
				if (i == checkedIndex) {
					selectedItem = (CommonSettingInfo) settingInfo;
					selectedItem.valueText = "true";
				} else {
					selectedItem = (CommonSettingInfo) settingInfo;
					selectedItem.valueText = "false";
				}
			}
		}
	}

	/**
	 * FontAndIconSettings reads this count under "iconcolumn" for request code 2.
	 */
	public void finishWithColumns(int columns) {
		Bundle bundle = new Bundle();
		bundle.putInt("iconcolumn", columns);
		Intent result = new Intent();
		result.putExtras(bundle);
		this.setResult(Activity.RESULT_OK, result);
		finish();
	}

	@Override
	protected void initContent() {
		resources = getResources();
		requestIntent = getIntent();

		// 8 is what FontAndIconSettings.initContent resets iconColumns to, so it means no pick
		// this visit; the saved count is used then, and the default if the saved one is below 2,
		// e.g. saved 0 gives the default.
		currentColumns = FontAndIconSettings.iconColumns;
		if (currentColumns == 8) {
			currentColumns = LauncherConfig.savedIconColumns;
			if (LauncherConfig.savedIconColumns < 2) {
				currentColumns = LauncherConfig.defaultIconColumns;
			}
		}

		setTitle(R.string.icon_columns_settings);
		settingItems = SettingsStore.getInstance(this, R.array.settings_begin,
				R.array.settings_end).loadItems(R.array.iconcolumnnumbers);

		indexOfCurrentColumns(settingItems);
		// Copies into columnItems so the removals below leave settingItems untouched.
		for (int i = 0; i < settingItems.size(); ++i) {
			columnItems.add(settingItems.get(i));
		}
		// 12: 图标大小未修改
		if(FontAndIconSettings.iconSize==12)
		{
			// This writes into the shared static, so FontAndIconSettings' later checks against 12
			// see the configured mode instead.
			FontAndIconSettings.iconSize = LauncherConfig.iconSizeMode;
		}
		// 5: 最佳适配
		if (FontAndIconSettings.iconSize != 5) {
				// Removes by descending index so earlier positions don't shift before their turn;
				// with five entries A to E, removing 3, 2, 1 leaves A and E, and removing 3, 2
				// leaves A, B and E.
				if (!FontAndIconSettings.bestFitEnabled && columnItems.size() > 3) {
					columnItems.remove(3);
					columnItems.remove(2);
					columnItems.remove(1);
				} else if (!FontAndIconSettings.bestFitAvailable && columnItems.size() > 3) {
					columnItems.remove(3);
					columnItems.remove(2);
				}
		}
		// The caller may force the checked row through "scaling_rule_value_key"; otherwise the
		// index is looked up in the trimmed list, so it matches the rows actually shown.
		markChecked(columnItems, requestIntent.getIntExtra(
				"scaling_rule_value_key", indexOfCurrentColumns(columnItems)));
		IosLikeListContainer listContainer = new IosLikeListContainer(this);
		listContainer.setItems(columnItems);
		listContainer.getListView().setOnItemClickListener(this);
		addView(listContainer);

		// Preset result, so leaving by back or tapping the current count returns RESULT_CANCELED
		// with the request intent as data.
		setResult(Activity.RESULT_CANCELED, requestIntent); 

	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		SettingInfo settingInfo = (SettingInfo) parent
				.getItemAtPosition(position);
		// Keys are parsed as integers, so a non-numeric key throws NumberFormatException; keys
		// outside 3 to 6 are ignored and the screen stays open.
		switch (Integer.valueOf(settingInfo.getKey())) {

		case 3:
			if (currentColumns != 3) {
				finishWithColumns(3);
			}
			break;
		case 4:
			if (currentColumns != 4) {
				finishWithColumns(4);
			}
			break;
		case 5:
			if (currentColumns != 5) {
				finishWithColumns(5);
			}
			break;
		case 6:
			if (currentColumns != 6) {
				finishWithColumns(6);
			}
			break;
		}
	}

}

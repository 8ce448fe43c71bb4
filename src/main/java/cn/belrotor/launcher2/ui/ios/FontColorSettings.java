/*
 * Lets the user pick a label colour from six swatches and returns it to the caller. initContent
 * takes the colour in effect, from FontAndIconSettings' pick or Launcher.labelColor, marks its row
 * checked and gives every row its swatch. A tap on a different colour finishes with RESULT_OK and
 * that colour under "fontcolors", which FontAndIconSettings reads for request code 5. Row order
 * and colorValues order differ at positions 3 and 4, so indexOfCurrentColor and onItemClick map
 * between them.
 */
package cn.belrotor.launcher2.ui.ios;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.belrotor.ioslikeui.AbsSettingsActivity;
import cn.belrotor.ioslikeui.CommonSettingInfo;
import cn.belrotor.ioslikeui.IosLikeListContainer;
import cn.belrotor.ioslikeui.SettingInfo;
import cn.belrotor.ioslikeui.SettingsStore;
import cn.belrotor.launcher2.Launcher;
import cn.belrotor.lib.DrawableUtils;

import java.util.List;

import mobi.espier.launcherbeta.R;

public class FontColorSettings extends AbsSettingsActivity implements
		AdapterView.OnItemClickListener {

	private CommonSettingInfo selectedItem;
	private List settingItems;
	private Intent requestIntent;

	/**
	 * Colour in effect when the screen opened; taps on it do nothing.
	 */
	private int currentColor = 0;
	// swatches by picker row: white, pink, yellow, green, blue, croci
	public static final int[] colorResourceIds = { R.drawable.font_color_white,
			R.drawable.font_color_pink, R.drawable.font_color_yellow, R.drawable.font_color_green,
			R.drawable.font_color_blue, R.drawable.font_color_croci };

	// white, pink, yellow, blue, green, croci
	public static final int[] colorValues = { Color.WHITE, 0xFFFF80C0, 0xFFFFE000, 0xFF2080FF,
			0xFF30C040, 0xFF602070 };

	/**
	 * Marks the item at checkedIndex true and the others false, and gives row i the swatch
	 * colorResourceIds[i], so the list must have no more than six entries.
	 */
	private void bindColorItems(List list, int checkedIndex) {
		Resources resources = getResources();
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
			Bitmap bmp = BitmapFactory.decodeResource(resources,
					colorResourceIds[i]);
			BitmapDrawable drawbmp = DrawableUtils.fromBitmap(bmp);
			selectedItem.setDrawables(drawbmp, null, null, null);

		}
	}

	/**
	 * Read by FontAndIconSettings.onActivityResult for request code 5.
	 */
	public void finishWithColor(int color) {
		Bundle bundle = new Bundle();
		bundle.putInt("fontcolors", color);
		Intent result = new Intent();
		result.putExtras(bundle);
		this.setResult(Activity.RESULT_OK, result);
		finish();
	}

	@Override
	protected void initContent() {
		currentColor = FontAndIconSettings.fontColor;
		// 333333 means no pick this visit, so the launcher's current label colour is used.
		if (currentColor == 333333) {
			currentColor = Launcher.labelColor;
		}
		requestIntent = getIntent();
		setTitle(R.string.font_color);
		settingItems = SettingsStore.getInstance(this, R.array.settings_begin,
				R.array.settings_end).loadItems(R.array.font_setting_color_values);
		// The caller may force the checked row through "scaling_rule_value_key"; otherwise the row
		// comes from the current colour.
		bindColorItems(settingItems, requestIntent.getIntExtra(
				"scaling_rule_value_key", indexOfCurrentColor()));
		IosLikeListContainer listContainer = new IosLikeListContainer(this);
		listContainer.setItems(settingItems);
		listContainer.getListView().setOnItemClickListener(this);
		addView(listContainer);
		// Preset, so back or a tap on the current colour returns RESULT_CANCELED.
		setResult(Activity.RESULT_CANCELED, requestIntent);

	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {

		SettingInfo settingInfo = (SettingInfo) parent
				.getItemAtPosition(position);
		// Keys 110 to 115 are the rows in swatch order; 113 and 114 return colorValues[4] and [3],
		// so the green and blue rows get those values. Other keys do nothing, and a non-numeric
		// key throws NumberFormatException.
		int key = Integer.valueOf(settingInfo.getKey());
		switch (key) {
		case 110:
			if (currentColor != FontColorSettings.colorValues[0]) {
				finishWithColor(FontColorSettings.colorValues[0]);
			}
			break;
		case 111:
			if (currentColor != FontColorSettings.colorValues[1]) {
				finishWithColor(FontColorSettings.colorValues[1]);
			}
			break;
		case 112:
			if (currentColor != FontColorSettings.colorValues[2]) {
				finishWithColor(FontColorSettings.colorValues[2]);
			}
			break;
		case 113:
			if (currentColor != FontColorSettings.colorValues[4]) {
				finishWithColor(FontColorSettings.colorValues[4]);
			}
			break;
		case 114:
			if (currentColor != FontColorSettings.colorValues[3]) {
				finishWithColor(FontColorSettings.colorValues[3]);
			}
			break;
		case 115:
			if (currentColor != FontColorSettings.colorValues[5]) {
				finishWithColor(FontColorSettings.colorValues[5]);
			}
		}

	}

	public int indexOfCurrentColor() {
		// Defaults to row 0, white, when the colour matches none of the six.
		int index = 0;
		int checkedColor = FontAndIconSettings.fontColor;
		if (checkedColor == 333333) {
			checkedColor = Launcher.labelColor;
		}
		if (checkedColor == FontColorSettings.colorValues[0]) {
			index = 0;
		} else if (checkedColor == FontColorSettings.colorValues[1]) {
			index = 1;
		} else if (checkedColor == FontColorSettings.colorValues[2]) {
			index = 2;
		} else if (checkedColor == FontColorSettings.colorValues[3]) {
			// Value index 3 sits in row 4 and value index 4 in row 3, mirroring onItemClick.
			index = 4;
		} else if (checkedColor == FontColorSettings.colorValues[4]) {
			index = 3;
		} else if (checkedColor == FontColorSettings.colorValues[5]) {
			index = 5;
		}
		return index;
	}

}

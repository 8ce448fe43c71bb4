/*
 * Lists the launcher's current label colour and size, read straight from Launcher.labelColor and
 * Launcher.labelScale rather than from FontAndIconSettings' pick fields. Saving reuses the
 * parent's static fontScale and fontColor and its saveFontChanges. When a result comes back with
 * RESULT_OK, its extras are copied into those statics, with the no-pick markers for missing keys,
 * and then saved.
 */
package cn.belrotor.launcher2.ui.ios;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;

import cn.belrotor.ioslikeui.CommonSettingInfo;
import cn.belrotor.ioslikeui.IosLikeListContainer;
import cn.belrotor.ioslikeui.SettingInfo;
import cn.belrotor.ioslikeui.SettingsStore;
import cn.belrotor.launcher2.Launcher;
import cn.belrotor.lib.DrawableUtils;

import java.util.List;

import mobi.espier.launcherbeta.R;

/**
 * Shows the label colour and size; a pick through FontItemClickListener is saved and applied
 * by FontAndIconSettings' own font save.
 */
public class FontSettings extends FontAndIconSettings {

	/**
	 * Own row reference, separate from the parent's private one; bindFontItems fills it.
	 */
	private  CommonSettingInfo selectedItem;

	/**
	 * Labels the colour and size rows from the launcher's live values. A colour not among the six
	 * leaves bmp null, and a scale other than 1.0f, 1.2f or 0.8f gets the font_size_empty text.
	 */
	private void bindFontItems(List list) {
		Resources resources = getResources();
		BitmapDrawable drawbmp = null;
		Bitmap bmp = null;
		int count = list.size();
		for (int i = 0; i < count; i++) {
			SettingInfo settingInfo = (SettingInfo) list.get(i);
			if (settingInfo instanceof CommonSettingInfo) {
				selectedItem = (CommonSettingInfo) settingInfo;
			}
			if (((SettingInfo) list.get(i)).getKey().equals("font_colors")) {
				if (Launcher.labelColor == Color.WHITE) {
					bmp = BitmapFactory.decodeResource(resources,
							FontColorSettings.colorResourceIds[0]); // 白色
					selectedItem.setSubtitle(resources.getString(R.string.font_color_white));
				} else if (Launcher.labelColor == FontColorSettings.colorValues[1]) {
					bmp = BitmapFactory.decodeResource(resources,
							FontColorSettings.colorResourceIds[1]); // 粉色
					selectedItem.setSubtitle(resources.getString(R.string.font_color_pink));
				} else if (Launcher.labelColor == FontColorSettings.colorValues[2]) {
					bmp = BitmapFactory.decodeResource(resources,
							FontColorSettings.colorResourceIds[2]); // 黄色
					selectedItem.setSubtitle(resources.getString(R.string.font_color_yellow));
				} else if (Launcher.labelColor == FontColorSettings.colorValues[4]) {
					bmp = BitmapFactory.decodeResource(resources,
							FontColorSettings.colorResourceIds[3]); // 绿色
					selectedItem.setSubtitle(resources.getString(R.string.font_color_green));
				} else if (Launcher.labelColor == FontColorSettings.colorValues[3]) {
					bmp = BitmapFactory.decodeResource(resources,
							FontColorSettings.colorResourceIds[4]); // 蓝色
					selectedItem.setSubtitle(resources.getString(R.string.font_color_blue));
				} else if (Launcher.labelColor == FontColorSettings.colorValues[5]) {
					bmp = BitmapFactory.decodeResource(resources,
							FontColorSettings.colorResourceIds[5]); // 深紫色
					selectedItem.setSubtitle(resources.getString(R.string.font_color_croci));
				} else {
					bmp = null;
				}

				drawbmp = DrawableUtils.fromBitmap(bmp);
				selectedItem.setDrawables(drawbmp, null, null, null);
			} else if (((SettingInfo) list.get(i)).getKey().equals("font_sizes")) {
				if (Launcher.labelScale == 1.0f) {
					selectedItem.setSubtitle(resources.getString(R.string.font_size_middle));
				} else if (Launcher.labelScale == 1.2f) {
					selectedItem.setSubtitle(resources.getString(R.string.font_size_bigs));
				} else if (Launcher.labelScale == 0.8f) {
					selectedItem.setSubtitle(resources.getString(R.string.font_size_small));
				}else {
					
					selectedItem.setSubtitle(resources.getString(R.string.font_size_empty));
				}

			}

		}

	}

	@Override
	protected void initContent() {
		// This override doesn't call the parent's initContent, so the parent's statics keep
		// whatever values they already held.
		setTitle(R.string.fonts_titles);
		SettingsStore settingsStore = SettingsStore
				.getInstance(this, R.array.settings_begin, R.array.settings_end);
		IosLikeListContainer listContainer = new IosLikeListContainer(this);
		bindFontItems(settingsStore.loadItems(R.array.fonts));
		listContainer.setItems(settingsStore.loadItems(R.array.fonts));
		addView(listContainer);
		listContainer.getListView().setOnItemClickListener(new FontItemClickListener(this));

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK is handled, and super isn't called. The defaults 2.0f and 333333 are the
		// parent's no-pick markers, so a missing extra leaves that value unsaved.
		if (resultCode == RESULT_OK) {
			fontScale = data.getFloatExtra("fontsizes", 2.0f);
			fontColor = data.getIntExtra("fontcolors", 333333);
			saveFontChanges();
		}
	}

}

/*
 * Feeds the theme icon picker's drawable id list to IconGridAdapter, which shows each id as an
 * image cell.
 */
package cn.belrotor.launcher2.ui.ios;

import android.content.Context;

/**
 * Cells of the current theme icon picker: the activity's theme icon drawable ids.
 */
public class CurrentThemeIconAdapter extends IconGridAdapter {

	public CurrentThemeIconAdapter(Context context, IosLikeIconCurrentThemeActivity activity) {
		super(context, activity.themeIcons);
	}
}

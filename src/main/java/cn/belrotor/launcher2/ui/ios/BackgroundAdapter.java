/*
 * Feeds the background picker's drawable id list to IconGridAdapter, which shows each id as an
 * image cell.
 */
package cn.belrotor.launcher2.ui.ios;

import android.content.Context;

/**
 * Cells of the icon background picker: the activity's background drawable ids.
 */
public class BackgroundAdapter extends IconGridAdapter {

	public BackgroundAdapter(Context context, IosLikeIconBackgroundActivity activity) {
		super(context, activity.backgrounds);
	}
}

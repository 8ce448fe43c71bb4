/*
 * Feeds the application icon picker's icon list to IconGridAdapter, which shows each Bitmap as a
 * cell.
 */
package cn.belrotor.launcher2.ui.ios;

import android.content.Context;

/**
 * Cells of the application icon picker: the activity's icon bitmaps.
 */
public class ApplicationIconAdapter extends IconGridAdapter {

	public ApplicationIconAdapter(Context context, IosLikeIconApplicationIconActivity activity) {
		super(context, activity.applicationIcons);
	}
}

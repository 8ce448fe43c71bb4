/*
 * Lets a SimpleAdapter put Drawable icons into ImageViews; any other view and value pair returns
 * false, so SimpleAdapter binds it the usual way.
 */
package cn.belrotor.launcher2;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

/** Shows a row's Drawable icon, which SimpleAdapter cannot bind by itself. */
class LauncherIconBinder implements SimpleAdapter.ViewBinder {

	@Override
	public boolean setViewValue(View view, Object data, String textRepresentation) {
		if (view instanceof ImageView && data instanceof Drawable) {
			((ImageView) view).setImageDrawable((Drawable) data);
			// True tells SimpleAdapter this view is bound, so it skips its own binding.
			return true;
		}
		return false;
	}
}

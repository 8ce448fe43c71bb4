/*
 * Renders each installed launchable app's icon into a square ARGB bitmap of the launcher's icon
 * size.
 */
package cn.belrotor.launcher2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/**
 * Icons of the installed launchable apps.
 */
public class AppIconLoader {

	/**
	 * One bitmap per app of AppListLoader.queryApps, in its order, at LauncherConfig.iconPixels
	 * square.
	 */
	public static List getApplicationIcons(Context context) {
		PackageManager pm = context.getPackageManager();
		int size = LauncherConfig.iconPixels;
		List icons = new ArrayList();
		for (ResolveInfo ri : AppListLoader.queryApps(context)) {
			Drawable icon = ri.loadIcon(pm);
			Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
			// The bounds make the drawable fill the whole bitmap; with iconPixels 120, each bitmap
			// is 120x120 and takes 57,600 bytes at 4 bytes per pixel.
			icon.setBounds(0, 0, size, size);
			icon.draw(new Canvas(bitmap));
			icons.add(bitmap);
		}
		return icons;
	}
}

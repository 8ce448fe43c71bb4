/*
 * Queries the PackageManager for activities that answer MAIN in the LAUNCHER category and sorts
 * them by display label.
 */
package cn.belrotor.launcher2;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.Collections;
import java.util.List;

/**
 * Lists the launchable activities of the installed apps.
 */
public class AppListLoader {

	/**
	 * The MAIN/LAUNCHER activities, sorted by label.
	 */
	public static List<ResolveInfo> queryApps(Context context) {
		PackageManager pm = context.getPackageManager();
		Intent main = new Intent(Intent.ACTION_MAIN);
		main.addCategory(Intent.CATEGORY_LAUNCHER);
		List<ResolveInfo> apps = pm.queryIntentActivities(main, 0);
		// Sorts the returned list in place by each app's loaded label; an empty result stays
		// empty.
		Collections.sort(apps, new ResolveInfo.DisplayNameComparator(pm));
		return apps;
	}
}

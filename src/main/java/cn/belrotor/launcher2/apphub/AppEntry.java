/*
 * Mirrors a hub entry's fields and checks whether the entry's package is installed at a recent
 * enough version.
 */
package cn.belrotor.launcher2.apphub;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * A hub entry the shortcuts are built from.
 */
public class AppEntry {

	String id, type, extra, version, iconUrl, packageName, description, title, updateTime, sortOrder, content, category;

	/**
	 * @return true when the package is installed and, for an "upgrade" entry, its version is not
	 *         older than the entry's
	 */
	boolean isUpToDate(PackageManager packageManager, Context context) {
		try {
			// An uninstalled package throws NameNotFoundException, which is handled below as
			// false.
			int installed = packageManager.getPackageInfo(packageName, 0).versionCode;
			// Only "upgrade" entries compare versions; for example, installed 12 against version
			// "10" gives true. The version must parse as an int.
			return !"upgrade".equals(type) || installed >= Integer.parseInt(version);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}

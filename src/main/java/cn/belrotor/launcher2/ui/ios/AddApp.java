package cn.belrotor.launcher2.ui.ios;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * Whether an app store is installed.
 */
public class AddApp {

	/** Some app handles a market:// details link. */
	public static boolean appStoreInstalled(Context context) {
		// The link uses the app's own package id; the check only asks whether something can open
		// such a link.
		Intent intent = new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=" + context.getPackageName()));
		return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
	}

	/** The Play Store package is installed. */
	public static boolean appMarketInstalled(Context context) {
		try {
			// NameNotFoundException means the package is not installed; flags of 0 ask for no
			// extra details.
			context.getPackageManager().getPackageInfo("com.android.vending", 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}

/*
 * Returns the running platform's API level from Build.VERSION.SDK_INT.
 */
package cn.belrotor.ioslikeui.utils;

import android.os.Build;

public final class SdkVersion {

	public static int getSdkInt() {
		return Build.VERSION.SDK_INT;
	}
}

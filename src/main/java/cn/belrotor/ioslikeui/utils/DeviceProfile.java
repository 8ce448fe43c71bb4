/*
 * Holds one device profile, built from the first context passed, plus an auto-rotation flag that
 * is read again on every getInstance call.
 */
package cn.belrotor.ioslikeui.utils;

import android.content.Context;
import android.provider.Settings;

/**
 * What the device allows for screen orientation.
 */
public class DeviceProfile {

	/** Whether the user has auto-rotation on; read again by each getInstance call. */
	public static boolean rotationEnabled = false;

	private static DeviceProfile instance;

	/** Large screens (600dp and wider) may show settings in landscape. */
	public final boolean landscapeSupported;

	private DeviceProfile(Context context) {
		// Fixed when the profile is first built: smallestScreenWidthDp 720 gives true and 360
		// gives false.
		landscapeSupported = context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
	}

	public static DeviceProfile getInstance(Context context) {
		if (instance == null) {
			instance = new DeviceProfile(context);
		}
		// A missing setting reads as 0, so rotation counts as off.
		rotationEnabled = Settings.System.getInt(context.getContentResolver(),
				Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
		return instance;
	}
}

/*
 * Tells whether app lock is usable by checking the static manager that the application installs on
 * Launcher.
 */
package cn.belrotor.launcher2.util;

import cn.belrotor.launcher2.Launcher;

public class AppLockUtils {

	/**
	 * App lock can be used once the application has set up Launcher.appLockManager.
	 */
	public static boolean isAvailable() {
		return Launcher.appLockManager != null;
	}
}

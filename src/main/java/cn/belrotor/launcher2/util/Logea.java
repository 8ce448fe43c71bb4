package cn.belrotor.launcher2.util;

import android.util.Log;

/** Log of user events. */
public class Logea {

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}
}

/*
 * Reads and sets the mobile data switch through the TelephonyManager fetched once in the
 * constructor; every call goes straight to it, and the class keeps no state of its own.
 */
package cn.belrotor.launcher2.util;

import android.content.Context;
import android.telephony.TelephonyManager;

/** Mobile data on or off, through the TelephonyManager. */
public class GprsManager {

	private final TelephonyManager telephony;

	public GprsManager(Context context) {
		telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	public boolean isEnabled() {
		return telephony.isDataEnabled();
	}

	public void enable() {
		telephony.setDataEnabled(true);
	}

	public void disable() {
		telephony.setDataEnabled(false);
	}
}

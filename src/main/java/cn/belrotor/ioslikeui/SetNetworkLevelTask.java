/*
 * Runnable that sets the carrier icon's visibility from a data state and the wifiConnected flag
 * kept by SetWifiVisibleTask.
 */
package cn.belrotor.ioslikeui;

import android.telephony.TelephonyManager;
import android.view.View;

/**
 * Shows the mobile network icon only while mobile data is connected and wifi is not.
 */
class SetNetworkLevelTask implements Runnable {

	private final StatusBar bar;
	private final int level;

	SetNetworkLevelTask(StatusBar bar, int level) {
		this.bar = bar;
		this.level = level;
	}

	@Override
	public void run() {
		// Example: DATA_CONNECTED with wifi off shows the icon. DATA_CONNECTING, or any state
		// while wifi is on, hides it.
		boolean shown = level == TelephonyManager.DATA_CONNECTED && !bar.wifiConnected;
		bar.findViewById(ViewIds.statusbarCarrier).setVisibility(shown ? View.VISIBLE : View.GONE);
	}
}

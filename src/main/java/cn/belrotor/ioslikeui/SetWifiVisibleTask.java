/*
 * Runnable that stores the wifi flag read by SetNetworkLevelTask and shows or hides the wifi icon
 * to match.
 */
package cn.belrotor.ioslikeui;

import android.view.View;

/**
 * Shows the wifi icon while wifi is connected.
 */
class SetWifiVisibleTask implements Runnable {

	private final StatusBar bar;
	private final boolean visible;

	SetWifiVisibleTask(StatusBar bar, boolean visible) {
		this.bar = bar;
		this.visible = visible;
	}

	@Override
	public void run() {
		bar.wifiConnected = visible;
		bar.findViewById(ViewIds.statusbarWifi).setVisibility(visible ? View.VISIBLE : View.GONE);
	}
}

/*
 * Runnable that picks a wifi icon from wifiIconIds, clamping the level so that 5 gives icon 3 and
 * -1 gives icon 0.
 */
package cn.belrotor.ioslikeui;

import android.widget.ImageView;

/**
 * Shows the wifi icon for a level from 0 to 3.
 */
class SetWifiLevelTask implements Runnable {

	private final StatusBar bar;
	private final int level;

	SetWifiLevelTask(StatusBar bar, int level) {
		this.bar = bar;
		this.level = level;
	}

	@Override
	public void run() {
		((ImageView) bar.findViewById(ViewIds.statusbarWifi))
				.setImageResource(bar.wifiIconIds[Math.max(0, Math.min(3, level))]);
	}
}

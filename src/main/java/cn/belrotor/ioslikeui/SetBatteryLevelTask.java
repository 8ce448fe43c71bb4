/*
 * Runnable that maps a percent level to one of the five entries in the StatusBar's batteryIconIds.
 */
package cn.belrotor.ioslikeui;

import android.widget.ImageView;

/**
 * Shows the battery icon for a level in percent.
 */
class SetBatteryLevelTask implements Runnable {

	private final StatusBar bar;
	private final int level;

	SetBatteryLevelTask(StatusBar bar, int level) {
		this.bar = bar;
		this.level = level;
	}

	/**
	 * Out-of-range levels are clamped: 0 or negative gives 0, 1 to 25 gives 1, and 100 or more
	 * gives 4.
	 */
	@Override
	public void run() {
		// One empty icon, then one per quarter. Example: 60 gives icon 3.
		int index = Math.max(0, Math.min(4, (level + 24) / 25));
		((ImageView) bar.findViewById(ViewIds.statusbarBattery))
				.setImageResource(bar.batteryIconIds[index]);
	}
}

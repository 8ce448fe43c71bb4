/*
 * Runnable that resets the battery text to the StatusBar's textColor, undoing SetChargingTask's
 * tint.
 */
package cn.belrotor.ioslikeui;

import android.widget.TextView;

/**
 * Gives the battery text its plain colour again when not charging.
 */
class SetBatteryLowTask implements Runnable {

	private final StatusBar bar;

	SetBatteryLowTask(StatusBar bar) {
		this.bar = bar;
	}

	@Override
	public void run() {
		((TextView) bar.findViewById(ViewIds.statusbarBatteryText))
				.setTextColor(bar.getContext().getColor(bar.textColor));
	}
}

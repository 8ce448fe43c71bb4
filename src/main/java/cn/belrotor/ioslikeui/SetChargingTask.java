/*
 * Runnable that colours the battery text with textTintColor; SetBatteryLowTask and
 * SetBatteryPercentTask put textColor back.
 */
package cn.belrotor.ioslikeui;

import android.widget.TextView;

/**
 * Tints the battery text while charging.
 */
class SetChargingTask implements Runnable {

	private final StatusBar bar;

	SetChargingTask(StatusBar bar) {
		this.bar = bar;
	}

	@Override
	public void run() {
		((TextView) bar.findViewById(ViewIds.statusbarBatteryText))
				.setTextColor(bar.getContext().getColor(bar.textTintColor));
	}
}

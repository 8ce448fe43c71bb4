/*
 * Runnable that writes a percent such as 87 as "87%" into the battery text and resets its colour
 * to textColor each time.
 */
package cn.belrotor.ioslikeui;

import android.widget.TextView;

/**
 * Shows the battery percent text.
 */
class SetBatteryPercentTask implements Runnable {

	private final StatusBar bar;
	private final int percent;

	SetBatteryPercentTask(StatusBar bar, int percent) {
		this.bar = bar;
		this.percent = percent;
	}

	@Override
	public void run() {
		TextView text = (TextView) bar.findViewById(ViewIds.statusbarBatteryText);
		text.setText(percent + "%");
		text.setTextColor(bar.getContext().getColor(bar.textColor));
	}
}

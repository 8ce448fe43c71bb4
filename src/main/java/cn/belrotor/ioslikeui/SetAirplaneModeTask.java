/*
 * Runnable that applies an airplane flag to a StatusBar: it swaps the airplane text against view D
 * and reapplies textColor each time.
 */
package cn.belrotor.ioslikeui;

import android.view.View;
import android.widget.TextView;

/**
 * Shows the airplane mark in place of the mobile signal, or the other way round.
 */
class SetAirplaneModeTask implements Runnable {

	private final StatusBar bar;
	private final boolean state;

	SetAirplaneModeTask(StatusBar bar, boolean state) {
		this.bar = bar;
		this.state = state;
	}

	@Override
	public void run() {
		TextView airplane = (TextView) bar.findViewById(ViewIds.statusbarAirplane);
		airplane.setTextColor(bar.getContext().getColor(bar.textColor));
		airplane.setVisibility(state ? View.VISIBLE : View.GONE);
		bar.findViewById(ViewIds.D).setVisibility(state ? View.GONE : View.VISIBLE);
		// Only the on state hides the carrier icon. The off state leaves it hidden until
		// SetNetworkLevelTask or SetCarrierSignalTask shows it.
		if (state) {
			bar.findViewById(ViewIds.statusbarCarrier).setVisibility(View.GONE);
		}
	}
}

/*
 * Runnable that stores the SIM flag read by SetSignalStrengthTask and, when there is no SIM, shows
 * signal icon 0.
 */
package cn.belrotor.ioslikeui;

import android.widget.ImageView;

/**
 * Keeps the SIM state; without a SIM the signal shows the first icon. The operator number simid
 * is not shown.
 */
class SetSimStateTask implements Runnable {

	private final StatusBar bar;
	private final boolean sim;

	SetSimStateTask(StatusBar bar, boolean sim, int simid) {
		this.bar = bar;
		this.sim = sim;
	}

	@Override
	public void run() {
		bar.simInserted = sim;
		if (!sim) {
			((ImageView) bar.findViewById(ViewIds.D)).setImageResource(bar.signalIconIds[0]);
		}
	}
}

/*
 * Runnable that sets view D's signal icon from a level, doing nothing while simInserted is false.
 */
package cn.belrotor.ioslikeui;

import android.widget.ImageView;

/**
 * Shows the signal icon for a level; the first icon is kept for no SIM.
 */
class SetSignalStrengthTask implements Runnable {

	private final StatusBar bar;
	private final int strength;

	SetSignalStrengthTask(StatusBar bar, int strength) {
		this.bar = bar;
		this.strength = strength;
	}

	/**
	 * The level is offset by one: 0 gives icon 1, 4 gives 5, and anything beyond is clamped to 1
	 * to 6.
	 */
	@Override
	public void run() {
		if (bar.simInserted) {
			((ImageView) bar.findViewById(ViewIds.D))
					.setImageResource(bar.signalIconIds[Math.max(1, Math.min(6, strength + 1))]);
		}
	}
}

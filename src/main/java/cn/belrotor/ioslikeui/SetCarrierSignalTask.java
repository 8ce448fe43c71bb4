/*
 * Runnable that sets the carrier ImageView from carrierIconIds and applies a View visibility
 * constant.
 */
package cn.belrotor.ioslikeui;

import android.widget.ImageView;

/**
 * Shows the mobile network icon signalId with the given visibility.
 */
class SetCarrierSignalTask implements Runnable {

	private final StatusBar bar;
	private final int signalId;
	private final int visibility;

	SetCarrierSignalTask(StatusBar bar, int signalId, int visibility) {
		this.bar = bar;
		this.signalId = signalId;
		this.visibility = visibility;
	}

	@Override
	public void run() {
		ImageView carrier = (ImageView) bar.findViewById(ViewIds.statusbarCarrier);
		// signalId is used as the index without a check, so it must lie within carrierIconIds or
		// this throws ArrayIndexOutOfBoundsException.
		carrier.setImageResource(bar.carrierIconIds[signalId]);
		carrier.setVisibility(visibility);
	}
}

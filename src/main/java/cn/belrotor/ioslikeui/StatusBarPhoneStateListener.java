/*
 * PhoneStateListener that forwards signal levels and data connection states to the receiver's
 * signalListener. The field is read on every callback, so a listener that is set or cleared later
 * takes effect at once.
 */
package cn.belrotor.ioslikeui;

import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;

/**
 * Passes signal strength and data connection state to the receiver's signal listener, if it has
 * one.
 */
@SuppressWarnings("deprecation")
class StatusBarPhoneStateListener extends PhoneStateListener {

	private final StatusBarReceiver receiver;

	StatusBarPhoneStateListener(StatusBarReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void onSignalStrengthsChanged(SignalStrength signalStrength) {
		if (receiver.signalListener != null) {
			// getLevel gives the platform's 0 to 4 bar level.
			receiver.signalListener.setSignalStrength(signalStrength.getLevel());
		}
	}

	@Override
	public void onDataConnectionStateChanged(int state) {
		if (receiver.signalListener != null) {
			receiver.signalListener.setNetworkLevel(state);
		}
	}
}

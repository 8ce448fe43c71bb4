package cn.belrotor.ioslikeui;

/**
 * Receives SIM and mobile signal state from StatusBarReceiver and its phone state listener.
 */
public interface SignalListener {

	/** simid is the SIM operator's MCC+MNC number, 0 when unknown. */
	void setSimState(boolean sim, int simid);

	/** The signal level, 0 for none. */
	void setSignalStrength(int strength);

	/** A TelephonyManager.DATA_* data connection state. */
	void setNetworkLevel(int level);
}

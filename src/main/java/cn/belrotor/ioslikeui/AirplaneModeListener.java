/*
 * Single callback carrying the airplane mode on/off flag.
 */
package cn.belrotor.ioslikeui;

/**
 * Receives the airplane mode state from StatusBarReceiver.
 */
public interface AirplaneModeListener {

	void setAirplaneMode(boolean state);
}

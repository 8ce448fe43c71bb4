/*
 * Battery callbacks: a numeric level and percent, plus paired charging/discharging and low/okay
 * state changes.
 */
package cn.belrotor.ioslikeui;

/**
 * Receives battery level and charge state from StatusBarReceiver.
 */
public interface BatteryListener {

	/** The level in percent. */
	void setBatteryLevel(int level);

	void setBatteryPercent(int percent);

	void onCharging();

	void onDischarging();

	void onBatteryLow();

	void onBatteryOkay();
}

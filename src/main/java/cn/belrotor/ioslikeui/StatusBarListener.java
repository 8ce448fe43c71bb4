package cn.belrotor.ioslikeui;

/**
 * Everything StatusBarReceiver reports, for a view that shows it all.
 */
public interface StatusBarListener extends ClockListener, BatteryListener,
		AirplaneModeListener, WifiListener, SignalListener {
}

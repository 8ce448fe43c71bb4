/*
 * Single-method callback that tells a status bar whether to show wifi.
 */
package cn.belrotor.ioslikeui.utils;

/**
 * Receives the wifi connection state from WifiStatusReceiver.
 */
public interface StatusBarStateCallback {

	void setWifiVisible(boolean visible);
}

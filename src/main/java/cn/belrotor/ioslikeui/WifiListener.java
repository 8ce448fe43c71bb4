/*
 * Single-method callback that receives a wifi signal level as an int.
 */
package cn.belrotor.ioslikeui;

/**
 * Receives the wifi signal level (0 to 3) from StatusBarReceiver.
 */
public interface WifiListener {

	void setWifiLevel(int level);
}

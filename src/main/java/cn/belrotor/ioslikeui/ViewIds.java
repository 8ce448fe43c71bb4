/*
 * Holds view resource ids from the app's R class as constants for the library's view lookups. Each
 * field equals its R.id value, so findViewById with one of them finds a view only in a layout that
 * declares that id.
 */
package cn.belrotor.ioslikeui;

import mobi.espier.launcherbeta.R;

/**
 * View ids looked up by the library.
 */
public final class ViewIds {

	public static final int leftButton = R.id.buttonLeft;
	public static final int rightButton = R.id.buttonRight;
	public static final int title = R.id.title;
	public static final int contentContainer = R.id.contentContainer;
	public static final int linearContainer = R.id.linearContainer;
	public static final int statusBar = R.id.statusBar;
	public static final int z = R.id.statusbar_time;
	public static final int D = R.id.statusbar_signal;
	public static final int r = R.id.loading_progress;
	public static final int s = R.id.loading_text;
	public static final int statusbarBattery = R.id.statusbar_battery;
	public static final int statusbarBatteryText = R.id.statusbar_battery_text;
	public static final int statusbarWifi = R.id.statusbar_wifi;
	public static final int statusbarAirplane = R.id.statusbar_airplane;
	public static final int statusbarCarrier = R.id.statusbar_carrier;
}

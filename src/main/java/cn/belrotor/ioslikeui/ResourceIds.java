/*
 * Copies resource ids out of the app's R class: numbered signal, carrier, battery and wifi
 * drawables in an app and a plain variant, status bar colours, and list, row selector, toggle and
 * segment drawables.
 */
package cn.belrotor.ioslikeui;

/**
 * Drawable and colour resource ids used by the library.
 */
public final class ResourceIds {

	/**
	 * a to g are seven app-variant signal drawables with suffixes 0 to 6. That is the same count
	 * as the 0 to 6 index range that SetSignalStrengthTask and SetSimStateTask use.
	 */
	public static final int a = mobi.espier.launcherbeta.R.drawable.stat_signal_app_0;
	public static final int b = mobi.espier.launcherbeta.R.drawable.stat_signal_app_1;
	public static final int c = mobi.espier.launcherbeta.R.drawable.stat_signal_app_2;
	public static final int d = mobi.espier.launcherbeta.R.drawable.stat_signal_app_3;
	public static final int e = mobi.espier.launcherbeta.R.drawable.stat_signal_app_4;
	public static final int f = mobi.espier.launcherbeta.R.drawable.stat_signal_app_5;
	public static final int g = mobi.espier.launcherbeta.R.drawable.stat_signal_app_6;
	/**
	 * h and i are app-variant time and tint colours. The Set tasks read colours only through
	 * StatusBar's timeColor, textColor and textTintColor fields.
	 */
	public static final int h = mobi.espier.launcherbeta.R.color.statusbar_app_time;
	public static final int i = mobi.espier.launcherbeta.R.color.statusbar_app_tint;
	/**
	 * j to p are the plain signal set, again suffixes 0 to 6 in the same order as a to g.
	 */
	public static final int j = mobi.espier.launcherbeta.R.drawable.stat_signal_0;
	public static final int k = mobi.espier.launcherbeta.R.drawable.stat_signal_1;
	public static final int l = mobi.espier.launcherbeta.R.drawable.stat_signal_2;
	public static final int m = mobi.espier.launcherbeta.R.drawable.stat_signal_3;
	public static final int n = mobi.espier.launcherbeta.R.drawable.stat_signal_4;
	public static final int o = mobi.espier.launcherbeta.R.drawable.stat_signal_5;
	public static final int p = mobi.espier.launcherbeta.R.drawable.stat_signal_6;
	/**
	 * q and r are the plain counterparts of h and i.
	 */
	public static final int q = mobi.espier.launcherbeta.R.color.statusbar_time;
	public static final int r = mobi.espier.launcherbeta.R.color.statusbar_tint;
	/**
	 * w and x are the app and plain status bar text colours.
	 */
	public static final int w = mobi.espier.launcherbeta.R.color.statusbar_app_text;
	public static final int x = mobi.espier.launcherbeta.R.color.statusbar_text;
	/**
	 * Five plain carrier drawables, suffixes 0 to 4. S holds suffix 3 even though it is declared
	 * after U, so the letters do not follow the suffix order.
	 */
	public static final int R = mobi.espier.launcherbeta.R.drawable.stat_carrier_0;
	public static final int T = mobi.espier.launcherbeta.R.drawable.stat_carrier_1;
	public static final int U = mobi.espier.launcherbeta.R.drawable.stat_carrier_2;
	public static final int S = mobi.espier.launcherbeta.R.drawable.stat_carrier_3;
	public static final int V = mobi.espier.launcherbeta.R.drawable.stat_carrier_4;
	/**
	 * Five app-variant carrier drawables; here X holds suffix 3 even though it is declared after
	 * Z.
	 */
	public static final int W = mobi.espier.launcherbeta.R.drawable.stat_carrier_app_0;
	public static final int Y = mobi.espier.launcherbeta.R.drawable.stat_carrier_app_1;
	public static final int Z = mobi.espier.launcherbeta.R.drawable.stat_carrier_app_2;
	public static final int X = mobi.espier.launcherbeta.R.drawable.stat_carrier_app_3;
	public static final int aa = mobi.espier.launcherbeta.R.drawable.stat_carrier_app_4;
	/**
	 * Five app-variant battery drawables, 0 to 4, matching the five indices SetBatteryLevelTask
	 * can produce.
	 */
	public static final int ab = mobi.espier.launcherbeta.R.drawable.stat_battery_app_0;
	public static final int ac = mobi.espier.launcherbeta.R.drawable.stat_battery_app_1;
	public static final int ad = mobi.espier.launcherbeta.R.drawable.stat_battery_app_2;
	public static final int ae = mobi.espier.launcherbeta.R.drawable.stat_battery_app_3;
	public static final int af = mobi.espier.launcherbeta.R.drawable.stat_battery_app_4;
	/**
	 * Plain battery set, in the same 0 to 4 order.
	 */
	public static final int ag = mobi.espier.launcherbeta.R.drawable.stat_battery_0;
	public static final int ah = mobi.espier.launcherbeta.R.drawable.stat_battery_1;
	public static final int ai = mobi.espier.launcherbeta.R.drawable.stat_battery_2;
	public static final int aj = mobi.espier.launcherbeta.R.drawable.stat_battery_3;
	public static final int ak = mobi.espier.launcherbeta.R.drawable.stat_battery_4;
	/**
	 * Four app-variant wifi drawables, 0 to 3, matching SetWifiLevelTask's clamp.
	 */
	public static final int al = mobi.espier.launcherbeta.R.drawable.stat_wifi_app_0;
	public static final int am = mobi.espier.launcherbeta.R.drawable.stat_wifi_app_1;
	public static final int an = mobi.espier.launcherbeta.R.drawable.stat_wifi_app_2;
	public static final int ao = mobi.espier.launcherbeta.R.drawable.stat_wifi_app_3;
	/**
	 * Plain wifi set, in the same order.
	 */
	public static final int ap = mobi.espier.launcherbeta.R.drawable.stat_wifi_0;
	public static final int aq = mobi.espier.launcherbeta.R.drawable.stat_wifi_1;
	public static final int ar = mobi.espier.launcherbeta.R.drawable.stat_wifi_2;
	public static final int as = mobi.espier.launcherbeta.R.drawable.stat_wifi_3;
	/**
	 * Background drawable for the app-variant bar.
	 */
	public static final int at = mobi.espier.launcherbeta.R.drawable.statusbar_app_background;

	public static final int listDivider = mobi.espier.launcherbeta.R.drawable.ios_list_divider;
	public static final int listSelector = mobi.espier.launcherbeta.R.drawable.ios_list_selector;
	/**
	 * Row selector backgrounds for the top, middle, bottom and single positions.
	 */
	public static final int rowSelectorTop = mobi.espier.launcherbeta.R.drawable.ios_row_selector_top;
	public static final int rowSelectorMiddle = mobi.espier.launcherbeta.R.drawable.ios_row_selector_middle;
	public static final int rowSelectorBottom = mobi.espier.launcherbeta.R.drawable.ios_row_selector_bottom;
	public static final int rowSelectorSingle = mobi.espier.launcherbeta.R.drawable.ios_row_selector_single;
	/**
	 * Toggle background and two thumb drawables.
	 */
	public static final int toggleBackground = mobi.espier.launcherbeta.R.drawable.ios_toggle_background;
	public static final int toggleThumb = mobi.espier.launcherbeta.R.drawable.ios_toggle_thumb;
	public static final int toggleThumbAlt = mobi.espier.launcherbeta.R.drawable.ios_toggle_thumb_alt;
	/**
	 * Segment drawables, named by position like the row selectors.
	 */
	public static final int SEGMENT_LEFT = mobi.espier.launcherbeta.R.drawable.segment_left;
	public static final int SEGMENT_MIDDLE = mobi.espier.launcherbeta.R.drawable.segment_middle;
	public static final int SEGMENT_RIGHT = mobi.espier.launcherbeta.R.drawable.segment_right;
	public static final int SEGMENT_SINGLE = mobi.espier.launcherbeta.R.drawable.segment_single;
}

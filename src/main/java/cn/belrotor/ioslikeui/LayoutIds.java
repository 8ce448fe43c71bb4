/*
 * Holds two layout resource ids from the app's R class.
 */
package cn.belrotor.ioslikeui;

import mobi.espier.launcherbeta.R;

/**
 * Layout resource ids used by the library.
 */
public final class LayoutIds {

	public static final int j = R.layout.ios_loading_dialog;
	public static final int settingsActivity = R.layout.ios_settings_activity;
}

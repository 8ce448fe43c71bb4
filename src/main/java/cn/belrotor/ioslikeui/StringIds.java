/*
 * Holds two time-of-day string ids and the default right button text id from the app's R class.
 */
package cn.belrotor.ioslikeui;

import mobi.espier.launcherbeta.R;

/**
 * String resource ids used by the library.
 */
public final class StringIds {

	public static final int a = R.string.time_am;
	public static final int iL = R.string.time_pm;
	public static final int defaultRightButton = R.string.ios_default_right_button;
}

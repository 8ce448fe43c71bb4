/*
 * Exposes one style resource id from the app's R class as a constant.
 */
package cn.belrotor.ioslikeui;

import mobi.espier.launcherbeta.R;

/**
 * Style resource ids used by the library.
 */
public final class StyleIds {

	public static final int b = R.style.IosLoadingDialog;
}

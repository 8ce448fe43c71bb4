/*
 * Holds the list item animation id from the app's R class.
 */
package cn.belrotor.ioslikeui;

import mobi.espier.launcherbeta.R;

/**
 * Animation resource ids used by the library.
 */
public final class AnimIds {

	public static final int listItem = R.anim.ios_list_item;
}

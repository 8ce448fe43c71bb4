/*
 * Integer ids that StatusBar passes to getDimensionPixelSize for its icon margin.
 */
package cn.belrotor.ioslikeui;

public final class DimenIds {

	public static final int statusBarMarginDimen = 2131230733;
	public static final int spacingDimen = 2131230720;

}

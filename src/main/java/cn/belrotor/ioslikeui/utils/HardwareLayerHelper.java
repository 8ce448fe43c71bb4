/*
 * Applies a layer type to a view, passing a null paint to View.setLayerType.
 */
package cn.belrotor.ioslikeui.utils;

import android.view.View;

/**
 * Sets a view's layer type; callers check the SDK level first.
 */
public final class HardwareLayerHelper {

	public static void setLayerType(View view, int layerType) {
		view.setLayerType(layerType, null);
	}
}

/*
 * Wraps a Bitmap in a BitmapDrawable and passes null through, so callers can hand on a missing
 * bitmap without checking it.
 */
package cn.belrotor.lib;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

public class DrawableUtils {

	/** A drawable of the bitmap, null for null. */
	public static BitmapDrawable fromBitmap(Bitmap bitmap) {
		return bitmap == null ? null : new BitmapDrawable(bitmap);
	}
}

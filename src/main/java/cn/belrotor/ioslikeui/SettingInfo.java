/*
 * A settings row: key and texts, an integer type, an icon and four compound drawables, a checked
 * flag, and a context-dependent value.
 */
package cn.belrotor.ioslikeui;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * One row of a settings list, as the list container and the settings screens see it.
 */
public interface SettingInfo {

	String getKey();

	/** The item's own value from its array, not the shown value text. */
	String getValue();

	String getTitle();

	String getSubtitle();

	void setSubtitle(String subtitle);

	String getDescription();

	int getItemType();

	Drawable getIcon();

	/** The slots are left, top, right, bottom. */
	Drawable[] getDrawables();

	void setDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom);

	boolean isChecked();

	void setChecked(boolean on);

	/**
	 * Needs a Context, unlike getValue; IosLikeRowLayout shows its check when the string form is
	 * "true".
	 */
	Object resolveValue(Context context);

	void onClick(Context context, Object value);
}

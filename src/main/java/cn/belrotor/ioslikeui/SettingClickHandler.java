/*
 * Pairs a row's value lookup with the click action that receives that value.
 */
package cn.belrotor.ioslikeui;

import android.content.Context;

/**
 * Supplies a row's value and handles its clicks.
 */
public interface SettingClickHandler {

	Object getValue(Context context, SettingInfo info);

	void onClick(Context context, SettingInfo info, Object value);
}

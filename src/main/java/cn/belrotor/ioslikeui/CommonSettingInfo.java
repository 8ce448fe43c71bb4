/*
 * Holds the state of one settings row and hands value lookups and clicks to an optional
 * SettingClickHandler. The constructors fill the title, item type, icon, description and handler,
 * and the second one also fills valueText. resolveValue asks the handler when one is set and
 * otherwise falls back to valueText. onClick forwards to the handler first and then records a
 * Boolean value as the checked state.
 */
package cn.belrotor.ioslikeui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;

public class CommonSettingInfo implements SettingInfo {

	protected String key;
	protected String value;
	protected String title;
	protected int itemType;
	protected Drawable icon;
	protected String description;
	protected String subtitle;
	protected SettingClickHandler clickHandler;
	protected boolean checked;
	/**
	 * Four fixed slots, filled in left, top, right, bottom order by setDrawables. getDrawables
	 * hands out this same array, so a caller that writes into it changes the stored drawables.
	 */
	protected Drawable[] drawables = new Drawable[4];
	public String valueText;

	public CommonSettingInfo(String title, int itemType, Drawable icon,
			String description, SettingClickHandler handler) {
		this.title = title;
		this.itemType = itemType;
		this.icon = icon;
		this.description = description;
		this.clickHandler = handler;
	}

	/**
	 * The value argument goes into valueText, not into the value field that getValue returns.
	 */
	public CommonSettingInfo(String title, int itemType, Drawable icon,
			String description, String value, SettingClickHandler handler) {
		this.title = title;
		this.itemType = itemType;
		this.icon = icon;
		this.description = description;
		this.valueText = value;
		this.clickHandler = handler;
	}

	@Override
	public Object resolveValue(Context context) {
		// A set handler wins even when valueText is present; with neither, the result is null.
		return clickHandler != null ? clickHandler.getValue(context, this) : valueText != null ? valueText : null;
	}

	public String getValueText() {
		return valueText;
	}

	@Override
	public void onClick(Context context, Object value) {
		Log.d("CommonSettingInfo", "onClick");
		// The handler runs before setChecked, so during that call isChecked still reports the old
		// state, for example false while a switch is being turned on. Values that are not Boolean
		// leave checked as it was.
		if (clickHandler != null)
			clickHandler.onClick(context, this, value);
		if (value instanceof Boolean)
			setChecked((Boolean) value);
	}

	@Override
	public void setDrawables(Drawable left, Drawable top, Drawable right,
			Drawable bottom) {
		drawables[0] = left;
		drawables[1] = top;
		drawables[2] = right;
		drawables[3] = bottom;

	}

	public void setDescription(String description) {
		this.description = description;
	}

	@Override
	public void setChecked(boolean on) {
		this.checked = on;
	}

	@Override
	public Drawable getIcon() {
		return this.icon;
	}

	@Override
	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	@Override
	public String getDescription() {
		return description;
	}

	@Override
	public int getItemType() {
		return itemType;
	}

	@Override
	public String getKey() {
		return key;
	}

	@Override
	public String getValue() {
		return value;
	}

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public String getSubtitle() {
		return subtitle;
	}

	@Override
	public boolean isChecked() {
		return this.checked;
	}

	@Override
	public Drawable[] getDrawables() {
		return drawables;
	}

}

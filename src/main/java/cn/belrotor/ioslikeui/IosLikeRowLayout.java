/*
 * Builds a horizontal row in code: an icon, a weighted column of title and description, then a
 * subtitle and a one-character accessory. bind copies a SettingInfo into these views and hides the
 * icon or description when empty.
 */
package cn.belrotor.ioslikeui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One settings row: left drawable, title with its description below, subtitle, and a check mark
 * (choice rows) or an arrow (rows that open another screen) at the right.
 */
public class IosLikeRowLayout extends LinearLayout {

	private final ImageView icon;
	private final TextView title;
	private final TextView description;
	private final TextView subtitle;
	private final TextView accessory;

	public IosLikeRowLayout(Context context) {
		super(context);
		float density = getResources().getDisplayMetrics().density;
		int pad = (int) (10 * density);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		// Sets a 44dp minimum height, which is 132 px at density 3.0.
		setMinimumHeight((int) (44 * density));
		setPadding(pad, 0, pad, 0);
		icon = new ImageView(context);
		icon.setPadding(0, 0, pad, 0);
		addView(icon);
		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(VERTICAL);
		// Zero width and weight 1 let the text column take whatever width the subtitle and
		// accessory leave.
		addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		title = addText(texts, 17, Color.BLACK);
		description = addText(texts, 12, Color.GRAY);
		subtitle = addText(this, 15, Color.GRAY);
		accessory = addText(this, 17, Color.rgb(50, 79, 133));
		accessory.setPadding(pad, 0, 0, 0);
	}

	private TextView addText(ViewGroup parent, float sizeSp, int color) {
		TextView text = new TextView(getContext());
		text.setTextSize(sizeSp);
		text.setTextColor(color);
		parent.addView(text);
		return text;
	}

	/**
	 * Shows the item. The check mark shows when its value resolves to "true".
	 */
	public void bind(SettingInfo info) {
		// Only the left slot is used, so getDrawables must return at least one element.
		Drawable left = info.getDrawables()[0];
		icon.setImageDrawable(left);
		icon.setVisibility(left != null ? VISIBLE : GONE);
		title.setText(info.getTitle());
		String desc = info.getDescription();
		description.setText(desc);
		description.setVisibility(desc != null && desc.length() > 0 ? VISIBLE : GONE);
		subtitle.setText(info.getSubtitle());
		// String.valueOf turns null into "null", so only Boolean true or the string "true" shows
		// the check.
		if ("true".equals(String.valueOf(info.resolveValue(getContext())))) {
			accessory.setText("\u2713");
		} else {
			// Type 1 gets the arrow; every other type gets nothing.
			accessory.setText(info.getItemType() == 1 ? "\u203a" : "");
		}
	}
}

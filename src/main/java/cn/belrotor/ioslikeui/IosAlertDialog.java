/*
 * Makes a titleless Dialog whose content is a vertical panel built in code: a bold centred title,
 * a body frame holding one view, and a horizontal button row. setView and setMessage replace the
 * body. addButton appends equal-width buttons that dismiss the dialog before calling back.
 * setStyled optionally gives the panel a rounded background.
 */
package cn.belrotor.ioslikeui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Dialog with a centred title, a body view and a row of buttons.
 */
public class IosAlertDialog extends Dialog {

	private final LinearLayout panel;
	private final TextView title;
	private final FrameLayout body;
	private final LinearLayout buttons;

	public IosAlertDialog(Context context) {
		super(context);
		// This must run before setContentView, because window features cannot be requested once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Converts 12dp to pixels: at density 2.0 this is 24 px. The value is used as padding and,
		// when styled, as the corner radius.
		int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
		panel = new LinearLayout(context);
		panel.setOrientation(LinearLayout.VERTICAL);
		panel.setPadding(pad, pad, pad, pad);
		title = new TextView(context);
		title.setGravity(Gravity.CENTER_HORIZONTAL);
		title.setTextSize(18);
		title.setTypeface(Typeface.DEFAULT_BOLD);
		panel.addView(title);
		body = new FrameLayout(context);
		panel.addView(body);
		buttons = new LinearLayout(context);
		panel.addView(buttons);
		setContentView(panel);
	}

	@Override
	public void setTitle(CharSequence text) {
		title.setText(text);
	}

	public void setView(View view) {
		// Clearing first keeps at most one body view, so a later setMessage replaces an earlier
		// view.
		body.removeAllViews();
		body.addView(view);
	}

	public void setMessage(CharSequence message) {
		TextView text = new TextView(getContext());
		text.setGravity(Gravity.CENTER_HORIZONTAL);
		text.setText(message);
		setView(text);
	}

	/**
	 * Adds a button with the given view id. A click dismisses the dialog, then calls the listener,
	 * which may be null.
	 */
	public Button addButton(int id, CharSequence text, final View.OnClickListener listener) {
		Button button = new Button(getContext());
		button.setId(id);
		button.setText(text);
		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Dismissing first means a listener that opens another dialog does not have it
				// closed along with this one.
				dismiss();
				if (listener != null) {
					listener.onClick(v);
				}
			}
		});
		// Zero width with weight 1 splits the row equally; with two buttons each takes half.
		buttons.addView(button, new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		return button;
	}

	/**
	 * Styled draws the content as a rounded light panel; otherwise it has no panel of its own.
	 */
	public void setStyled(boolean styled) {
		GradientDrawable card = null;
		if (styled) {
			card = new GradientDrawable();
			card.setColor(Color.rgb(242, 242, 247));
			// Uses the top padding as the radius, so the corners match the 12dp pad.
			card.setCornerRadius(panel.getPaddingTop());
		}
		// Unstyled passes null, which clears any earlier card.
		panel.setBackground(card);
	}
}

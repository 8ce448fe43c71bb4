/*
 * Runnable that writes clock text into view z and reapplies the StatusBar's timeColor on every
 * update.
 */
package cn.belrotor.ioslikeui;

import android.widget.TextView;

/**
 * Shows the clock text in the time colour.
 */
class SetTimeTextTask implements Runnable {

	private final StatusBar bar;
	private final CharSequence text;

	SetTimeTextTask(StatusBar bar, CharSequence text) {
		this.bar = bar;
		this.text = text;
	}

	@Override
	public void run() {
		TextView time = (TextView) bar.findViewById(ViewIds.z);
		time.setText(text);
		time.setTextColor(bar.getContext().getColor(bar.timeColor));
	}
}

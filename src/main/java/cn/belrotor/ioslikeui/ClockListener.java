/*
 * Single callback taking the clock text as a ready CharSequence.
 */
package cn.belrotor.ioslikeui;

/**
 * Receives the clock text from StatusBarReceiver.
 */
public interface ClockListener {

	void setTimeText(CharSequence text);
}

/*
 * Contract each power-bar switch implements: showing its state, toggling, and show, hide and
 * release hooks.
 */
package cn.belrotor.launcher2;

/** A switch of the power bar. */
public interface PowerSwitchItem {

	/** Shows the current state. */
	void updateState();

	void onShow();

	/** Flips the state. */
	void performToggle();

	void release();

	void onHide();
}

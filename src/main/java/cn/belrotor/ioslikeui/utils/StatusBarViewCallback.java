/*
 * Callback interface for a status bar's mobile network display: the carrier icon and the signal
 * bars.
 */
package cn.belrotor.ioslikeui.utils;

/**
 * Receives the mobile network icon from SystemStatusManager.
 */
public interface StatusBarViewCallback {

	/** signalId indexes the carrier icons; visibility is a View visibility. */
	void setCarrierSignal(int signalId, int visibility);

	void setSignalBars(int drawable);
}

/*
 * Keeps one wifi state receiver for the process, registered with one context at a time, and pushes
 * the wifi connection state to every status bar it holds. register moves the receiver to a new
 * context and unregister drops it. Each network state broadcast then sets every bar's wifi icon to
 * visible or hidden.
 */
package cn.belrotor.ioslikeui.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the wifi icon of the status bars it holds while wifi is connected.
 */
@SuppressWarnings("deprecation")
public class WifiStatusReceiver extends BroadcastReceiver {

	private static WifiStatusReceiver instance;
	private final List<StatusBarStateCallback> statusBars = new ArrayList<StatusBarStateCallback>();
	/**
	 * The context the receiver is registered with, or null; unregister needs it and then clears
	 * it.
	 */
	private Context context;

	public static synchronized WifiStatusReceiver getInstance() {
		if (instance == null) {
			instance = new WifiStatusReceiver();
		}
		return instance;
	}

	public void addStatusBar(StatusBarStateCallback statusBar) {
		if (!statusBars.contains(statusBar)) {
			statusBars.add(statusBar);
		}
	}

	public void removeStatusBar(StatusBarStateCallback statusBar) {
		statusBars.remove(statusBar);
	}

	/**
	 * Registers with the given context, leaving any earlier registration first. The network state
	 * broadcast is sticky, so the bars get the current state at once.
	 */
	public void register(Context context) {
		unregister();
		this.context = context;
		context.registerReceiver(this, new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION));
	}

	/** Does nothing when not registered. */
	public void unregister() {
		if (context != null) {
			context.unregisterReceiver(this);
			context = null;
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
		// A broadcast without network info counts as disconnected and hides the icon.
		boolean connected = info != null && info.isConnected();
		for (StatusBarStateCallback statusBar : statusBars) {
			statusBar.setWifiVisible(connected);
		}
	}
}

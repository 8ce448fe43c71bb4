/*
 * Keeps one connectivity receiver per application context and tells every registered status bar
 * which mobile network icon to show. start registers for connectivity changes and stop
 * unregisters. Each broadcast calls update(null), which reads the active network, maps its subtype
 * to an icon index and pushes that index with a visibility to every bar in the list.
 */
package cn.belrotor.ioslikeui.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the mobile network icon on the status bars it holds while mobile data is the active
 * network, and follows connectivity changes between start and stop.
 */
@SuppressWarnings("deprecation")
public class SystemStatusManager extends BroadcastReceiver {

	private static SystemStatusManager instance;
	/**
	 * A bar added twice is held once; update notifies the bars in the order they were added.
	 */
	private final List<StatusBarViewCallback> statusBars = new ArrayList<StatusBarViewCallback>();
	private final Context context;
	private boolean started;

	private SystemStatusManager(Context context) {
		this.context = context;
	}

	/** One instance per application context. */
	public static synchronized SystemStatusManager getInstance(Context context) {
		Context app = context.getApplicationContext();
		// A call with a different application context replaces the instance, and the new instance
		// starts with no bars.
		if (instance == null || instance.context != app) {
			instance = new SystemStatusManager(app);
		}
		return instance;
	}

	/** Stops and drops the instance; the next getInstance makes a new one. */
	public static synchronized void release(Context context) {
		if (instance != null) {
			instance.stop();
			instance = null;
		}
	}

	public void addStatusBar(StatusBarViewCallback statusBar) {
		if (!statusBars.contains(statusBar)) {
			statusBars.add(statusBar);
		}
	}

	public void removeStatusBar(StatusBarViewCallback statusBar) {
		statusBars.remove(statusBar);
	}

	public void start() {
		// The started flag keeps the receiver registered at most once, since unregisterReceiver
		// throws for a receiver that is not registered.
		if (!started) {
			started = true;
			context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		}
	}

	public void stop() {
		if (started) {
			started = false;
			context.unregisterReceiver(this);
		}
	}

	/**
	 * Shows the icon for a TelephonyManager.NETWORK_TYPE_* value. Null reads the active network
	 * and hides the icon unless it is a connected mobile one.
	 */
	public void update(Integer networkType) {
		int visibility = View.VISIBLE;
		// An explicit network type keeps the icon visible; only the null path can hide it.
		if (networkType == null) {
			NetworkInfo info = ((ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
			if (info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE) {
				networkType = info.getSubtype();
			} else {
				networkType = TelephonyManager.NETWORK_TYPE_UNKNOWN;
				visibility = View.GONE;
			}
		}
		int icon;
		// GPRS maps to 0, EDGE to 1, the HSPA family to 3, LTE and NR to 4, and every other type
		// to 2, including the UNKNOWN used when hiding. A connected mobile network of subtype LTE
		// shows icon 4; with wifi as the active network the bars get 2 with GONE.
		switch (networkType) {
		case TelephonyManager.NETWORK_TYPE_GPRS:
			icon = 0;
			break;
		case TelephonyManager.NETWORK_TYPE_EDGE:
			icon = 1;
			break;
		case TelephonyManager.NETWORK_TYPE_HSDPA:
		case TelephonyManager.NETWORK_TYPE_HSUPA:
		case TelephonyManager.NETWORK_TYPE_HSPA:
		case TelephonyManager.NETWORK_TYPE_HSPAP:
			icon = 3;
			break;
		case TelephonyManager.NETWORK_TYPE_LTE:
		case TelephonyManager.NETWORK_TYPE_NR:
			icon = 4;
			break;
		default:
			icon = 2;
		}
		for (StatusBarViewCallback statusBar : statusBars) {
			statusBar.setCarrierSignal(icon, visibility);
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The intent is ignored and the state is read afresh from ConnectivityManager.
		update(null);
	}
}

/*
 * Keeps one receiver per Application for BluetoothAdapter.ACTION_STATE_CHANGED and passes each new
 * state to every registered BluetoothStateListener. The constructor registers the receiver, so
 * getting the instance is what starts the broadcasts flowing. isEnabled, enable and disable only
 * forward to the adapter the caller passes in.
 */
package cn.belrotor.launcher2.util;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Turns the Bluetooth adapter on and off and passes its state change broadcasts on to the
 * listeners. Bound to the application context, never to an Activity.
 */
public class BluetoothHelper extends BroadcastReceiver {

	private static BluetoothHelper instance;

	private final Context context;
	/**
	 * Copy-on-write, so a listener may add or remove listeners while onReceive is iterating
	 * without a ConcurrentModificationException.
	 */
	private final List<BluetoothStateListener> listeners = new CopyOnWriteArrayList<BluetoothStateListener>();

	private BluetoothHelper(Context context) {
		this.context = context;
		context.registerReceiver(this, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
	}

	/**
	 * Synchronized so that two threads asking at once cannot each build and register a receiver.
	 */
	public static synchronized BluetoothHelper getInstance(Context context) {
		Context app = context.getApplicationContext();
		// A new Application (a test's) gets a helper registered with it.
		if (instance == null || instance.context != app) {
			instance = new BluetoothHelper(app);
		}
		return instance;
	}

	public void addListener(BluetoothStateListener listener) {
		listeners.add(listener);
	}

	public void removeListener(BluetoothStateListener listener) {
		listeners.remove(listener);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// A broadcast without the extra gives BluetoothAdapter.ERROR, which listeners then receive
		// as the state.
		int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
		for (BluetoothStateListener listener : listeners) {
			listener.onStateChanged(state);
		}
	}

	public boolean isEnabled(BluetoothAdapter adapter) {
		return adapter.isEnabled();
	}

	public boolean enable(BluetoothAdapter adapter) {
		return adapter.enable();
	}

	public boolean disable(BluetoothAdapter adapter) {
		return adapter.disable();
	}
}

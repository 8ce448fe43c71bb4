/*
 * Callback for BluetoothHelper, called from its onReceive on the main thread for each adapter
 * state broadcast.
 */
package cn.belrotor.launcher2.util;

/** Told of Bluetooth adapter state changes (BluetoothAdapter.STATE_*). */
public interface BluetoothStateListener {

	void onStateChanged(int state);
}

/*
 * Power-panel button that turns Bluetooth on or off through a shared BluetoothHelper. It gets
 * state changes as a listener and maps off, on and transitional states to three icons.
 */
package cn.belrotor.launcher2;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import cn.belrotor.launcher2.util.BluetoothHelper;
import cn.belrotor.launcher2.util.BluetoothStateListener;

import mobi.espier.launcherbeta.R;

/**
 * Button to Toggle bluetooth enabled/disabled status
 */
public class BlueToothSwitch extends ImageView implements PowerSwitchItem , BluetoothStateListener{

    /**
     * Static, so every instance shares the one helper, created by the first constructor that runs.
     */
    private static BluetoothHelper bluetoothHelper;

    public BlueToothSwitch(Context aContext,AttributeSet attrs) {
        super(aContext, attrs);
        
        if (bluetoothHelper == null) {
            bluetoothHelper = BluetoothHelper.getInstance(aContext);  
        }
        // Each instance registers itself here and unregisters in release(). Without that call, the
        // helper keeps a reference to the view.
        bluetoothHelper.addListener(this);
    }


    /**
     * A state not listed leaves the current icon unchanged.
     */
    final void updateStateIcon(int state) {
    	
        switch(state) {
        	case BluetoothAdapter.STATE_OFF :
        		setImageResource(R.drawable.bluetooth_off);
        		break;
        	case BluetoothAdapter.STATE_ON :
        		setImageResource(R.drawable.bluetooth_on);
        		break;
	        case BluetoothAdapter.STATE_TURNING_ON :
	        case BluetoothAdapter.STATE_TURNING_OFF :
	        	setImageResource(R.drawable.bluetooth_ing);
	        	break;
	        	
        }    	
    }
    @Override
    public void onStateChanged(int state) {
    	final int s = state;
    	// post runs the icon update on the view's UI thread, whatever thread delivered the state.
    	post(new Runnable() {
    		public void run() {
    			updateStateIcon(s);
    		}
    	});
    }
    @Override
    public void updateState() {
    	 int drawId = R.drawable.bluetooth_off;
         final BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
         // With no Bluetooth adapter, the icon always shows off.
         if (bluetoothAdapter != null) {
        	 if (bluetoothHelper.isEnabled(bluetoothAdapter)) {
                 drawId = R.drawable.bluetooth_on;
        	 } else {
        		 drawId = R.drawable.bluetooth_off;
        	 }
             
             setImageResource(drawId);
             
         } else {
        	 setImageResource(R.drawable.bluetooth_off);
         }
    }
	@Override
	public void onShow() {
	}

	@Override
	public void performToggle() {
		Log.i("event", "power_switch: bluetooth");
        final BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter != null) {
        	if (bluetoothHelper.isEnabled(bluetoothAdapter)) {
        		bluetoothHelper.disable(bluetoothAdapter);
            	// The icon is set at once to the target state. Transitional states that arrive
            	// later through onStateChanged show the in-progress icon instead.
            	setImageResource(R.drawable.bluetooth_off);
        	} else {
        		bluetoothHelper.enable(bluetoothAdapter);
        		setImageResource(R.drawable.bluetooth_on);
        	}
        }		
	}
	@Override
	public void release() {
		bluetoothHelper.removeListener(this);
	}
	@Override
	public void onHide() {
		
	}
}

/*
 * Power-panel button for the system auto-rotate setting. It reads and writes
 * ACCELEROMETER_ROTATION and shows an enabled or locked icon to match.
 */
package cn.belrotor.launcher2;

import android.content.Context;
import android.provider.Settings;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import mobi.espier.launcherbeta.R;

public class AutoRotateLockSwitch extends ImageView implements PowerSwitchItem {

    public AutoRotateLockSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    
    public boolean isAutoRotateEnabled() {
    	// A value of 1 means auto-rotate is on. A missing setting reads as 0, which shows as
    	// locked.
    	return Settings.System.getInt(getContext().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
    }
    
	@Override
	public void updateState() {
        setImageResource(isAutoRotateEnabled() ? R.drawable.auto_rotate_enabled : R.drawable.auto_rotate_locked);		
	}
    
	
	@Override
	public void onShow() {
		
	}

	@Override
	public void performToggle() {
		Log.i("event", "power_switch: rotatelock");
        // The icon is changed before the setting is written, so it shows the new state right away.
        if (!isAutoRotateEnabled()) {
        	setImageResource(R.drawable.auto_rotate_enabled);
        	Settings.System.putInt(getContext().getContentResolver(),  Settings.System.ACCELEROMETER_ROTATION, 1);
        } else {
        	setImageResource(R.drawable.auto_rotate_locked);
        	Settings.System.putInt(getContext().getContentResolver(),  Settings.System.ACCELEROMETER_ROTATION, 0);
        }
	}
	@Override
	public void release() {
		
	}
	@Override
	public void onHide() {
		
	}
}

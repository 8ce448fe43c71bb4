/*
 * Power-panel button that turns mobile data on or off through GprsManager and shows an icon for
 * its state.
 */
package cn.belrotor.launcher2;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import cn.belrotor.launcher2.util.GprsManager;

import mobi.espier.launcherbeta.R;

/**
 * Button to Toggle gprs apn enabled/disabled status
 */
public class GprsToggle extends ImageView implements PowerSwitchItem{
	
    GprsManager gprsManager;


    public GprsToggle(Context aContext,AttributeSet attrs) {
        super(aContext, attrs);
        
        // Each button creates its own manager from the constructor's context.
        gprsManager = new GprsManager(aContext);

    }

    protected void refreshIcon() {
        if(gprsManager.isEnabled()){
        	setImageResource(R.drawable.gprs_on);
        }
        else{
        	setImageResource(R.drawable.gprs_off);
        }
    }

    @Override
    public void updateState(){
        refreshIcon();
    }

	@Override
	public void onShow() {
		
	}

	@Override
	public void performToggle() {
		Log.i("event", "power_switch: gprs");
        // The current state is read from the manager before each toggle, so repeated taps flip
        // between enable and disable.
        if(gprsManager.isEnabled()){
        	gprsManager.disable();
        }
        else{
        	gprsManager.enable();
        }
        
        try {
			// Waits 400 ms on the calling thread so the state has time to change before the icon
			// reads it back.
			Thread.sleep(400);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
        refreshIcon();
	}

	@Override
	public void release() {
		
	}

	@Override
	public void onHide() {
		
	}

}

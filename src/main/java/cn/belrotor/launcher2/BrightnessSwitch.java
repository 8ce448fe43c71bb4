/*
 * Power-panel button that cycles screen brightness through system settings. toggleBrightness
 * writes the new mode and level and applies the same level to the hosting activity's window.
 * refreshIcon then reads the settings back to pick one of four icons. The power service is only
 * checked for presence.
 */
package cn.belrotor.launcher2;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.os.IPowerManager;
import android.os.ServiceManager;
import android.provider.Settings;
import android.util.AttributeSet;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ImageView;

import mobi.espier.launcherbeta.R;

public class BrightnessSwitch extends ImageView implements PowerSwitchItem {


    public BrightnessSwitch(Context context) {
    	this(context, null);
    }
    public BrightnessSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);   
        
        refreshIcon();
    }

    /**
     * Gets state of brightness mode
     * @param context
     * @return true if auto-brightness is on, false otherwise or if mode can't be determined
     */
    private static boolean isBrightnessAuto(Context context) {

        boolean isAuto = false;

        try {
        	// The power service is fetched only as a presence check. The mode itself comes from
        	// Settings.System.
        	IPowerManager power = IPowerManager.Stub.asInterface(ServiceManager.getService("power"));
            if (power != null) {
                int mode = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE);
                isAuto = (mode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
            }
        } catch (Exception e) {
            Log.d("BrightnessToggler", "getBrightnessMode: " + e);
        }
        return isAuto;
    }

    /**
     * Returns current brightness level
     * @param context
     * @return current brightness (0-255) or 100 if it can't be determined
     */
    private static int getBrightness(Context context) {

        int defaultValue = 100;

        try {
        	// If the setting is missing, the exception is logged and the default of 100 is
        	// returned, which refreshIcon shows as high.
        	IPowerManager power = IPowerManager.Stub.asInterface(ServiceManager.getService("power"));
            if (power != null) {
                return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
            }
        } catch (Exception e) {
            Log.d("BrightnessToggler", "getBrightness: " + e);
        }
        return defaultValue;
    }
    
    /**
     * Cycles brightness on every click:
     * auto -> manual 30 -> manual 102 -> manual 255 -> auto -> ...
     */
	private void toggleBrightness() {
		Context context = getContext();

		// The middle manual step. It is also the level the cycle holds when it moves to auto, but
		// in auto mode that value is never written.
		int maximumBacklight = 102;
		try {
			// nothing to do without the power service
			IPowerManager p = IPowerManager.Stub.asInterface(
					ServiceManager.getService("power"));
			if (p == null) {
				return;
			}
			ContentResolver cr = context.getContentResolver();
			int value = Settings.System.getInt(cr,
					Settings.System.SCREEN_BRIGHTNESS);
			boolean brightnessMode = (Settings.System.getInt(cr,
					Settings.System.SCREEN_BRIGHTNESS_MODE)
					== Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
			// Trace: auto gives manual 30; manual 30 (below 102) gives 102; manual 102 (below 255)
			// gives 255; manual 255 gives auto. Any manual level from 102 to 254 goes to 255.
			if (brightnessMode) {
				brightnessMode = false;
				value = 0x1e;
			} else if (value < maximumBacklight) {
				value = maximumBacklight;
			} else if (value < 0xff) {
				value = 0xff;
			} else {
				value = maximumBacklight;
				brightnessMode = true;
			}

			Settings.System.putInt(cr,
					Settings.System.SCREEN_BRIGHTNESS_MODE,
					brightnessMode ? Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC
							: Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
			if (brightnessMode) {
				// Casts the view's context to Activity, so this switch must be hosted directly in
				// an activity.
				WindowManager.LayoutParams lp = ((Activity) context).getWindow()
						.getAttributes();
				// Clearing the window override makes the window follow the system brightness again.
				lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
				((Activity) context).getWindow().setAttributes(lp);
			} else {
				Settings.System.putInt(cr,
					Settings.System.SCREEN_BRIGHTNESS,
					value);
				WindowManager.LayoutParams lp = ((Activity) context).getWindow()
					.getAttributes();
				// Maps 0–255 onto the window's 0–1 range; for example, 102 becomes 0.4.
				lp.screenBrightness = value * (1.0f/255.0f);
				((Activity) context).getWindow().setAttributes(lp);
			}
		} catch (Settings.SettingNotFoundException e) {
			Log.d("BrightnessToggler", "toggleBrightness: " + e);
		}
	}

    /**
     * Updates brightness icon
     */
    private void refreshIcon() {
        final Context context = getContext();
        final boolean dimming = isBrightnessAuto(context);
        final int brightness = getBrightness(context);

        // Auto mode wins first. Otherwise 100–199 is high, 200 and up is highest, and anything
        // below 100 is low; for example, 30 is low, 102 is high and 255 is highest.
        if (dimming) {
            setImageResource(R.drawable.brightness_auto);
        } else if (brightness >= 100 && brightness < 200) {
            setImageResource(R.drawable.brightness_high);
        } else if (brightness >= 200){
            setImageResource(R.drawable.brightness_highest);
        } else {
            setImageResource(R.drawable.brightness_low);
        }
    }


	@Override
	public void updateState() {
		refreshIcon();
	}


	@Override
	public void onShow() {
		
	}


	@Override
	public void performToggle() {
		Log.d("event", "power_switch: brightness");

		// The icon is refreshed from the stored settings, so it matches what toggleBrightness
		// actually wrote.
		toggleBrightness();
        
        // Update icon
        refreshIcon();
	}


	@Override
	public void release() {
		
	}


	@Override
	public void onHide() {
		
	}
}

/*
 * Base activity for launching apps. launchWithLockCheck resolves an intent to a package and class
 * and looks it up in AppLockTable. It routes locked apps through the lock manager with request
 * code 4, whose OK result starts the saved intent. The startActivity override adds an effects
 * animation when the setting allows it, and current tracks the last resumed instance.
 */
package cn.belrotor.launcher2;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;

import cn.belrotor.ioslikeui.multilangsupport.MultiLanguageBaseActivity;
import cn.belrotor.launcher2.ui.ios.cb.SettingsHelper;

import java.util.List;

import mobi.espier.launcherbeta.R;

public class CommonActivity extends MultiLanguageBaseActivity {
	/**
	 * returns the package name and class name for the specified intent
	 * @return {package name, class name}
	 */
    public static String[] resolveComponent(Intent intent) {
        // Empty strings are returned when the intent has no component.
        String[] pair = new String[] { "", "" };
        ComponentName name = intent.getComponent();
        if (null != name) {
            pair[0] = name.getPackageName();
            pair[1] = name.getClassName();
        }
        
        // special handle for applications
        if ("com.android.providers.applications".equals(pair[0]) &&
        	"com.android.providers.applications.ApplicationLauncher".equals(pair[1])) {
        	
		    // For this launcher component, the intent must carry data; the pair is taken from its
		    // path.
		    List<String> paths = intent.getData().getPathSegments();
		    
		    // paths needs to contain 3 segments:
		    // "applications"
		    // applications' pkg name
		    // applications' cls name
		    if (paths.size() == 3 && paths.get(0).equals("applications")) {
		       pair[0] = paths.get(1);
		       pair[1] = paths.get(2);
		    } else {
		       pair[0] = ""; // invalid url
		       pair[1] = "";
		    }
        }
        
        return pair;
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 4 is the one passed to startVerify in launchWithLockCheck. On RESULT_OK,
		// the intent stored under "appIntent" is started.
		switch (requestCode) {
		case 4:
			switch (resultCode) {
			case RESULT_OK: {
				startActivity((Intent)data.getParcelableExtra("appIntent"));
				break;
			}
			case RESULT_CANCELED: {
				break;
			}
			}
		}
	}

	public static final String[] ID_PROJECTION = new String[] { "_id", };
	
	public void launchWithLockCheck(Intent intent) {
		final SharedPreferences prefs = getSharedPreferences("home_settings",
				Context.MODE_PRIVATE);
		// Locking counts as on unless "applock_switch" has been stored as false.
		boolean enabled = prefs.getBoolean("applock_switch", true);
		if (enabled) {
			String[] pair = resolveComponent(intent);
			ContentResolver cr = getContentResolver();
			Cursor c = cr.query(AppLockTable.CONTENT_URI, ID_PROJECTION,
					"pkgName=? AND className=?", new String[] {
							pair[0], pair[1]},
					null);

			if (c != null) {
				// The app counts as locked if any row matches both its package and its class.
				boolean isLocked = c.getCount() > 0;
				c.close();
				
				if (isLocked) {
					// If startVerify returns false, the app is launched directly here with its own
					// transition.
					if (!Launcher.appLockManager.startVerify(this, 4, intent, null, null)) {
		             	startActivity(intent);
		            	overridePendingTransition(R.anim.scale, R.anim.fade_out_slow);
					}
					// Returning here keeps the intent from being started a second time below.
					return;
				}
			}
		}
		
		startActivity(intent);
	}
	
	/**
	 * Loaded again from the settings on every resume, so a change takes effect the next time the
	 * activity comes back.
	 */
	private boolean effectsEnabled = true;
	
	public boolean isEffectsAnimationEnabled() {
		return effectsEnabled;
	}
	
	private void loadEffectsSetting() {
		// get the effects setting
		SharedPreferences prefs = SettingsHelper.getInstance(CommonActivity.this).getPreferences();
		effectsEnabled = prefs.getBoolean("effects_ani_switch", true);
	}
	
	/**
	 * Set to the instance that was resumed last. It is cleared on destroy only if it still points
	 * to that instance.
	 */
	public static CommonActivity current = null;
	
	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);

		// This override handles every launch this class makes, including the one from the verify
		// result.
		if (isEffectsAnimationEnabled()) {
			// play effects animation
			overridePendingTransition(R.anim.app_fade_in_fast, R.anim.zoomout);			
		}
	}
	
	
    @Override
    protected void onResume() {
        super.onResume();
        current = this;
        loadEffectsSetting();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (current == this) {
            current = null;
        }
    }
}

/*
 * Base activity that can show an in-app status bar view, switched by the saved preference
 * "statusbar_switch" (off by default). Each resume reads the preference again, sets the window
 * flags to match, attaches the view to the broadcast, Wi-Fi and system status sources and starts
 * them. Each pause detaches the view and stops those sources. onCreate must run first, since
 * applyStatusBarSwitch uses the receiver it builds whenever the bar is on.
 */
package cn.belrotor.ioslikeui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import cn.belrotor.ioslikeui.multilangsupport.MultiLanguageBaseActivity;
import cn.belrotor.ioslikeui.utils.SystemStatusManager;
import cn.belrotor.ioslikeui.utils.WifiStatusReceiver;

public class IosStatusBarLikeActivity extends MultiLanguageBaseActivity {

    private StatusBarReceiver statusBarReceiver;
    private StatusBar statusBar = null;

    private boolean statusBarEnabled = false;

    @Override
    public void applyStatusBarSwitch() {
        statusBarEnabled = getSharedPreferences("home_settings", Context.MODE_PRIVATE).getBoolean("statusbar_switch", false);
        statusBar = (StatusBar) findViewById(ViewIds.statusBar);

        // When on, the window goes full screen with layout allowed past the screen limits; when
        // off, those flags are reversed and full screen is explicitly refused.
        if (statusBarEnabled) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            statusBarReceiver.setListener(statusBar);

            WifiStatusReceiver.getInstance().addStatusBar(statusBar);
            SystemStatusManager.getInstance(getApplicationContext()).addStatusBar(statusBar);
            statusBarReceiver.register();

        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

        // The view may be missing from a subclass's layout, so its visibility is set only when it
        // was found.
        if (statusBar != null) {
            statusBar.setVisibility(statusBarEnabled ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        statusBarReceiver = new StatusBarReceiver(this);
    }

    @Override
    protected void onDestroy() {
        SystemStatusManager.release(getApplicationContext());
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        WifiStatusReceiver.getInstance().unregister();

        if (statusBar != null) {
            SystemStatusManager.getInstance(getApplicationContext()).removeStatusBar(statusBar);
            WifiStatusReceiver.getInstance().removeStatusBar(statusBar);
        }

        SystemStatusManager.getInstance(getApplicationContext()).stop();
        WifiStatusReceiver.getInstance().unregister();

        // Unregisters only when the bar was on, matching applyStatusBarSwitch, which registers the
        // receiver only in that case.
        if (statusBarEnabled) {
            statusBarReceiver.unregister();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        applyStatusBarSwitch();
        WifiStatusReceiver.getInstance().register(getApplicationContext());
        SystemStatusManager.getInstance(getApplicationContext()).start();
        SystemStatusManager.getInstance(getApplicationContext()).update(null);
    }
}

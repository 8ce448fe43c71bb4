/*
 * Robolectric tests of the iOS-like status bar. BarActivity hosts the bar layout inside an
 * IosStatusBarLikeActivity, and the tests expect it to reflect battery, Wi-Fi, airplane mode and
 * the clock, and to follow the home_settings switches for visibility and 24-hour form. Each test
 * writes those switches and feeds sticky or live broadcasts and settings. It then idles the main
 * looper before checking which drawable resource each icon was made from.
 */
package cn.belrotor.ioslikeui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowNetworkInfo;

import mobi.espier.launcherbeta.R;

@RunWith(RobolectricTestRunner.class)
public class StatusBarTest {

	public static class BarActivity extends IosStatusBarLikeActivity {
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			FrameLayout frame = new FrameLayout(this);
			getLayoutInflater().inflate(R.layout.ios_status_bar, frame);
			setContentView(frame);
		}
	}

	private Application app;
	/**
	 * Every controller started in a test, so tearDown can close all of them, including the two
	 * started in one test.
	 */
	private final List<ActivityController<BarActivity>> started = new ArrayList<>();

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
	}

	/** Pausing unregisters the shared WifiStatusReceiver from this test's context. */
	@After
	public void tearDown() {
		// Each screen goes through pause, stop and destroy in order.
		for (ActivityController<BarActivity> c : started) {
			c.pause().stop().destroy();
		}
	}

	private ActivityController<BarActivity> start(boolean on, boolean h24) {
		// Written with commit before the Activity is built, so its creation already sees both
		// switches.
		app.getSharedPreferences("home_settings", 0).edit().putBoolean("statusbar_switch", on)
				.putBoolean("statusbar_24h_switch", h24).commit();
		ActivityController<BarActivity> c = Robolectric.buildActivity(BarActivity.class).setup();
		// Idling lets work the screen queued on the main looper run before any assertion.
		idle();
		started.add(c);
		return c;
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static int icon(View bar, int id) {
		// The resource id that the ImageView's current drawable was created from.
		return shadowOf(((ImageView) bar.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void showsClockBatteryWifiAndAirplaneMode() {
		// Sticky, so the receiver gets it as soon as it registers. Level 30 of scale 60 is 50 %,
		// which is expected to show stat_battery_2.
		app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, 30).putExtra(BatteryManager.EXTRA_SCALE, 60));
		// Set before the screen starts, so its first refresh already sees airplane mode on.
		Settings.System.putInt(app.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 1);
		ActivityController<BarActivity> c = start(true, false);
		View bar = c.get().findViewById(ViewIds.statusBar);
		assertEquals(View.VISIBLE, bar.getVisibility());
		String time = ((TextView) bar.findViewById(ViewIds.z)).getText().toString();
		// With the 24-hour switch off, the text under ViewIds.z must read like 09:05 PM.
		assertTrue(time, time.matches("\\d\\d:\\d\\d (AM|PM)"));
		assertEquals(R.drawable.stat_battery_2, icon(bar, ViewIds.statusbarBattery));
		assertEquals(View.VISIBLE, bar.findViewById(ViewIds.statusbarAirplane).getVisibility());
		assertEquals(View.GONE, bar.findViewById(ViewIds.D).getVisibility());

		// A connected Wi-Fi network info followed by RSSI -50; after idling, the Wi-Fi icon is
		// expected to be visible as stat_wifi_3.
		app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(
				WifiManager.EXTRA_NETWORK_INFO, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
						1, 0, true, NetworkInfo.State.CONNECTED)));
		app.sendBroadcast(new Intent(WifiManager.RSSI_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NEW_RSSI, -50));
		idle();
		assertEquals(View.VISIBLE, bar.findViewById(ViewIds.statusbarWifi).getVisibility());
		assertEquals(R.drawable.stat_wifi_3, icon(bar, ViewIds.statusbarWifi));
	}

	@Test
	public void uses24hFormAndHidesBarWhenSwitchedOff() {
		View bar = start(true, true).get().findViewById(ViewIds.statusBar);
		String time = ((TextView) bar.findViewById(ViewIds.z)).getText().toString();
		// In 24-hour form the text reads like 21:05, with no AM or PM.
		assertTrue(time, time.matches("\\d\\d:\\d\\d"));
		// A second screen in the same test, with the bar switch off; its bar must be GONE.
		bar = start(false, false).get().findViewById(ViewIds.statusBar);
		assertEquals(View.GONE, bar.getVisibility());
	}

	@Test
	public void withoutTelephonyShowsBatteryAndPauses() {
		((ShadowContextImpl) Shadow.extract(app.getBaseContext())).removeSystemService(Context.TELEPHONY_SERVICE);
		// With TELEPHONY_SERVICE removed, the screen must still start, and battery broadcasts must
		// still reach it.
		View bar = start(true, false).get().findViewById(ViewIds.statusBar);
		// A live broadcast after start: 60 of 60 is full and maps to stat_battery_4.
		app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, 60).putExtra(BatteryManager.EXTRA_SCALE, 60));
		idle();
		assertEquals(R.drawable.stat_battery_4, icon(bar, ViewIds.statusbarBattery));
		// tearDown pauses the screen, which unregisters the receiver
	}

	@Test
	public void tasksUseTheVariantsIconsByLevel() {
		// The in-app bar is built bare with null attrs. Only a battery ImageView carrying the
		// expected id is added, since the task finds its view by that id.
		StatusBar bar = new StatusBarInApp(app, null);
		ImageView battery = new ImageView(app);
		battery.setId(ViewIds.statusbarBattery);
		bar.addView(battery);
		// Mapping checked below: 0 gives app_0, 1 gives app_1, 50 gives app_2, and both 76 and 100
		// give app_4.
		int[] levels = { 0, 1, 50, 76, 100 };
		int[] icons = { R.drawable.stat_battery_app_0, R.drawable.stat_battery_app_1,
				R.drawable.stat_battery_app_2, R.drawable.stat_battery_app_4, R.drawable.stat_battery_app_4 };
		for (int i = 0; i < levels.length; i++) {
			// run is called directly on the test thread, so no looper idling is needed.
			new SetBatteryLevelTask(bar, levels[i]).run();
			assertEquals(icons[i], icon(bar, ViewIds.statusbarBattery));
		}
	}
}

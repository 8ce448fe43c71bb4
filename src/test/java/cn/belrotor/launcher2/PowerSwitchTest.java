/*
 * Builds each quick-setting switch on a plain activity, brings it to the current system state,
 * toggles it with performToggle, and judges the result by the system setting or shadow service it
 * changed and by the resource its ImageView drawable came from. setUp clears BlueToothSwitch's
 * static bluetoothHelper by reflection so a helper from an earlier case is not reused. The last
 * case also checks that CustomCheckBoxPreference colours its summary red when it is checked.
 */
package cn.belrotor.launcher2;

import static android.provider.Settings.System.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.*;

import java.lang.reflect.Field;

import mobi.espier.launcherbeta.R;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class PowerSwitchTest {
	Activity activity;
	ContentResolver cr;

	@Before
	public void setUp() throws Exception {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		cr = activity.getContentResolver();
		Field helper = BlueToothSwitch.class.getDeclaredField("bluetoothHelper");
		helper.setAccessible(true);
		// The field is static, so setting it to null on a null instance clears it for the whole
		// class.
		helper.set(null, null);
	}

	/**
	 * Gives the resource id the drawable was created from; this works only for drawables loaded
	 * from resources.
	 */
	static int icon(ImageView v) {
		return shadowOf(v.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void autoRotate() throws Exception {
		// With rotation set to 0 the switch shows the locked icon; one toggle must write 1 and
		// show the enabled icon.
		putInt(cr, ACCELEROMETER_ROTATION, 0);
		var s = new AutoRotateLockSwitch(activity, null);
		s.updateState();
		assertEquals(R.drawable.auto_rotate_locked, icon(s));
		s.performToggle();
		assertEquals(1, getInt(cr, ACCELEROMETER_ROTATION));
		assertEquals(R.drawable.auto_rotate_enabled, icon(s));
	}

	@Test
	public void bluetooth() {
		var adapter = BluetoothAdapter.getDefaultAdapter();
		shadowOf(adapter).setEnabled(false);
		var s = new BlueToothSwitch(activity, null);
		activity.setContentView(s); // post needs an attached view
		s.updateState();
		assertEquals(R.drawable.bluetooth_off, icon(s));
		s.performToggle();
		assertTrue(adapter.isEnabled());
		assertEquals(R.drawable.bluetooth_on, icon(s));
		// A TURNING_OFF broadcast, once the looper has run, must switch the icon to the in-between
		// bluetooth_ing image.
		activity.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
				.putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_TURNING_OFF));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(R.drawable.bluetooth_ing, icon(s));
		// a released switch hears no more
		s.release();
		// Sent after release, STATE_OFF must leave the icon where it was.
		activity.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
				.putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(R.drawable.bluetooth_ing, icon(s));
	}

	@Test
	public void brightness() throws Exception {
		// Starting from automatic mode at 80, each toggle moves to the next step: 30, 102, 255,
		// then back to automatic. In automatic mode the stored level is 255 and the window
		// brightness is -1; in the manual steps the window brightness is level/255, for example
		// 102/255 = 0.4.
		putInt(cr, SCREEN_BRIGHTNESS_MODE, SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
		putInt(cr, SCREEN_BRIGHTNESS, 80);
		var s = new BrightnessSwitch(activity);
		int[] levels = {30, 102, 255, -1};
		int[] icons = {R.drawable.brightness_low, R.drawable.brightness_high, R.drawable.brightness_highest,
				R.drawable.brightness_auto};
		for (int i = 0; i < 4; i++) {
			s.performToggle();
			boolean auto = levels[i] < 0;
			assertEquals(auto ? 1 : 0, getInt(cr, SCREEN_BRIGHTNESS_MODE));
			assertEquals(auto ? 255 : levels[i], getInt(cr, SCREEN_BRIGHTNESS));
			assertEquals(auto ? -1f : levels[i] / 255f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
			assertEquals(icons[i], icon(s));
		}
	}

	@Test
	public void mobileDataAndSummary() {
		var tm = activity.getSystemService(TelephonyManager.class);
		// Data starts off, so the first toggle must turn it on and swap gprs_off for gprs_on.
		shadowOf(tm).setDataEnabled(false);
		var s = new GprsToggle(activity, null);
		s.updateState();
		assertEquals(R.drawable.gprs_off, icon(s));
		s.performToggle();
		assertTrue(tm.isDataEnabled());
		assertEquals(R.drawable.gprs_on, icon(s));

		// The summary colour is read from a freshly inflated view with the preference checked, and
		// it must be red.
		var p = new CustomCheckBoxPreference(activity);
		p.setSummary("on");
		p.setChecked(true);
		TextView summary = p.getView(null, new LinearLayout(activity)).findViewById(android.R.id.summary);
		assertEquals(Color.RED, summary.getCurrentTextColor());
	}
}

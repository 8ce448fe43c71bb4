/*
 * Robolectric tests that walk app lock through its screens. They cover turning it on in
 * ApplicationSelector with the first passcode, choosing locked apps stored in AppLockTable,
 * reopening and turning it off, the ApplockVerifyBox passcode checks, and
 * CommonActivity.launchWithLockCheck prompting only for stored apps. Results are handed between
 * the caller and the prompt by hand with receiveResult, since Robolectric does not route them
 * itself.
 */
package cn.belrotor.launcher2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.widget.CheckBox;
import android.widget.ListView;

import cn.belrotor.launcher2.util.AppLockManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mobi.espier.launcherbeta.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppLockTest {
	Application app;
	SharedPreferences prefs;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		prefs = app.getSharedPreferences("home_settings", 0);
		// A fresh manager per test, built on this test's Application, makes
		// AppLockUtils.isAvailable true and has its verifier read this test's preferences.
		Launcher.appLockManager = new AppLockManager(app);
		// Each package gets a Main activity with a MAIN/LAUNCHER filter, so the selector lists
		// three apps; row indexes 0 and 2 then stand for com.a and com.c, as the stored rows show.
		for (String p : new String[] { "com.a", "com.b", "com.c" }) {
			ComponentName cn = new ComponentName(p, p + ".Main");
			shadowOf(app.getPackageManager()).addActivityIfNotPresent(cn);
			IntentFilter f = new IntentFilter(Intent.ACTION_MAIN);
			f.addCategory(Intent.CATEGORY_LAUNCHER);
			shadowOf(app.getPackageManager()).addIntentFilterForActivity(cn, f);
		}
	}

	/**
	 * An explicit intent for package p's Main activity, matching the components registered in
	 * setUp.
	 */
	static Intent app(String p) {
		return new Intent().setComponent(new ComponentName(p, p + ".Main"));
	}

	/** Types into a prompt started with the given intent and taps unlock. */
	ApplockVerifyBox unlock(Intent prompt, String passcode) {
		// Each call builds a new prompt Activity from the same intent, so a wrong try and a right
		// try are separate instances.
		ApplockVerifyBox box = Robolectric.buildActivity(ApplockVerifyBox.class, prompt).setup().get();
		// The code is typed straight into the field, and the tap on app_unlock then runs the
		// check.
		box.passwordField.setText(passcode);
		box.findViewById(R.id.app_unlock).performClick();
		return box;
	}

	static ListView laidOut(ApplicationSelector s) {
		// Measuring and laying out the list at 480 by 800 creates its row views, which
		// performItemClick and the checkbox lookup need.
		ListView lv = s.appListView;
		lv.measure(480, 800);
		lv.layout(0, 0, 480, 800);
		return lv;
	}

	@Test
	public void turnOnChooseTwoAppsReopenAndTurnOff() {
		ActivityController<ApplicationSelector> c = Robolectric.buildActivity(ApplicationSelector.class).setup();
		ApplicationSelector s = c.get();
		AppLockToggle toggle = s.findViewById(R.id.applock_switch);
		toggle.performClick();
		IntentForResult r = shadowOf(s).getNextStartedActivityForResult();
		// Turning the lock on asks for a passcode first, with request 81.
		assertEquals(81, r.requestCode);
		// No passcode is kept yet, so at request 81 "1234" is stored and accepted.
		ApplockVerifyBox box = unlock(r.intent, "1234");
		assertEquals(Activity.RESULT_OK, shadowOf(box).getResultCode());
		// Only after the prompt's result is handed to the selector does the switch show on and
		// applock_switch become true.
		shadowOf(s).receiveResult(r.intent, Activity.RESULT_OK, shadowOf(box).getResultIntent());
		assertTrue(toggle.isChecked());
		assertTrue(prefs.getBoolean("applock_switch", false));

		ListView lv = laidOut(s);
		// Rows 0 and 2 are com.a and com.c; com.b stays unchosen.
		lv.performItemClick(lv.getChildAt(0), 0, 0);
		lv.performItemClick(lv.getChildAt(2), 2, 2);
		c.pause().stop();
		List<String> stored = new ArrayList<>();
		// Read after pause and stop and sorted by pkgName, the table must hold exactly the two
		// chosen components.
		Cursor cur = app.getContentResolver().query(AppLockTable.CONTENT_URI, null, null, null, "pkgName");
		while (cur.moveToNext()) {
			stored.add(cur.getString(cur.getColumnIndex("pkgName")) + "/" + cur.getString(cur.getColumnIndex("className")));
		}
		cur.close();
		assertEquals(Arrays.asList("com.a/com.a.Main", "com.c/com.c.Main"), stored);

		// Reopened with the extra Enabled set to true, the selector shows the stored choices as
		// true, false, true for a, b and c.
		s = Robolectric.buildActivity(ApplicationSelector.class, new Intent().putExtra("Enabled", true)).setup().get();
		assertEquals(Arrays.asList(true, false, true), s.checkStates);
		lv = laidOut(s);
		assertTrue(((CheckBox) lv.getChildAt(2).findViewById(R.id.app_checkbox)).isChecked());

		toggle = s.findViewById(R.id.applock_switch);
		shadowOf(s).clearNextStartedActivities();
		// Turning the lock off needs no passcode: no Activity is started and the switch preference
		// becomes false.
		toggle.performClick();
		assertFalse(toggle.isChecked());
		assertFalse(prefs.getBoolean("applock_switch", true));
		assertNull(shadowOf(s).getNextStartedActivity());
		// a tap while the list is off changes nothing
		lv.performItemClick(lv.getChildAt(1), 1, 1);
		// Unchanged, because taps on rows do nothing while the lock is off.
		assertEquals(Arrays.asList(true, false, true), s.checkStates);
	}

	@Test
	public void promptChecksThePasscode() {
		// at request 4 with no passcode kept, nothing is started and the caller launches
		CommonActivity a = Robolectric.buildActivity(CommonActivity.class).setup().get();
		// With no passcode kept, request 4 returns false and starts nothing, leaving the launch to
		// the caller.
		assertFalse(Launcher.appLockManager.startVerify(a, 4, app("com.a"), null, null));
		// Stores "1234" as the passcode through the first-passcode rule of request 81.
		assertTrue(Launcher.appLockManager.getVerifier().verify("1234", 81));

		// Now that a passcode is kept, the same request starts the prompt.
		assertTrue(Launcher.appLockManager.startVerify(a, 4, app("com.a"), null, null));
		Intent prompt = shadowOf(a).getNextStartedActivityForResult().intent;
		ApplockVerifyBox box = unlock(prompt, "1234");
		assertEquals(Activity.RESULT_OK, shadowOf(box).getResultCode());
		// The result intent carries the original app intent back under appIntent.
		assertEquals(app("com.a").getComponent(), ((Intent) shadowOf(box).getResultIntent().getParcelableExtra("appIntent")).getComponent());

		// A wrong code and an empty one both keep the prompt open and show the wrong-passcode
		// toast; the toast record is reset first so each try is checked on its own.
		for (String wrong : new String[] { "9999", "" }) {
			ShadowToast.reset();
			box = unlock(prompt, wrong);
			assertFalse(box.isFinishing());
			assertEquals(app.getString(R.string.applock_wrong_passcode), ShadowToast.getTextOfLatestToast());
		}
		// a kept passcode is not replaced at request 81
		assertFalse(Launcher.appLockManager.getVerifier().verify("5678", 81));

		// A fresh prompt cancelled with app_cancel must finish with RESULT_CANCELED.
		box = Robolectric.buildActivity(ApplockVerifyBox.class, prompt).setup().get();
		box.findViewById(R.id.app_cancel).performClick();
		assertTrue(box.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(box).getResultCode());
	}

	@Test
	public void launchWithLockCheckAsksForLockedAppsOnly() {
		// Setup for the launch path: passcode 1234 is kept, the switch is on and com.a is stored
		// as locked.
		Launcher.appLockManager.getVerifier().verify("1234", 81);
		prefs.edit().putBoolean("applock_switch", true).commit();
		ContentValues v = new ContentValues();
		v.put("pkgName", "com.a");
		v.put("className", "com.a.Main");
		app.getContentResolver().insert(AppLockTable.CONTENT_URI, v);
		CommonActivity a = Robolectric.buildActivity(CommonActivity.class).setup().get();

		// com.a is locked, so launching it asks for the passcode with request 4 instead of
		// starting the app.
		a.launchWithLockCheck(app("com.a"));
		IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(4, r.requestCode);
		// Cleared so the next getNextStartedActivity can only return an app started after this
		// point.
		shadowOf(a).clearNextStartedActivities();
		assertEquals(ApplockVerifyBox.class.getName(), r.intent.getComponent().getClassName());
		ApplockVerifyBox wrong = unlock(r.intent, "0000");
		assertFalse(wrong.isFinishing());
		// A wrong code leaves the caller without any started app.
		assertNull(shadowOf(a).getNextStartedActivity());
		ApplockVerifyBox box = unlock(r.intent, "1234");
		// Feeding the prompt's OK result back makes the caller start the app carried in appIntent.
		shadowOf(a).receiveResult(r.intent, shadowOf(box).getResultCode(), shadowOf(box).getResultIntent());
		assertEquals(app("com.a").getComponent(), shadowOf(a).getNextStartedActivity().getComponent());

		// com.b has no row in the table, so it starts at once without a prompt.
		a.launchWithLockCheck(app("com.b"));
		assertEquals(app("com.b").getComponent(), shadowOf(a).getNextStartedActivity().getComponent());
		// With the switch off, even com.a starts directly.
		prefs.edit().putBoolean("applock_switch", false).commit();
		a.launchWithLockCheck(app("com.a"));
		assertEquals(app("com.a").getComponent(), shadowOf(a).getNextStartedActivity().getComponent());
	}
}

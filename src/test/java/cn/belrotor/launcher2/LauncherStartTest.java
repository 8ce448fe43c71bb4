/*
 * Starts the app the way the platform does and reads the Launcher's workspace grid through its
 * adapter. Each case first resets AppHub's static state and installs two shadow packages, Alpha
 * and Bravo, each with one MAIN/LAUNCHER activity. One case checks the kept icon order, the hub's
 * trailing "more" cell, the icon bounds, the default label colour, and that a tap starts the app
 * in a new task. The other stores font colour and size preferences and checks that a Launcher
 * built afterwards applies them. Launcher's label colour and scale are static and outlive the
 * activity, so tearDown puts them back.
 */
package cn.belrotor.launcher2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import cn.belrotor.launcher2.apphub.AppHub;

import java.util.Arrays;

import mobi.espier.launcherbeta.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as Android does: LauncherApplication, then the Launcher home grid. */
@RunWith(RobolectricTestRunner.class)
public class LauncherStartTest {

	private Context context;

	@Before
	public void setUp() throws Exception {
		// Without the reset, hub state left by another case could add or remove cells and shift
		// the positions checked here.
		AppHub.reset();
		context = RuntimeEnvironment.getApplication();
		install("com.example.alpha", "Alpha");
		install("com.example.bravo", "Bravo");
	}

	@After
	public void tearDown() {
		// -1 is opaque white (0xFFFFFFFF), the default label colour that the first case expects on
		// its cells.
		Launcher.labelColor = -1;
		Launcher.labelScale = 1.0f;
	}

	/**
	 * Registers a package, its activity with a nonLocalizedLabel so the label needs no resources,
	 * and a MAIN/LAUNCHER filter so the activity counts as launchable.
	 */
	private void install(String pkg, String label) throws Exception {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		ActivityInfo activity = new ActivityInfo();
		activity.packageName = pkg;
		activity.name = pkg + ".Main";
		activity.nonLocalizedLabel = label;
		activity.applicationInfo = info.applicationInfo;
		shadowOf(context.getPackageManager()).installPackage(info);
		shadowOf(context.getPackageManager()).addOrUpdateActivity(activity);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(context.getPackageManager()).addIntentFilterForActivity(new ComponentName(pkg, activity.name), filter);
	}

	/**
	 * Builds a fresh view from the adapter instead of reading attached children, so the result
	 * does not depend on a layout pass.
	 */
	private TextView cell(Launcher launcher, int position) {
		GridView grid = (GridView) launcher.findViewById(R.id.workspace);
		return (TextView) grid.getAdapter().getView(position, null, grid);
	}

	@Test
	public void startShowsAppsInKeptOrderThenHubAndLaunchesTap() {
		// Bravo kept first; Alpha (not kept) follows by label
		Launcher.setIconOrder(context, Arrays.asList("com.example.bravo/.Main", "gone.app/.Main"));
		Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
		// Runs the work queued on the main looper before the grid is read.
		shadowOf(Looper.getMainLooper()).idle();

		assertTrue(launcher.getApplication() instanceof LauncherApplication);
		assertNotNull(Launcher.appLockManager);
		GridView grid = (GridView) launcher.findViewById(R.id.workspace);
		assertEquals(LauncherConfig.columns, grid.getNumColumns());
		int count = grid.getAdapter().getCount();
		assertEquals("Bravo", cell(launcher, 0).getText().toString());
		assertEquals("Alpha", cell(launcher, 1).getText().toString());
		// The last cell is the hub's "more" entry; its top compound drawable must be exactly
		// LauncherConfig.iconPixels wide.
		TextView more = cell(launcher, count - 1);
		assertEquals(context.getString(R.string.hub_app_more), more.getText().toString());
		assertEquals(LauncherConfig.iconPixels, more.getCompoundDrawables()[1].getBounds().width());
		assertEquals(-1, cell(launcher, 0).getCurrentTextColor());

		// Position 1 is Alpha, the app that follows the kept order by label, so its component must
		// be the one started, with FLAG_ACTIVITY_NEW_TASK set.
		grid.performItemClick(cell(launcher, 1), 1, 1);
		Intent started = shadowOf(launcher).getNextStartedActivity();
		assertEquals(new ComponentName("com.example.alpha", "com.example.alpha.Main"), started.getComponent());
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}

	@Test
	public void fontSettingsShowAfterRestart() {
		// The first build runs the app's start before the preferences exist; the second build must
		// read the values stored in between.
		Robolectric.buildActivity(Launcher.class).setup();
		context.getSharedPreferences("font_color", 0).edit().putInt("fontcolorvalues", 0xFFFFFF00).commit();
		context.getSharedPreferences("size", 0).edit().putFloat("sizevalues", 1.2f).commit();

		Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
		TextView label = cell(launcher, 0);
		assertEquals(0xFFFFFF00, label.getCurrentTextColor());
		float base = context.getResources().getDimension(R.dimen.launcher_label_size);
		// The expected size is the base label size times the stored 1.2, within half a pixel; for
		// example, a 14 px base gives 16.8 px.
		assertEquals(base * 1.2f, label.getTextSize(), 0.5f);
	}
}

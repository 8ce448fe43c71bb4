/*
 * Drives the FontAndIconSettings screen and its pickers (font colour, font size, icon rows,
 * columns, icon size) through their list rows. The helpers find the first ListView in an
 * activity's decor view, locate rows by their SettingInfo key, and click them. pick runs one full
 * picker round trip, and done presses the right button, optionally confirms the dialog, and idles
 * the looper. Before each case reset fills the static fields with values that match nothing
 * stored, so a passing check shows that a screen read real values; restart reruns
 * LauncherApplication.onCreate to load stored preferences as a new process would. Each case then
 * checks what the rows show, what is stored, and what is applied to Launcher and LauncherConfig.
 */
package cn.belrotor.launcher2.ui.ios;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import cn.belrotor.ioslikeui.CommonSettingInfo;
import cn.belrotor.ioslikeui.SettingInfo;
import cn.belrotor.launcher2.Launcher;
import cn.belrotor.launcher2.LauncherApplication;
import cn.belrotor.launcher2.LauncherConfig;
import cn.belrotor.theme.manager.online.ChangedIconSizeActivity;

import java.security.Permission;
import java.util.List;

import mobi.espier.launcherbeta.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FontAndIconSettingsTest {
	private Context ctx;

	@Before
	public void reset() {
		ctx = RuntimeEnvironment.getApplication();
		// Both best-fit flags are cleared, so a case sees them set only when a screen sets them.
		FontAndIconSettings.bestFitEnabled = FontAndIconSettings.bestFitAvailable = false;
		FontAndIconSettings.fontScale = 2.0f;
		FontAndIconSettings.fontColor = 333333;
		FontAndIconSettings.iconRows = 10;
		FontAndIconSettings.iconColumns = 8;
		FontAndIconSettings.iconSize = 12;
	}

	/** The app's start, as in a new process: it loads what the screens show. */
	private void restart() {
		((LauncherApplication) ctx).onCreate();
	}

	/**
	 * commit writes synchronously, so the value is stored before restart or the next screen reads
	 * it.
	 */
	private void store(String prefs, String key, int value) {
		ctx.getSharedPreferences(prefs, 0).edit().putInt(key, value).commit();
	}

	/**
	 * Searches depth first and returns the first ListView found, or null when the tree has none.
	 */
	private static ListView list(View v) {
		if (v instanceof ListView) return (ListView) v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			ListView l = list(((ViewGroup) v).getChildAt(i));
			if (l != null) return l;
		}
		return null;
	}

	/**
	 * Throws an AssertionError naming the key when no row carries it.
	 */
	private static int position(Activity a, String key) {
		ListView l = list(a.getWindow().getDecorView());
		for (int i = 0; i < l.getCount(); i++) {
			if (key.equals(((SettingInfo) l.getItemAtPosition(i)).getKey())) return i;
		}
		throw new AssertionError(key);
	}

	private static CommonSettingInfo row(Activity a, String key) {
		return (CommonSettingInfo) list(a.getWindow().getDecorView()).getItemAtPosition(position(a, key));
	}

	private static void click(Activity a, String key) {
		int i = position(a, key);
		// The click passes no view, only the position and the same number as the id.
		list(a.getWindow().getDecorView()).performItemClick(null, i, i);
	}

	/** Taps the row, checks the picker's current row, picks it (stays open), picks another and returns the result. */
	private Intent pick(Activity from, String key, Class<? extends Activity> picker, int request, String current, String other) {
		click(from, key);
		IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
		assertEquals(request, next.requestCode);
		Intent started = next.intent;
		assertEquals(picker.getName(), started.getComponent().getClassName());
		Activity p = Robolectric.buildActivity(picker, started).setup().get();
		// A picker marks its current choice with the value text "true".
		assertEquals("true", row(p, current).valueText);
		click(p, current);
		// Clicking the choice that is already current must leave the picker open; only a different
		// choice finishes it.
		assertFalse(p.isFinishing());
		click(p, other);
		assertTrue(p.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(p).getResultCode());
		Intent result = shadowOf(p).getResultIntent();
		// Hands the picker's result back to the calling screen against the intent it started, as
		// the system would.
		shadowOf(from).receiveResult(started, Activity.RESULT_OK, result);
		return result;
	}

	private Activity hub() {
		return Robolectric.buildActivity(FontAndIconSettings.class).setup().get();
	}

	private void done(Activity hub, boolean confirm) {
		hub.findViewById(R.id.buttonRight).performClick();
		if (confirm) {
			// button1 is the confirming button of the latest dialog.
			ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void rowsShowCurrentValuesAndPicksComeBack() {
		// Stored rows 5, columns 4, colorValues[3] and size 0.8 must show as "5", "4", "Blue" and
		// "Small"; no icon size is stored, so that row shows "Middle".
		store("iconrows", "iconrowsvalues", 5);
		store("iconcolumn", "iconcolumnvalues", 4);
		store("font_color", "fontcolorvalues", FontColorSettings.colorValues[3]);
		ctx.getSharedPreferences("size", 0).edit().putFloat("sizevalues", 0.8f).commit();
		restart();
		Activity hub = hub();
		assertEquals("Blue", row(hub, "font_colors").getSubtitle());
		assertNotNull(row(hub, "font_colors").getDrawables()[0]);
		assertEquals("Small", row(hub, "font_sizes").getSubtitle());
		assertEquals("5", row(hub, "icon_row_setting_vlaues").getSubtitle());
		assertEquals("4", row(hub, "icon_columns_setting_values").getSubtitle());
		assertEquals("Middle", row(hub, "IconSizeSettings").getSubtitle());

		// The row keys "114" and "113" are used as they stand; picking "113" returns
		// colorValues[4], and the row then reads "Green".
		assertEquals(FontColorSettings.colorValues[4], pick(hub, "font_colors", FontColorSettings.class, 5, "114", "113").getIntExtra("fontcolors", 0));
		assertEquals("Green", row(hub, "font_colors").getSubtitle());
		pick(hub, "font_sizes", FontSizeSetting.class, 4, "small", "big");
		assertEquals("Big", row(hub, "font_sizes").getSubtitle());
		pick(hub, "icon_row_setting_vlaues", IconRowSettings.class, 1, "5", "6");
		assertEquals("6", row(hub, "icon_row_setting_vlaues").getSubtitle());
		pick(hub, "icon_columns_setting_values", ColumnNumbersActivity.class, 2, "4", "5");
		assertEquals("5", row(hub, "icon_columns_setting_values").getSubtitle());

		// Picking "4" returns icon size 1 with the current LauncherConfig rows and columns, stores
		// 1 under iconchangeds, and shows "Small".
		Intent size = pick(hub, "IconSizeSettings", IconSizeSettingsActivity.class, 3, "3", "4");
		assertEquals(1, size.getIntExtra("iconsize", 0));
		assertEquals(LauncherConfig.rows, size.getIntExtra("iconrows", 0));
		assertEquals(LauncherConfig.columns, size.getIntExtra("iconclomn", 0));
		assertEquals(1, ctx.getSharedPreferences("iconsizesettting", 0).getInt("iconchangeds", 0));
		assertEquals("Small", row(hub, "IconSizeSettings").getSubtitle());

		// Each picker opened without a request and closed with back must report RESULT_CANCELED.
		for (Class<? extends Activity> picker : List.of(FontColorSettings.class, FontSizeSetting.class,
				IconRowSettings.class, ColumnNumbersActivity.class, IconSizeSettingsActivity.class)) {
			Activity p = Robolectric.buildActivity(picker).setup().get();
			p.onBackPressed();
			assertEquals(Activity.RESULT_CANCELED, shadowOf(p).getResultCode());
		}
		// a request cancelled with no result intent changes nothing
		click(hub, "icon_row_setting_vlaues");
		// The cancelled rows request comes back with a null intent, and the icon size row must
		// still read "Small".
		shadowOf(hub).receiveResult(shadowOf(hub).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		assertEquals("Small", row(hub, "IconSizeSettings").getSubtitle());
	}

	@Test
	public void doneSavesAndAppliesFontsOnly() {
		Activity hub = hub();
		// With nothing changed, done leaves the screen open, shows no dialog and starts nothing.
		done(hub, false);
		assertFalse(hub.isFinishing());
		assertNull(ShadowDialog.getLatestDialog());
		assertNull(shadowOf(hub).getNextStartedActivity());

		pick(hub, "font_colors", FontColorSettings.class, 5, "110", "111");
		pick(hub, "font_sizes", FontSizeSetting.class, 4, "middle", "big");
		// Font-only changes are saved and applied without a dialog: the colour is colorValues[1],
		// "big" sets the scale to 1.2, a toast is shown and the screen finishes.
		done(hub, false);
		assertEquals(FontColorSettings.colorValues[1], ctx.getSharedPreferences("font_color", 0).getInt("fontcolorvalues", 0));
		assertEquals(FontColorSettings.colorValues[1], Launcher.labelColor);
		assertEquals(1.2f, Launcher.labelScale, 0);
		assertEquals("Font size changed", ShadowToast.getTextOfLatestToast());
		assertTrue(hub.isFinishing());
	}

	@Test
	public void doneWithRowsConfirmsSavesAndRestarts() {
		Activity hub = hub();
		pick(hub, "icon_row_setting_vlaues", IconRowSettings.class, 1, "4", "6");
		SecurityManager old = System.getSecurityManager();
		// A rows change ends in a process exit. This manager turns System.exit into a
		// SecurityException with the message "exit" so the case can go on, allows every other
		// check, and is replaced by the old one in finally.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit");
			}
		});
		try {
			done(hub, true);
			fail();
		} catch (SecurityException expected) {
			assertEquals("exit", expected.getMessage());
		} finally {
			System.setSecurityManager(old);
		}
		// Before the exit, the new row count was applied, Launcher was started, and a toast was
		// queued that shows after the looper idles.
		assertEquals(6, LauncherConfig.rows);
		assertEquals(Launcher.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Icon rows changed", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void columnsOnlyDoneKeepsRows() {
		Activity hub = hub();
		assertEquals("4", row(hub, "icon_columns_setting_values").getSubtitle());
		int rows = LauncherConfig.rows;
		pick(hub, "icon_columns_setting_values", ColumnNumbersActivity.class, 2, "4", "5");
		done(hub, true);
		// Changing only columns stores no rows value, so the default 0 comes back. A new Launcher
		// shows 5 columns and LauncherConfig.rows is unchanged.
		assertEquals(0, ctx.getSharedPreferences("iconrows", 0).getInt("iconrowsvalues", 0));
		GridView grid = Robolectric.buildActivity(Launcher.class).setup().get().findViewById(R.id.workspace);
		assertEquals(5, grid.getNumColumns());
		assertEquals(rows, LauncherConfig.rows);
	}

	@Test
	public void screensOpenedFirstShowStoredSettings() {
		store("font_color", "fontcolorvalues", FontColorSettings.colorValues[1]);
		ctx.getSharedPreferences("size", 0).edit().putFloat("sizevalues", 1.2f).commit();
		store("iconrows", "iconrowsvalues", 5);
		store("iconcolumn", "iconcolumnvalues", 3);
		// Stored icon size 3 must show as "Big"; FontSettings, opened later, must show the same
		// font values as the main screen.
		store("iconsizesettting", "iconsizesetttingvalues", 3);
		restart();
		Activity hub = hub();
		assertEquals("Pink", row(hub, "font_colors").getSubtitle());
		assertEquals("Big", row(hub, "font_sizes").getSubtitle());
		assertEquals("5", row(hub, "icon_row_setting_vlaues").getSubtitle());
		assertEquals("3", row(hub, "icon_columns_setting_values").getSubtitle());
		assertEquals("Big", row(hub, "IconSizeSettings").getSubtitle());
		Activity fonts = Robolectric.buildActivity(FontSettings.class).setup().get();
		assertEquals("Pink", row(fonts, "font_colors").getSubtitle());
		assertEquals("Big", row(fonts, "font_sizes").getSubtitle());
	}

	@Test
	public void doneAfterIconSizeAppliesGrid() {
		Activity hub = hub();
		pick(hub, "IconSizeSettings", IconSizeSettingsActivity.class, 3, "3", "2");
		done(hub, true);
		assertEquals(3, LauncherConfig.iconSizeMode);
		assertEquals(72, LauncherConfig.iconPixels);
		assertEquals("Applying the icon size", ShadowToast.getTextOfLatestToast());
		Intent started = shadowOf(hub).getNextStartedActivity();
		assertEquals(ChangedIconSizeActivity.class.getName(), started.getComponent().getClassName());
		Activity changed = Robolectric.buildActivity(ChangedIconSizeActivity.class, started).setup().get();
		assertEquals(Launcher.class.getName(), shadowOf(changed).getNextStartedActivity().getComponent().getClassName());
		assertTrue(changed.isFinishing());
	}

	@Test
	public void columnChoicesFollowBestFit() {
		// At icon size 2 the column choices are 1, 2 and 4 when best fit is off, enabled but not
		// available, or both; at size 5 without best fit there are 4.
		boolean[][] cases = { { false, false }, { true, false }, { true, true } };
		int[] counts = { 1, 2, 4 };
		for (int i = 0; i < 3; i++) {
			FontAndIconSettings.iconSize = 2;
			FontAndIconSettings.bestFitEnabled = cases[i][0];
			FontAndIconSettings.bestFitAvailable = cases[i][1];
			Activity a = Robolectric.buildActivity(ColumnNumbersActivity.class).setup().get();
			assertEquals(counts[i], list(a.getWindow().getDecorView()).getCount());
		}
		FontAndIconSettings.iconSize = 5;
		FontAndIconSettings.bestFitEnabled = false;
		Activity a = Robolectric.buildActivity(ColumnNumbersActivity.class).setup().get();
		assertEquals(4, list(a.getWindow().getDecorView()).getCount());
		// on this display best fit (5 x 5 small icons) is supported and differs from the 4 x 4 grid
		reset();
		hub();
		assertTrue(FontAndIconSettings.bestFitEnabled && FontAndIconSettings.bestFitAvailable);
	}

	@Test
	public void fontSettingsShowsAndChangesFonts() {
		store("font_color", "fontcolorvalues", FontColorSettings.colorValues[3]);
		restart();
		Activity fonts = Robolectric.buildActivity(FontSettings.class).setup().get();
		assertEquals("Blue", row(fonts, "font_colors").getSubtitle());
		assertEquals("Middle", row(fonts, "font_sizes").getSubtitle());
		// FontSettings applies a pick at once: the label colour becomes colorValues[5] and the
		// screen finishes.
		pick(fonts, "font_colors", FontColorSettings.class, 5, "114", "115");
		assertEquals(FontColorSettings.colorValues[5], Launcher.labelColor);
		assertTrue(fonts.isFinishing());

		fonts = Robolectric.buildActivity(FontSettings.class).setup().get();
		// Picking "small" sets the scale to 0.8, and the colour stored by the earlier pick stays
		// as it was.
		pick(fonts, "font_sizes", FontSizeSetting.class, 4, "middle", "small");
		assertEquals(0.8f, Launcher.labelScale, 0);
		assertEquals(FontColorSettings.colorValues[5], ctx.getSharedPreferences("font_color", 0).getInt("fontcolorvalues", 0));
	}
}

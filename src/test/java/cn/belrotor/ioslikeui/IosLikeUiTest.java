/*
 * Robolectric tests of the iOS-style widgets: a settings screen built from string-array items and
 * the store that parses them, the toggle switch's touch handling and drawing, a segmented radio
 * group's backgrounds by position, the loading dialog and the confirm dialog. Small helpers
 * flatten a view tree's texts, inject raw touch events and read back the resource a background was
 * created from.
 */
package cn.belrotor.ioslikeui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContextWrapper;
import android.graphics.Canvas;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.belrotor.ioslikeui.widget.SegmentedRadioGroup;
import cn.belrotor.launcher2.ui.ios.IconSortActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import mobi.espier.launcherbeta.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class IosLikeUiTest {

	private Activity activity;

	@Before
	public void setUp() throws Exception {
		// Sets the private static LoadingDialog.instance back to null through reflection, so
		// nothing left by one test reaches the next, whose Activity is a new one.
		Field f = LoadingDialog.class.getDeclaredField("instance");
		f.setAccessible(true);
		f.set(null, null);
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/**
	 * Concatenates every TextView's text depth-first, each followed by "|"; for example, a row
	 * holding texts "A" then "B" yields "A|B|". Views that are neither a TextView nor a ViewGroup
	 * add nothing.
	 */
	private static String texts(View v) {
		if (v instanceof TextView) {
			return ((TextView) v).getText() + "|";
		}
		String s = "";
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			s += texts(((ViewGroup) v).getChildAt(i));
		}
		return s;
	}

	@Test
	public void settingsScreenShowsRowsAndLeftButtonFinishes() {
		// setup drives the screen through create to resume and makes it visible, so the list rows
		// already exist as children.
		ActivityController<IconSortActivity> c = Robolectric.buildActivity(IconSortActivity.class).setup();
		IconSortActivity a = c.get();
		assertEquals(a.getString(R.string.icon_sort_title), ((TextView) a.findViewById(R.id.title)).getText().toString());
		assertEquals(View.VISIBLE, a.findViewById(R.id.buttonLeft).getVisibility());
		// The screen places an IosLikeListContainer as the first child of contentContainer, and
		// the rows are read from its ListView.
		ListView lv = ((IosLikeListContainer) ((ViewGroup) a.findViewById(R.id.contentContainer)).getChildAt(0)).getListView();
		// Uses the same store and arrays as the screen. Because the store caches the list, items
		// is the very list the adapter shows, which assertSame checks below.
		List items = SettingsStore.getInstance(a, R.array.settings_begin, R.array.settings_end).loadItems(R.array.icon_sort);
		assertEquals(items.size(), lv.getChildCount());
		assertSame(items.get(1), lv.getItemAtPosition(1));
		// The list must be at least one row height times the row count, tall enough to show every
		// row; with 4 rows of 60 px that means 240 px or more.
		assertTrue(lv.getLayoutParams().height >= lv.getChildAt(0).getHeight() * items.size());
		String row = texts(lv.getChildAt(1));
		assertTrue(row, row.startsWith(((SettingInfo) items.get(1)).getTitle() + "|"));
		// A row whose choice is not set shows no check mark.
		assertFalse(row.contains("\u2713"));

		// a choice marked "true" shows its check mark once the screen comes back
		((CommonSettingInfo) items.get(1)).valueText = "true";
		// Pause then resume makes the screen show the changed item again; idling the main looper
		// runs whatever the resume queued before the row is read.
		c.pause().resume();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(texts(lv.getChildAt(1)).contains("\u2713"));

		// The left title button must finish the Activity.
		a.findViewById(R.id.buttonLeft).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void storeParsesItemsAndKeepsTheList() {
		String[] raw = activity.getResources().getStringArray(R.array.icon_sort);
		SettingsStore store = SettingsStore.getInstance(activity, R.array.settings_begin, R.array.settings_end);
		List items = store.loadItems(R.array.icon_sort);
		// Each item in the raw array opens with a "[" entry, so counting those entries gives the
		// expected number of items.
		int marks = 0;
		for (String s : raw) {
			marks += "[".equals(s) ? 1 : 0;
		}
		assertEquals(marks, items.size());
		CommonSettingInfo second = (CommonSettingInfo) items.get(1);
		// The second item's key, title, type and value are read from raw positions 7 to 10.
		assertEquals(raw[7], second.getKey());
		assertEquals(raw[8], second.getTitle());
		assertEquals(Integer.parseInt(raw[9]), second.getItemType());
		// A missing value is parsed as "".
		assertEquals(raw[10] == null ? "" : raw[10], second.getValue());
		second.valueText = "true";
		// Changing valueText leaves getValue as it was parsed, so the two are separate values.
		assertEquals(raw[10] == null ? "" : raw[10], second.getValue());
		// A second load, and SettingsItemFactory.create with the same begin and end arrays, return
		// the same cached List rather than a fresh parse.
		assertSame(items, store.loadItems(R.array.icon_sort));
		assertSame(items, SettingsItemFactory.create(activity, R.array.settings_begin, R.array.settings_end)
				.createItems(R.array.icon_sort));
	}

	/**
	 * Builds an event at the given x with y 5 and no meta state, and hands it straight to
	 * onTouchEvent, skipping dispatch and any parent interception.
	 */
	private static void touch(View v, int action, float x) {
		long t = SystemClock.uptimeMillis();
		v.onTouchEvent(MotionEvent.obtain(t, t, action, x, 5, 0));
	}

	@Test
	public void toggleFlipsOnTapAndSnapsAfterDrag() {
		IosLikeToggleButton toggle = new IosLikeToggleButton(activity, null);
		final List<Boolean> seen = new ArrayList<Boolean>();
		toggle.setOnCheckedChangeListener(new IosLikeToggleButton.OnToggleChangeListener() {
			public void onCheckedChanged(IosLikeToggleButton b, boolean checked) {
				seen.add(checked);
			}
		});
		// A down and an up at the same x is a tap and turns the switch on; the second tap turns it
		// back off.
		touch(toggle, MotionEvent.ACTION_DOWN, 10);
		touch(toggle, MotionEvent.ACTION_UP, 10);
		assertTrue(toggle.isChecked());
		touch(toggle, MotionEvent.ACTION_DOWN, 10);
		touch(toggle, MotionEvent.ACTION_UP, 10);
		assertFalse(toggle.isChecked());
		// a drag past the middle ends on
		touch(toggle, MotionEvent.ACTION_DOWN, 10);
		// Moving from x 10 to 60 is the drag that crosses the middle.
		touch(toggle, MotionEvent.ACTION_MOVE, 60);
		touch(toggle, MotionEvent.ACTION_UP, 60);
		assertTrue(toggle.isChecked());
		// a touch the parent takes over before any drag is no tap
		touch(toggle, MotionEvent.ACTION_DOWN, 10);
		// CANCEL ends the gesture without a flip, so the switch stays on.
		touch(toggle, MotionEvent.ACTION_CANCEL, 10);
		assertTrue(toggle.isChecked());
		toggle.setChecked(false);
		// Only the three touch-made changes are reported: a tap to true, a tap to false and the
		// drag to true. The cancel and the setChecked(false) from code add nothing.
		assertEquals("[true, false, true]", seen.toString());

		// a switch set on from code redraws, and keeps its thumb on through a colour change
		activity.setContentView(toggle);
		// Cleared after attaching, so only the following setChecked(true) can mark the view
		// invalidated.
		shadowOf(toggle).clearWasInvalidated();
		toggle.setChecked(true);
		assertTrue(shadowOf(toggle).wasInvalidated());
		toggle.setToggleColorMode(1);
		final List<Float> shifts = new ArrayList<Float>();
		// A Canvas subclass records the dx of each translate that draw makes, which is how the
		// thumb's offset is observed.
		toggle.draw(new Canvas() {
			public void translate(float dx, float dy) {
				shifts.add(dx);
			}
		});
		// Exactly one translate, by 0, is taken as the thumb still being in its on position after
		// the colour mode change.
		assertEquals("[0.0]", shifts.toString());
	}

	static class Group extends SegmentedRadioGroup {
		/**
		 * Builds the group by hand with count plain RadioButtons, then calls onFinishInflate as
		 * inflation would, so the group sets up its children.
		 */
		Group(Activity a, int count) {
			super(a);
			for (int i = 0; i < count; i++) {
				addView(new RadioButton(a));
			}
			onFinishInflate();
		}
	}

	private static int bg(ViewGroup g, int i) {
		// The resource id that the child's background drawable was created from.
		return shadowOf(g.getChildAt(i).getBackground()).getCreatedFromResId();
	}

	private static int color(View v) {
		// getCurrent gives the drawable the background currently shows; the colour of that
		// GradientDrawable is compared between checked and unchecked segments.
		return ((GradientDrawable) v.getBackground().getCurrent()).getColor().getDefaultColor();
	}

	@Test
	public void segmentsGetBackgroundsByPosition() {
		Group g = new Group(activity, 3);
		// With three segments, the two ends and the middle get different backgrounds, and a lone
		// segment gets the single one.
		assertEquals(ResourceIds.SEGMENT_LEFT, bg(g, 0));
		assertEquals(ResourceIds.SEGMENT_MIDDLE, bg(g, 1));
		assertEquals(ResourceIds.SEGMENT_RIGHT, bg(g, 2));
		assertEquals(ResourceIds.SEGMENT_SINGLE, bg(new Group(activity, 1), 0));
		g.check(g.getChildAt(0).getId());
		// Checking the first segment must give it a colour different from the unchecked second
		// segment.
		assertNotEquals(color(g.getChildAt(1)), color(g.getChildAt(0)));
	}

	@Test
	public void loadingDialogShowsItsMessage() {
		// showMessage creates and shows the dialog itself, so the test finds it as Robolectric's
		// latest dialog.
		LoadingDialog.showMessage(activity, "Saving", false);
		LoadingDialog d = (LoadingDialog) ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		assertEquals("Saving", ((TextView) d.findViewById(R.id.loading_text)).getText().toString());
		// Window focus is faked here, since no real focus change happens in the test, and the
		// progress animation must then be running.
		d.onWindowFocusChanged(true);
		assertTrue(((AnimationDrawable) d.findViewById(R.id.loading_progress).getBackground()).isRunning());

		// a second screen gets a dialog of its own, not one on the first screen's window
		d.dismiss();
		// A new Activity, started after the first dialog has been dismissed.
		Activity second = Robolectric.buildActivity(Activity.class).setup().get();
		LoadingDialog.showMessage(second, "Loading", true);
		// The dialog's context wraps the second Activity, which shows that a new dialog was built
		// for it.
		assertSame(second, ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
	}

	@Test
	public void confirmButtonsDismissThenCallTheirListener() {
		final List<Integer> clicked = new ArrayList<Integer>();
		View.OnClickListener l = new View.OnClickListener() {
			public void onClick(View v) {
				clicked.add(v.getId());
			}
		};
		// The listener is passed only as the fourth argument, so a click on button2 must dismiss
		// the dialog and record nothing.
		IosAlertDialog d = IosDialogs.showConfirm(activity, "Sure?", "Apply", l, null);
		// The decor view's texts must contain "Apply" directly followed by "Sure?", in view-tree
		// order.
		assertTrue(texts(d.getWindow().getDecorView()).contains("Apply|Sure?|"));
		d.findViewById(android.R.id.button2).performClick();
		assertFalse(d.isShowing());
		assertTrue(clicked.isEmpty());
		d = IosDialogs.showConfirm(activity, "Sure?", "Apply", l, l);
		d.findViewById(android.R.id.button1).performClick();
		assertFalse(d.isShowing());
		// The listener receives the clicked button, so the recorded id is button1's.
		assertEquals(android.R.id.button1, (int) clicked.get(0));
	}
}

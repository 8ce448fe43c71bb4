package cn.belrotor.launcher2.ui.ios;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.widget.GridView;
import android.widget.ImageView;

import cn.belrotor.ioslikeui.ViewIds;

import mobi.espier.launcherbeta.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class IconDesignPickerTest {

	/** Shows the items, returns item 1 on a click, RESULT_CANCELED on the left button. */
	private Object pick(Class<? extends Activity> type, int count, String extra) {
		Activity a = Robolectric.buildActivity(type).setup().get();
		GridView grid = a.findViewById(R.id.icon_grid);
		assertEquals(count, grid.getCount());
		assertNotNull(((ImageView) grid.getAdapter().getView(1, null, grid)).getDrawable());
		grid.performItemClick(null, 1, 1);
		assertTrue(a.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		Object picked = shadowOf(a).getResultIntent().getExtras().get(extra);
		assertEquals(grid.getAdapter().getItem(1), picked);

		Activity b = Robolectric.buildActivity(type).setup().get();
		b.findViewById(ViewIds.leftButton).performClick();
		assertTrue(b.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(b).getResultCode());
		return picked;
	}

	@Test
	public void backgroundsAndThemeIcons() {
		assertEquals(R.drawable.icon_bg_2, pick(IosLikeIconBackgroundActivity.class, 3, "background"));
		assertEquals(R.drawable.theme_icon_2, pick(IosLikeIconCurrentThemeActivity.class, 3, "theme_icon"));
	}

	@Test
	public void applicationIcons() {
		ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		IntentFilter f = new IntentFilter(Intent.ACTION_MAIN);
		f.addCategory(Intent.CATEGORY_LAUNCHER);
		for (String p : new String[] {"com.a", "com.b"}) {
			pm.addActivityIfNotPresent(new ComponentName(p, p + ".Main"));
			pm.addIntentFilterForActivity(new ComponentName(p, p + ".Main"), f);
		}
		// The two apps and the Launcher itself.
		assertTrue(pick(IosLikeIconApplicationIconActivity.class, 3, "icon") instanceof Bitmap);
	}
}

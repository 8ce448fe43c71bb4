package cn.belrotor.launcher2.ui.ios;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;

import cn.belrotor.ioslikeui.IosLikeListContainer;
import cn.belrotor.ioslikeui.ViewIds;
import cn.belrotor.launcher2.Launcher;
import cn.belrotor.launcher2.apphub.AppHub;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mobi.espier.launcherbeta.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IconSortActivityTest {
	private Application app;
	private ShadowPackageManager pm;
	private List<String> sorted;
	private List<String> mine;

	@Before
	public void setUp() {
		AppHub.reset();
		app = RuntimeEnvironment.getApplication();
		pm = shadowOf(app.getPackageManager());
		for (String label : new String[] {"Charlie", "Alpha", "Bravo"}) {
			ComponentName cn = new ComponentName("com." + label.toLowerCase(), "com.x.Main");
			pm.addActivityIfNotPresent(cn).nonLocalizedLabel = label;
			pm.addIntentFilterForActivity(cn, filter(Intent.ACTION_MAIN, Intent.CATEGORY_LAUNCHER));
		}
		// Nothing kept yet: the apps by label. The user's own order is the reverse.
		sorted = Launcher.getIconOrder(app);
		mine = new ArrayList<String>(sorted);
		Collections.reverse(mine);
		Launcher.setIconOrder(app, mine);
	}

	private static IntentFilter filter(String action, String category) {
		IntentFilter f = new IntentFilter(action);
		f.addCategory(category);
		return f;
	}

	/** Clicks a row of list n of the sort screen and runs the handler's message. */
	private Intent click(Activity a, int list, int row) {
		ViewGroup c = a.findViewById(ViewIds.contentContainer);
		((IosLikeListContainer) c.getChildAt(list)).getListView().performItemClick(null, row, row);
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void sortAndBackupChangeLauncherOrder() {
		ComponentName store = new ComponentName("com.store", "com.store.Details");
		IntentFilter market = filter(Intent.ACTION_VIEW, Intent.CATEGORY_DEFAULT);
		market.addDataScheme("market");
		pm.addActivityIfNotPresent(store);
		pm.addIntentFilterForActivity(store, market);

		assertTrue(sorted.indexOf("com.alpha/com.x.Main") < sorted.indexOf("com.bravo/com.x.Main"));
		Activity a = Robolectric.buildActivity(IconSortActivity.class).setup().get();

		// Restore sort and restore icons before anything was kept change nothing.
		click(a, 0, 1);
		click(a, 1, 1);
		assertEquals(mine, Launcher.getIconOrder(app));

		Intent started = click(a, 0, 0);
		assertEquals(sorted, Launcher.getIconOrder(app));
		assertEquals(Launcher.class.getName(), started.getComponent().getClassName());
		Launcher l = Robolectric.buildActivity(Launcher.class, started).setup().get();
		ListAdapter grid = ((GridView) l.findViewById(R.id.workspace)).getAdapter();
		for (int i = 0; i < sorted.size(); i++) {
			ResolveInfo ri = (ResolveInfo) grid.getItem(i);
			assertEquals(sorted.get(i), new ComponentName(ri.activityInfo.packageName,
					ri.activityInfo.name).flattenToShortString());
		}

		assertNotNull(click(a, 0, 1));
		assertEquals(mine, Launcher.getIconOrder(app));

		assertNotNull(click(a, 1, 0));
		assertEquals(mine, Launcher.getIconOrder(app));
		Launcher.setIconOrder(app, sorted);
		assertNotNull(click(a, 1, 1));
		assertEquals(mine, Launcher.getIconOrder(app));
	}

	@Test
	public void initialSortNeedsAnAppStore() {
		Activity a = Robolectric.buildActivity(IconSortActivity.class).setup().get();
		assertNull(click(a, 0, 0));
		assertEquals(app.getString(R.string.app_store_install_tip), ShadowToast.getTextOfLatestToast());
		assertEquals(mine, Launcher.getIconOrder(app));

		// The Play Store package alone is enough.
		PackageInfo vending = new PackageInfo();
		vending.packageName = "com.android.vending";
		pm.installPackage(vending);
		assertNotNull(click(a, 0, 0));
		assertEquals(sorted, Launcher.getIconOrder(app));
	}
}

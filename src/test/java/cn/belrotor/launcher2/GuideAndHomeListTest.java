/*
 * Two screen checks. GuidedFollower shows a gallery of guide pictures and has a button that leads
 * to Launcher. ClearPreferredLauncher lists the installed home apps, marks the one set as
 * preferred, and clears that preference when its row is tapped.
 */
package cn.belrotor.launcher2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.*;

import java.util.Map;

import mobi.espier.launcherbeta.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class GuideAndHomeListTest {

	@Test
	public void guideShowsPicturesAndLeadsToLauncher() {
		var a = Robolectric.buildActivity(GuidedFollower.class).setup().get();
		Adapter pictures = a.<Gallery>findViewById(R.id.gallery1).getAdapter();
		// Three guide pictures are expected, and the first one must be created from guide_1.
		assertEquals(3, pictures.getCount());
		ImageView first = (ImageView) pictures.getView(0, null, null);
		assertEquals(R.drawable.guide_1, shadowOf(first.getDrawable()).getCreatedFromResId());
		a.findViewById(R.id.button1).performClick();
		assertEquals(Launcher.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void listsHomeAppsAndTapClearsPreferred() {
		// A second home activity with MAIN, HOME and DEFAULT is registered and made preferred, so
		// the list must hold two rows, one of them this activity.
		var other = new ComponentName("com.other.home", "com.other.home.Home");
		var home = new IntentFilter(Intent.ACTION_MAIN);
		home.addCategory(Intent.CATEGORY_HOME);
		home.addCategory(Intent.CATEGORY_DEFAULT);
		var pm = RuntimeEnvironment.getApplication().getPackageManager();
		shadowOf(pm).addActivityIfNotPresent(other);
		shadowOf(pm).addIntentFilterForActivity(other, home);
		pm.addPreferredActivity(home, IntentFilter.MATCH_CATEGORY_EMPTY, null, other);

		var a = Robolectric.buildActivity(ClearPreferredLauncher.class).setup().get();
		ListView list = a.getListView();
		ListAdapter rows = list.getAdapter();
		assertEquals(2, rows.getCount());
		// The row order is not assumed: the preferred package is found by its pkgname value, and
		// the other row takes index 1 or 0.
		int pos = "com.other.home".equals(((Map) rows.getItem(0)).get("pkgname")) ? 0 : 1;
		for (int i = 0; i < 2; i++) {
			TextView mark = rows.getView(i, null, list).findViewById(R.id.launcher_perferred);
			// Only the preferred row shows the launcher_preferred text; the other row's mark is
			// empty.
			assertEquals(i == pos ? a.getString(R.string.launcher_preferred) : "", mark.getText().toString());
		}
		shadowOf(list).performItemClick(pos);
		// After the tap no preferred activity is left for that package, and the row's "default"
		// value is emptied to match.
		assertEquals(0, pm.getPreferredActivities(new java.util.ArrayList<>(), null, "com.other.home"));
		assertEquals("", ((Map) rows.getItem(pos)).get("default"));
	}
}

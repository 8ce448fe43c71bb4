/*
 * Lists every activity that answers the home intent, with its icon, label, package, class and a
 * marker if its package holds a preferred-home setting. Tapping a row clears that package's
 * preferred activities, then rebuilds the rows in place and refreshes the adapter.
 */
package cn.belrotor.launcher2;

import android.app.ListActivity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mobi.espier.launcherbeta.R;

public class ClearPreferredLauncher extends ListActivity {
	
	/**
	 * Row maps shown by the SimpleAdapter. The adapter keeps this same list object, so it is
	 * cleared and refilled rather than replaced.
	 */
	private List launchers =new ArrayList();
	/**
	 * The key order must line up with viewIds: the key at index i is bound to the view at index i.
	 */
	private String[] labelKeys = {"icon","label","default","pkgname","clssname"};
    private int[] viewIds = {R.id.launcher_icon, R.id.launcher_label , R.id.launcher_perferred , R.id.launcher_pkgname,
    					R.id.launcher_clssname};
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.clear_preferred_launcher);
		loadLaunchers();
		SimpleAdapter adapter = new SimpleAdapter(this, launchers, R.layout.clear_preferred_launcher_item,
				labelKeys, viewIds);
		adapter.setViewBinder(new LauncherIconBinder());
		setListAdapter(adapter);
	}

	/** Fills launchers with one row per home-screen app. */
	private void loadLaunchers() {
		PackageManager pm = getPackageManager();
		Intent home = new Intent(Intent.ACTION_MAIN);
		home.addCategory(Intent.CATEGORY_HOME);
		launchers.clear();
		for (ResolveInfo info : pm.queryIntentActivities(home, 0)) {
			String pkg = info.activityInfo.packageName;
			Map<String, Object> row = new HashMap<String, Object>();
			row.put(labelKeys[0], info.loadIcon(pm));
			row.put(labelKeys[1], info.loadLabel(pm).toString());
			// An app that is not preferred gets an empty string, so its marker view shows nothing.
			row.put(labelKeys[2], isPreferredHome(pm, pkg) ? getString(R.string.launcher_preferred) : "");
			row.put(labelKeys[3], pkg);
			row.put(labelKeys[4], info.activityInfo.name);
			launchers.add(row);
		}
	}

	private static boolean isPreferredHome(PackageManager pm, String pkg) {
		List<IntentFilter> filters = new ArrayList<IntentFilter>();
		// Fills filters with the preferred-activity filters that package has registered; the
		// component list is not used afterwards.
		pm.getPreferredActivities(filters, new ArrayList<ComponentName>(), pkg);
		for (IntentFilter filter : filters) {
			// A package counts as preferred home if any of its filters carries the HOME category.
			if (filter.hasCategory(Intent.CATEGORY_HOME)) {
				return true;
			}
		}
		return false;
	}

	/** A tap clears the app's preferred-home setting and shows the list again. */
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// position indexes launchers directly, because the adapter was built over that list.
		String pkg = (String) ((Map) launchers.get(position)).get(labelKeys[3]);
		getPackageManager().clearPackagePreferredActivities(pkg);
		loadLaunchers();
		((SimpleAdapter) getListAdapter()).notifyDataSetChanged();
	}
	
}

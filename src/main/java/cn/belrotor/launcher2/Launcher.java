/*
 * Builds the home screen grid. onResume reloads the grid configuration and label settings, orders
 * the installed launchable apps by the kept icon order, and appends the App Hub's shortcuts;
 * WorkspaceAdapter serves both lists to the GridView as one sequence. Taps on apps go through
 * launchWithLockCheck, and long presses remove hub shortcuts. The hub calls back through
 * HubListener to rebuild the list or redraw it.
 */
package cn.belrotor.launcher2;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import cn.belrotor.launcher2.apphub.AppHub;
import cn.belrotor.launcher2.apphub.HubListener;
import cn.belrotor.launcher2.util.AppLockManager;

import java.util.ArrayList;
import java.util.List;

import mobi.espier.launcherbeta.R;

/**
 * The home screen: the launchable apps in the kept icon order, then the App Hub's shortcuts.
 */
public class Launcher extends CommonActivity implements HubListener {

	/**
	 * Filled by loadSettings and read by getView for every cell, so a new value shows after the
	 * next notifyDataSetChanged.
	 */
	public static int labelColor = Color.WHITE;
	public static float labelScale = 1.0f;
	public static float sizeScale = 1.0f;
	/**
	 * Set by LauncherApplication.onCreate before any activity starts; AppLockSwitchListener uses
	 * it to ask for the passcode.
	 */
	public static AppLockManager appLockManager;

	private GridView workspace;
	/**
	 * apps and shortcuts back the adapter. Both are cleared and refilled in place, so the adapter
	 * always sees the same list objects.
	 */
	private final List<ResolveInfo> apps = new ArrayList<ResolveInfo>();
	private final List shortcuts = new ArrayList();
	private final WorkspaceAdapter adapter = new WorkspaceAdapter();
	// set once this home screen has come up; the hub fetches when it is made
	private boolean shownBefore;

	/**
	 * Reloads the label colour, label scale and size scale the settings screens store.
	 */
	public static void loadSettings(Context context) {
		labelColor = context.getSharedPreferences("font_color", MODE_PRIVATE).getInt("fontcolorvalues", Color.WHITE);
		SharedPreferences size = context.getSharedPreferences("size", MODE_PRIVATE);
		labelScale = size.getFloat("sizevalues", 1.0f);
		sizeScale = size.getFloat("size", 1.0f);
	}

	/**
	 * The key used to match an app against the kept order: package com.example with activity
	 * com.example.Main gives com.example/.Main.
	 */
	private static String nameOf(ResolveInfo info) {
		return new ComponentName(info.activityInfo.packageName, info.activityInfo.name).flattenToShortString();
	}

	/**
	 * The icon order: the kept order of the installed apps, then the apps not in it, by label.
	 */
	public static List<String> getIconOrder(Context context) {
		List<String> installed = new ArrayList<String>();
		for (ResolveInfo info : AppListLoader.queryApps(context)) {
			installed.add(nameOf(info));
		}
		List<String> order = new ArrayList<String>();
		String kept = context.getSharedPreferences("icon_order", MODE_PRIVATE).getString("order", "");
		// Keeps the stored names that are still installed, in stored order and once each; an empty
		// store splits into one empty name, which matches nothing. Kept b, a, x with installed a,
		// b, c gives b and a, then c.
		for (String name : kept.split("\n")) {
			if (installed.contains(name) && !order.contains(name)) {
				order.add(name);
			}
		}
		for (String name : installed) {
			if (!order.contains(name)) {
				order.add(name);
			}
		}
		return order;
	}

	public static void setIconOrder(Context context, List<String> order) {
		context.getSharedPreferences("icon_order", MODE_PRIVATE).edit()
				.putString("order", TextUtils.join("\n", order)).commit();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.launcher);
		workspace = (GridView) findViewById(R.id.workspace);
		workspace.setAdapter(adapter);
		workspace.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView parent, View view, int position, long id) {
				Object item = adapter.getItem(position);
				// Only app cells launch; a tap on a hub shortcut does nothing here.
				if (item instanceof ResolveInfo) {
					ActivityInfo info = ((ResolveInfo) item).activityInfo;
					Intent intent = new Intent(Intent.ACTION_MAIN);
					intent.addCategory(Intent.CATEGORY_LAUNCHER);
					intent.setComponent(new ComponentName(info.packageName, info.name));
					// The app's activity runs in its own task, not in the launcher's.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					launchWithLockCheck(intent);
				}
			}
		});
		// a long press on a hub entry dismisses it
		workspace.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
				Object item = adapter.getItem(position);
				// Apps and the more entry return false, leaving the long press unhandled. Only
				// ordinary hub shortcuts are removed, first from the hub and then from the local
				// list.
				if (!(item instanceof ShortcutInfo) || ((ShortcutInfo) item).isMoreEntry()) {
					return false;
				}
				AppHub.getInstance(Launcher.this, Launcher.this).removeShortcut((ShortcutInfo) item);
				shortcuts.remove(item);
				adapter.notifyDataSetChanged();
				return true;
			}
		});
	}

	/**
	 * Rebuilds the grid from the current settings, so a change made in the settings shows here.
	 * Coming back, the hub fetches its list again, which downloads only when one is due.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Recomputes the grid from the current settings before the column count is read.
		LauncherConfig.getInstance(this);
		loadSettings(this);
		workspace.setNumColumns(LauncherConfig.columns);
		List<ResolveInfo> installed = AppListLoader.queryApps(this);
		apps.clear();
		// Matches each ordered name to its ResolveInfo. getIconOrder holds only installed names
		// and each of them once, so every installed app is placed in icon order.
		for (String name : getIconOrder(this)) {
			for (ResolveInfo info : installed) {
				if (name.equals(nameOf(info))) {
					apps.add(info);
				}
			}
		}
		// Skips the first resume after onCreate; every later return triggers a fetch.
		if (shownBefore) {
			AppHub.getInstance(this, this).fetchFromServer();
		}
		shownBefore = true;
		// Rebuilds the shortcuts from what the hub holds now; onHubReloaded rebuilds them again
		// when new entries arrive.
		loadShortcuts();
		adapter.notifyDataSetChanged();
	}

	private void loadShortcuts() {
		shortcuts.clear();
		shortcuts.addAll(AppHub.getInstance(this, this).buildShortcuts(this));
	}

	/** Called on the main thread when the hub has new entries. */
	public void onHubReloaded() {
		loadShortcuts();
		adapter.notifyDataSetChanged();
	}

	/** Called on the main thread when a shortcut's icon has arrived. */
	public void onShortcutUpdated(ShortcutInfo info) {
		adapter.notifyDataSetChanged();
	}

	/**
	 * Apps first, in icon order, then the hub shortcuts. Each cell is a label with its icon on top.
	 */
	class WorkspaceAdapter extends BaseAdapter {

		public int getCount() {
			return apps.size() + shortcuts.size();
		}

		public Object getItem(int position) {
			// Apps take the first positions and shortcuts follow: with 5 apps and 3 shortcuts,
			// position 6 is shortcuts.get(1).
			return position < apps.size() ? apps.get(position) : shortcuts.get(position - apps.size());
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled view is reused as it is, so launcher_cell must inflate to a TextView.
			TextView cell = (TextView) (convertView != null ? convertView
					: getLayoutInflater().inflate(R.layout.launcher_cell, parent, false));
			Object item = getItem(position);
			Drawable icon = null;
			if (item instanceof ResolveInfo) {
				cell.setText(((ResolveInfo) item).loadLabel(getPackageManager()));
				icon = ((ResolveInfo) item).loadIcon(getPackageManager());
			} else {
				ShortcutInfo shortcut = (ShortcutInfo) item;
				cell.setText(shortcut.getTitle());
				if (shortcut.getIcon() != null) {
					icon = new BitmapDrawable(getResources(), shortcut.getIcon());
				}
			}
			// setCompoundDrawables draws with the drawable's own bounds, so they are set here:
			// iconPixels 120 with sizeScale 1.25 gives 150 px.
			if (icon != null) {
				int px = Math.round(LauncherConfig.iconPixels * sizeScale);
				icon.setBounds(0, 0, px, px);
			}
			cell.setCompoundDrawables(null, icon, null, null);
			cell.setTextColor(labelColor);
			// getDimension already returns pixels, so COMPLEX_UNIT_PX keeps the scaled size from
			// being scaled again by density.
			cell.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					getResources().getDimension(R.dimen.launcher_label_size) * labelScale);
			// Each row gets an equal share of the display height: 1920 px over 10 rows gives 192
			// px per cell.
			cell.setMinHeight(getResources().getDisplayMetrics().heightPixels / LauncherConfig.rows);
			return cell;
		}
	}
}

/*
 * Handles icon-order messages by reading and writing the Launcher's order through
 * Launcher.getIconOrder and setIconOrder. Two slots in the "icon_order" preferences hold saved
 * orders, one for the initial sort and one for backups, each stored as the order's strings joined
 * with newlines. Restoring reads a slot without clearing it, so the same order can be restored
 * again.
 */
package cn.belrotor.launcher2.ui.ios;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import cn.belrotor.launcher2.Launcher;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Sorts, backs up and restores the order of the home screen's icons. The orders it keeps live in
 * the "icon_order" preferences next to the Launcher's own.
 */
public class ADOrderHandler extends Handler {
	/** Puts the icons in their initial order (by label), keeping the order it replaces. */
	public static final int INITIAL_ICON_SORT = 1;
	/** Brings back the order kept by the last initial sort. */
	public static final int RESTORE_ICON_SORT = 2;
	/** Keeps a copy of the current order. */
	public static final int BACKUP_ICONS = 3;
	/** Brings back the copy kept by the last backup. */
	public static final int RESTORE_ICONS = 4;

	private static final String BEFORE_SORT = "before_sort";
	private static final String BACKUP = "backup";

	private final Context context;

	public ADOrderHandler(Context context) {
		// Bound to the main looper, so messages sent from any thread are handled on the main
		// thread.
		super(Looper.getMainLooper());
		// The application context outlives any Activity that creates the handler.
		this.context = context.getApplicationContext();
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case INITIAL_ICON_SORT:
			// Keeping comes first so the order being replaced is saved; after the reset below
			// there would be nothing left to keep. A second initial sort overwrites this slot with
			// whatever order is current then.
			keep(BEFORE_SORT);
			// with no kept order the Launcher shows the apps by label
			Launcher.setIconOrder(context, new ArrayList<String>());
			break;
		case RESTORE_ICON_SORT:
			restore(BEFORE_SORT);
			break;
		case BACKUP_ICONS:
			keep(BACKUP);
			break;
		case RESTORE_ICONS:
			restore(BACKUP);
			break;
		}
	}

	private SharedPreferences prefs() {
		return context.getSharedPreferences("icon_order", Context.MODE_PRIVATE);
	}

	private void keep(String key) {
		prefs().edit().putString(key, TextUtils.join("\n", Launcher.getIconOrder(context))).commit();
	}

	/** Nothing kept under the key leaves the order as it is. */
	private void restore(String key) {
		String kept = prefs().getString(key, null);
		if (kept != null) {
			// For example, a kept "a\nb" comes back as the list [a, b]; the ArrayList copy makes
			// that list resizable.
			Launcher.setIconOrder(context, new ArrayList<String>(Arrays.asList(kept.split("\n"))));
		}
	}
}

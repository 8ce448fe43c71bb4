/*
 * Feeds the app selector's list. Each appInfos entry is a map whose "ResolveInfo" key holds the
 * app, and checkStates is a parallel Boolean list read by index, so both lists must cover the same
 * positions. getView loads the icon and label fresh from the PackageManager on each call.
 */
package cn.belrotor.launcher2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import mobi.espier.launcherbeta.R;

/**
 * Rows of ApplicationSelector: icon, label and a checkbox showing checkStates at the same index.
 */
public class AppListAdapter extends BaseAdapter {
	private final Context context;
	private final List appInfos;
	/**
	 * Read by position on every getView call, so a change to this list shows when the row is next
	 * drawn.
	 */
	private final List checkStates;

	public AppListAdapter(Context context, List appInfos, List checkStates) {
		this.context = context;
		this.appInfos = appInfos;
		this.checkStates = checkStates;
	}

	public int getCount() {
		return appInfos.size();
	}

	public Object getItem(int position) {
		return appInfos.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Every field of a recycled row is set again below, so no state from its previous position
		// remains.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.app_selector_item, parent, false);
		}
		PackageManager pm = context.getPackageManager();
		ResolveInfo res = (ResolveInfo) ((Map) appInfos.get(position)).get("ResolveInfo");
		((ImageView) convertView.findViewById(R.id.app_icon)).setImageDrawable(res.loadIcon(pm));
		((TextView) convertView.findViewById(R.id.app_label)).setText(res.loadLabel(pm));
		CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.app_checkbox);
		checkBox.setChecked((Boolean) checkStates.get(position));
		// The checkboxes follow the list: usable only while app lock is on.
		checkBox.setEnabled(parent.isEnabled());
		return convertView;
	}
}

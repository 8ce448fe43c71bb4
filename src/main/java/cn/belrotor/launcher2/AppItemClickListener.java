/*
 * Toggles an app's entry in ApplicationSelector.checkStates and mirrors the new value on the
 * tapped row's checkbox.
 */
package cn.belrotor.launcher2;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import mobi.espier.launcherbeta.R;

/**
 * A tap on a row of ApplicationSelector flips its check while the list is enabled.
 */
public class AppItemClickListener implements AdapterView.OnItemClickListener {
	private final ApplicationSelector selector;

	public AppItemClickListener(ApplicationSelector selector) {
		this.selector = selector;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (!selector.appListView.isEnabled()) {
			return;
		}
		// checkStates must hold a Boolean at every row position. The row's checkbox is set
		// directly, so no adapter refresh is needed.
		boolean checked = !(Boolean) selector.checkStates.get(position);
		selector.checkStates.set(position, checked);
		((CheckBox) view.findViewById(R.id.app_checkbox)).setChecked(checked);
	}
}

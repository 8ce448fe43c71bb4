/*
 * Returns the tapped icon design choice to the caller under a given extra name, then closes the
 * picker.
 */
package cn.belrotor.launcher2.ui.ios;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import java.util.List;

/**
 * Returns the picked item of an icon design picker under the given extra, then finishes it.
 */
public class IconPickListener implements OnItemClickListener {
	private final Activity activity;
	private final List items;
	private final String extra;

	public IconPickListener(Activity activity, List items, String extra) {
		this.activity = activity;
		this.items = items;
		this.extra = extra;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent data = new Intent();
		Object item = items.get(position);
		// A Bitmap travels inside the result intent itself; any other item must be an Integer
		// drawable id, or the cast throws ClassCastException.
		if (item instanceof Bitmap) {
			data.putExtra(extra, (Bitmap) item);
		} else {
			data.putExtra(extra, (Integer) item);
		}
		// RESULT_OK is set before finish so that the caller receives it.
		activity.setResult(Activity.RESULT_OK, data);
		activity.finish();
	}
}

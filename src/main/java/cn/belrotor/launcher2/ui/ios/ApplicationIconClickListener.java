package cn.belrotor.launcher2.ui.ios;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

/**
 * Returns the picked application icon as the Bitmap extra "icon".
 */
public class ApplicationIconClickListener implements OnItemClickListener {
	private final IosLikeIconApplicationIconActivity activity;

	public ApplicationIconClickListener(IosLikeIconApplicationIconActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent data = new Intent();
		data.putExtra("icon", (Bitmap) activity.applicationIcons.get(position));
		activity.setResult(Activity.RESULT_OK, data);
		activity.finish();
	}
}

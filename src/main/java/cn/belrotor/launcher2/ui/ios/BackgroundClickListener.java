package cn.belrotor.launcher2.ui.ios;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

/**
 * Returns the picked background as the drawable id extra "background".
 */
public class BackgroundClickListener implements OnItemClickListener {
	private final IosLikeIconBackgroundActivity activity;

	public BackgroundClickListener(IosLikeIconBackgroundActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent data = new Intent();
		data.putExtra("background", (Integer) activity.backgrounds.get(position));
		activity.setResult(Activity.RESULT_OK, data);
		activity.finish();
	}
}

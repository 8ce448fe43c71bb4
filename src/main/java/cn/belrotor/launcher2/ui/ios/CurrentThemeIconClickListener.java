package cn.belrotor.launcher2.ui.ios;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

/**
 * Returns the picked theme icon as the drawable id extra "theme_icon".
 */
public class CurrentThemeIconClickListener implements OnItemClickListener {
	private final IosLikeIconCurrentThemeActivity activity;

	public CurrentThemeIconClickListener(IosLikeIconCurrentThemeActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent data = new Intent();
		data.putExtra("theme_icon", (Integer) activity.themeIcons.get(position));
		activity.setResult(Activity.RESULT_OK, data);
		activity.finish();
	}
}

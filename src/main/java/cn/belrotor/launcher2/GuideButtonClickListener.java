/*
 * Opens the Launcher with an explicit intent and finishes the guide activity.
 */
package cn.belrotor.launcher2;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/** Leaves the guide for the Launcher. */
class GuideButtonClickListener implements View.OnClickListener {

	final Activity activity;

	GuideButtonClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, Launcher.class));
		// Finishing removes the guide from the back stack.
		activity.finish();
	}
}

/*
 * Dialog button handler that finishes ExceptionActivity at once; nothing is stored or posted from
 * here.
 */
package cn.belrotor.launcher2;

import android.content.DialogInterface;
import android.content.SharedPreferences;

/** "Don't send": closes without sending. */
class ExcepButton2Listener implements DialogInterface.OnClickListener {

	final ExceptionActivity activity;

	ExcepButton2Listener(ExceptionActivity activity, SharedPreferences settings) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}

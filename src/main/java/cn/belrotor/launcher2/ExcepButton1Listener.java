/*
 * Dialog button handler that asks ExceptionActivity to send the crash report; the dialog and the
 * button index are not used.
 */
package cn.belrotor.launcher2;

import android.content.DialogInterface;
import android.content.SharedPreferences;

/** "Send": posts the kept report; the activity closes once ReportTask answers. */
class ExcepButton1Listener implements DialogInterface.OnClickListener {

	final ExceptionActivity activity;

	ExcepButton1Listener(ExceptionActivity activity, SharedPreferences settings) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.sendReport();
	}
}

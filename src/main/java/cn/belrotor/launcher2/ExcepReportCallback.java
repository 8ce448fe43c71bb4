/*
 * Handles the report result message; any arg1 other than 1 counts as a failure.
 */
package cn.belrotor.launcher2;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import mobi.espier.launcherbeta.R;

/** Told by ReportTask whether the report got through (arg1 1): toasts the outcome and closes. */
class ExcepReportCallback implements Handler.Callback {

	final ExceptionActivity activity;

	ExcepReportCallback(ExceptionActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		Toast.makeText(activity, msg.arg1 == 1 ? R.string.excep_report_sent : R.string.excep_report_failed,
				Toast.LENGTH_SHORT).show();
		activity.finish();
		// Returning true marks the message as handled, so the Handler's own handleMessage is not
		// called.
		return true;
	}
}

/*
 * Screen shown for a recorded exception. On every resume it shows a styled dialog, whose checkbox
 * holds the "excep_prompt" setting and whose two buttons get listeners. sendReport takes the
 * report from ExceptionRecorder and hands it to ReportTask, which replies through the handler.
 */
package cn.belrotor.launcher2;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belrotor.ioslikeui.AlertBuilder;
import cn.belrotor.ioslikeui.IosAlertDialog;
import cn.belrotor.lib.ExceptionRecorder;
import cn.belrotor.net.ReportTask;

import mobi.espier.launcherbeta.R;

public class ExceptionActivity extends Activity
{
    private final String TAG = ExceptionActivity.class.getName();
    
	LayoutInflater inflater;

	Handler handler;

	private void initHandler()
	{
		// ReportTask gets this handler, so its results arrive in ExcepReportCallback.
		handler = new Handler(new ExcepReportCallback(this));
	}

	private void showExceptionDialog()
	{
		AlertBuilder builder = new AlertBuilder(this);
		builder.setTitle(R.string.excep_title);

		LinearLayout layout = (LinearLayout) inflater.inflate(
				R.layout.exception_dialog, null, false);

		builder.setView(layout);

		final CheckBox box = (CheckBox) layout.findViewById(R.id.excep_box);
		final TextView text = (TextView) layout.findViewById(R.id.excep_text);

		// "excep_prompt" defaults to true, so the box starts checked.
		final SharedPreferences settings = getSharedPreferences("settings", MODE_PRIVATE);

		// 默认是有报错提示
		box.setChecked(settings.getBoolean("excep_prompt", true));
		box.setOnCheckedChangeListener(new ExcepPromptCheckListener(this, settings));

		builder.setPositiveButton(R.string.excep_btn1, new ExcepButton1Listener(this, settings));

		builder.setNegativeButton(R.string.excep_btn2, new ExcepButton2Listener(this, settings));

		builder.show();

		// The dialog is reached through AlertBuilder's static getDialog after show().
		IosAlertDialog dg = AlertBuilder.getDialog();
		dg.setStyled(true);
	}

	final void sendReport()
	{
		String report = ExceptionRecorder.getInstance().getReport(this);
		Log.i(TAG, report);

		// The report is also logged in full just before it is sent.
		new ReportTask(ExceptionActivity.this, handler,
				ReportTask.EXCEPTION_REPORT, report).execute();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exception_activity);
		inflater = getLayoutInflater();
		initHandler();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Because it is called in onResume, the dialog appears again each time the activity comes
		// back to the front.
		showExceptionDialog();
	}
}

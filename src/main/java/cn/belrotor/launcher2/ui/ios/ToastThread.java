/*
 * A named thread whose only work is to post a toast to the settings activity's UI thread through
 * runOnUiThread, so callers on any thread can show the message.
 */
package cn.belrotor.launcher2.ui.ios;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a message as a toast on the settings screen's UI thread.
 */
public class ToastThread extends Thread {

	private final FontAndIconSettings activity;
	private final Context context;
	private final String message;

	public ToastThread(FontAndIconSettings activity, String name, Context context, String message) {
		super(name);
		this.activity = activity;
		this.context = context;
		this.message = message;
	}

	@Override
	public void run() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Runs on the UI thread, whose looper a Toast needs.
				Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
			}
		});
	}
}

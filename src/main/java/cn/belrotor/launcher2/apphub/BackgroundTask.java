/*
 * Runs one TaskRequest: its work on a new named thread, then its onReady posted to the main
 * thread.
 */
package cn.belrotor.launcher2.apphub;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a request's work on a thread of its own, then its onReady on the main thread.
 */
class BackgroundTask {

	private final int id;

	BackgroundTask(int id) {
		this.id = id;
	}

	void execute(final TaskRequest request) {
		// Created before the thread starts and bound to the main looper, so onReady always runs on
		// the UI thread.
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread("BackgroundTask-" + id) {
			@Override
			public void run() {
				// If work throws, the thread ends here and onReady never runs.
				request.work.onComplete(BackgroundTask.this, request);
				main.post(new Runnable() {
					@Override
					public void run() {
						request.onReady.onComplete(BackgroundTask.this, request);
					}
				});
			}
		}.start();
	}
}

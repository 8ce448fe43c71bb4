/*
 * Once init has run, it is the default handler for every thread. On a crash it writes one report
 * under "excep_report", replacing any earlier one: a header with package, version, device and
 * Android release, a blank line, then the stack trace. It then opens ExceptionActivity unless
 * "excep_prompt" is false, and finally hands the crash to the handler it replaced. getReport reads
 * the same key back from any context.
 */
package cn.belrotor.lib;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.PrintWriter;
import java.io.StringWriter;

import cn.belrotor.launcher2.ExceptionActivity;

/**
 * Default uncaught-exception handler of the app. It keeps the crash's stack trace with the app and
 * device details in the "settings" preferences, so the report survives the dying process, and
 * brings up ExceptionActivity while "excep_prompt" is on.
 */
public class ExceptionRecorder implements Thread.UncaughtExceptionHandler {

	/**
	 * Created lazily under the class lock, so every caller gets the same handler; calling init on
	 * it is what installs it.
	 */
	private static ExceptionRecorder instance;

	private Context context;

	/** The handler that was installed before; it still ends the process after a crash. */
	private Thread.UncaughtExceptionHandler previous;

	public static synchronized ExceptionRecorder getInstance() {
		if (instance == null) {
			instance = new ExceptionRecorder();
		}
		return instance;
	}

	public void init(Context context) {
		// The application context outlives any Activity, and uncaughtException later uses it to
		// reach preferences and to start ExceptionActivity.
		this.context = context.getApplicationContext();
		Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
		// init runs once per Application; a second run must not chain this handler to itself.
		if (handler != this) {
			previous = handler;
		}
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		StringWriter trace = new StringWriter();
		// The whole trace, including any cause chain, is rendered into a string so it can be
		// stored as one preference value.
		ex.printStackTrace(new PrintWriter(trace));

		SharedPreferences settings = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
		// commit, not apply: the process may end right after this handler.
		settings.edit().putString("excep_report", details() + trace).commit();

		// "excep_prompt" defaults to true, so the screen shows unless the setting was explicitly
		// turned off.
		if (settings.getBoolean("excep_prompt", true)) {
			Intent intent = new Intent(context, ExceptionActivity.class);
			// NEW_TASK is needed because the application context is not an Activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
		// Called last, so the report is written and the screen requested before the previous
		// handler runs and possibly ends the process.
		if (previous != null) {
			previous.uncaughtException(thread, ex);
		}
	}

	private String details() {
		String version = "?";
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			// Example: versionName 2.1 with versionCode 21 gives "2.1 (21)"; if the package lookup
			// throws, "?" is kept.
			version = info.versionName + " (" + info.versionCode + ")";
		} catch (PackageManager.NameNotFoundException e) {
			// the version stays unknown
		}
		// The trailing blank line separates this header from the stack trace that is appended
		// after it.
		return "package: " + context.getPackageName() + "\nversion: " + version
				+ "\ndevice: " + Build.MANUFACTURER + " " + Build.MODEL
				+ "\nandroid: " + Build.VERSION.RELEASE + " (sdk " + Build.VERSION.SDK_INT + ")\n\n";
	}

	/** The report of the last crash, or "" when none is kept. */
	public String getReport(Context context) {
		return context.getSharedPreferences("settings", Context.MODE_PRIVATE).getString("excep_report", "");
	}
}

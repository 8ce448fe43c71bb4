/*
 * Sends one report per execute call. A new thread runs post, which form-encodes the type and the
 * text into an HTTP POST. The outcome goes back through the caller's Handler, so the result is
 * handled on the Handler's thread rather than the worker's.
 */
package cn.belrotor.net;

import android.content.Context;
import android.os.Handler;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Posts a report to the report server on a background thread, then sends the handler a message
 * whose what is the report type and whose arg1 is 1 when the server stored it, 0 otherwise.
 */
public class ReportTask {

	public static final int EXCEPTION_REPORT = 1;

	static final String REPORT_URL = "http://3g.launcher.example/index.php/tools/report.php";

	private final Handler handler;
	private final int type;
	private final String report;

	public ReportTask(Context context, Handler handler, int type, String report) {
		this.handler = handler;
		this.type = type;
		this.report = report;
	}

	public void execute() {
		new Thread(new Runnable() {
			public void run() {
				// Example: an EXCEPTION_REPORT the server accepts arrives as what 1, arg1 1, arg2
				// 0. Any failure inside post still sends a message, with arg1 0.
				handler.obtainMessage(type, post() ? 1 : 0, 0).sendToTarget();
			}
		}, "ReportTask").start();
	}

	/** True when the server answers 200 with the body "ok". */
	boolean post() {
		HttpURLConnection conn = null;
		try {
			// Only the report text needs URL encoding because type is an int; the encoded form and
			// the body bytes both use UTF-8.
			byte[] body = ("type=" + type + "&report=" + URLEncoder.encode(report, "UTF-8")).getBytes("UTF-8");
			conn = (HttpURLConnection) new URL(REPORT_URL).openConnection();
			// Each timeout is 15 s; hitting one throws, and the catch turns that into false.
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = conn.getOutputStream();
			out.write(body);
			out.close();
			// Any status other than 200 is a failure without reading the body.
			if (conn.getResponseCode() != 200) {
				return false;
			}
			InputStream in = conn.getInputStream();
			// One read of at most 16 bytes is enough to see "ok"; for example, "ok\n" reads 3
			// bytes and trims to "ok".
			byte[] buf = new byte[16];
			int n = in.read(buf);
			in.close();
			return n > 0 && new String(buf, 0, n, "UTF-8").trim().equals("ok");
		} catch (Exception e) {
			return false;
		} finally {
			// disconnect runs on every path, including the early returns and exceptions.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}

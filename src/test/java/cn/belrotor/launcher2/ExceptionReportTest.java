/*
 * Checks the crash-report path: an exception thrown on a background thread is recorded by
 * ExceptionRecorder and ExceptionActivity is started, and that activity's dialog either sends the
 * kept report or lets the user turn the prompt off. crash() raises the exception and returns the
 * activity intent that was started, and send() drives the activity until it finishes and returns
 * the last toast. The recorder is a shared singleton, so it is initialised again before each case.
 * tearDown stops the stub server, which also puts the JVM proxy properties back after either case
 * has changed them.
 */
package cn.belrotor.launcher2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;

import cn.belrotor.ioslikeui.AlertBuilder;
import cn.belrotor.launcher2.apphub.StubHubServer;
import cn.belrotor.lib.ExceptionRecorder;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;

import mobi.espier.launcherbeta.R;

import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ExceptionReportTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();
	Application app = RuntimeEnvironment.getApplication();
	ExceptionRecorder recorder = ExceptionRecorder.getInstance();

	@Before
	public void setUp() {
		Thread.setDefaultUncaughtExceptionHandler(null); // no process killer behind it
		// init runs after the default handler is cleared, so the exception thrown in crash()
		// reaches the recorder and nothing that was set up earlier.
		recorder.init(app);
	}

	@After
	public void tearDown() throws Exception {
		StubHubServer.stop();
	}

	/**
	 * The thread is joined before the started-activity queue is read, so the recorder has finished
	 * handling the exception by then; the result is null when no activity was started.
	 */
	Intent crash() throws Exception {
		Thread t = new Thread(() -> { throw new IllegalStateException("boom"); });
		t.start();
		t.join();
		return shadowOf(app).getNextStartedActivity();
	}

	String send(Intent intent) throws Exception {
		// The positive button starts the send; the loop then waits up to 200 × 50 ms = 10 s,
		// idling the main looper on each pass so the posted result can show its toast and finish
		// the activity.
		var a = Robolectric.buildActivity(ExceptionActivity.class, intent).setup().get();
		AlertBuilder.getDialog().findViewById(android.R.id.button1).performClick();
		for (int i = 0; i < 200 && !a.isFinishing(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void crashReportIsSent() throws Exception {
		Intent intent = crash();
		assertEquals(ExceptionActivity.class.getName(), intent.getComponent().getClassName());
		String report = recorder.getReport(app);
		assertTrue(report, report.contains("IllegalStateException: boom") && report.contains("android: "));
		File dir = tmp.newFolder();
		StubHubServer.start(dir);
		assertEquals(app.getString(R.string.excep_report_sent), send(intent));
		// The stub server writes each report it receives into dir, and here exactly the recorder's
		// text is expected in the first file, decoded as UTF-8.
		assertEquals(report, new String(Files.readAllBytes(dir.listFiles()[0].toPath()), "UTF-8"));
	}

	@Test
	public void promptOffAndNotSent() throws Exception {
		var a = Robolectric.buildActivity(ExceptionActivity.class).setup().get();
		CheckBox box = AlertBuilder.getDialog().findViewById(R.id.excep_box);
		box.performClick();
		// Ticking the box writes excep_prompt as false at once, before either dialog button is
		// pressed.
		assertFalse(app.getSharedPreferences("settings", 0).getBoolean("excep_prompt", true));
		AlertBuilder.getDialog().findViewById(android.R.id.button2).performClick();
		assertTrue(a.isFinishing());
		assertNull(crash()); // prompt off: kept, nothing comes up
		assertTrue(recorder.getReport(app).contains("boom"));
		// The socket only reserves a free port and is closed when the block ends, so the proxy
		// then points at a port where nothing listens and the send must fail.
		try (ServerSocket s = new ServerSocket(0)) { // nothing answers behind the proxy
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", "" + s.getLocalPort());
		}
		// A plain intent with no crash data is enough to reach the send button, and the failure
		// toast is what comes back.
		assertEquals(app.getString(R.string.excep_report_failed), send(new Intent(app, ExceptionActivity.class)));
	}
}

/*
 * start picks a free port, launches the server as a single-file Java program in a child process
 * with that port and the reports directory, waits until the server accepts connections, and only
 * then changes the proxy properties. The process and the saved proxy values are static, so one
 * server runs at a time, and start calls stop first.
 */
package cn.belrotor.launcher2.apphub;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;

/** Starts stubs/HubServer.java for a test and points the JVM's HTTP proxy at it; stop puts the proxy back. */
public class StubHubServer {

	private static Process process;
	/**
	 * Read once when the class loads, so stop always restores the values from before any case
	 * changed them, even ones set without this class.
	 */
	private static final String HOST = System.getProperty("http.proxyHost");
	private static final String PORT = System.getProperty("http.proxyPort");

	public static void start(File reportsDir) throws Exception {
		stop();
		int port;
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		String java = System.getProperty("java.home") + "/bin/java";
		process = new ProcessBuilder(java, "stubs/HubServer.java", String.valueOf(port), reportsDir.getPath())
				.inheritIO().start();
		// Tries to connect every 100 ms for up to 30 s, and fails early if the child process has
		// already exited.
		for (long end = System.currentTimeMillis() + 30000; ; Thread.sleep(100)) {
			try (Socket s = new Socket("127.0.0.1", port)) {
				break;
			} catch (Exception e) {
				if (!process.isAlive() || System.currentTimeMillis() > end)
					throw new IllegalStateException("HubServer did not start", e);
			}
		}
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
	}

	public static void stop() throws InterruptedException {
		if (process != null) {
			process.destroy();
			// Waiting for the process to exit before clearing the field frees its port before a
			// later start.
			process.waitFor();
			process = null;
		}
		restore("http.proxyHost", HOST);
		restore("http.proxyPort", PORT);
	}

	private static void restore(String key, String value) {
		// A null saved value means the property was unset, so it is cleared rather than set.
		if (value == null)
			System.clearProperty(key);
		else
			System.setProperty(key, value);
	}
}

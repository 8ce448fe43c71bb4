/*
 * Opens URL streams with fixed timeouts and drains streams into byte arrays; callers pair
 * openStream with readAll, which closes the stream.
 */
package cn.belrotor.launcher2.apphub;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Reads from the hub server.
 */
public class IconCache {

	public static InputStream openStream(String url) throws IOException {
		URLConnection connection = new URL(url).openConnection();
		// Allows 15000 ms for connecting and 15000 ms for each read, so a stalled server fails
		// with an IOException instead of hanging.
		connection.setConnectTimeout(15000);
		connection.setReadTimeout(15000);
		return connection.getInputStream();
	}

	/**
	 * Reads the stream to its end and closes it.
	 */
	public static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		try {
			// Stops when read returns -1 at the end of the stream.
			for (int n; (n = in.read(buffer)) > 0;)
				out.write(buffer, 0, n);
		} finally {
			in.close();
		}
		return out.toByteArray();
	}
}

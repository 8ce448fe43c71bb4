/*
 * Keeps a static, process-wide copy of the last hub response body. keep writes the body to a file
 * and remembers the parsed form; loadResponse returns that form or parses the file again. init
 * must run first because it sets the file, and it also drops any cached response.
 */
package cn.belrotor.launcher2.apphub;

import android.content.Context;

import org.json.JSONException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Keeps the last hub response: on disk, and in memory until clearCache.
 */
class HubData {

	private static File file;
	private static HubResponse response;

	static void init(Context context) {
		file = new File(context.getFilesDir(), "apphub_response.json");
		response = null;
	}

	static void keep(String body, HubResponse parsed) throws IOException {
		FileOutputStream out = new FileOutputStream(file);
		try {
			out.write(body.getBytes("UTF-8"));
		} finally {
			out.close();
		}
		// Set only after the file write succeeds, so the copy in memory never runs ahead of the
		// one on disk.
		response = parsed;
	}

	static void clearCache() {
		response = null;
	}

	/**
	 * @return the last response kept, or null when there is none
	 */
	static HubResponse loadResponse() throws IOException, JSONException {
		// After clearCache, the next call parses the file again.
		if (response == null && file.exists())
			response = HubResponse.parse(new String(IconCache.readAll(new FileInputStream(file)), "UTF-8"));
		return response;
	}
}

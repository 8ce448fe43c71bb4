/*
 * Caches hub icons as files in the cache directory's hub_icons folder: load downloads each URL
 * once, then decodes the stored file on every call.
 */
package cn.belrotor.launcher2.hub;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.belrotor.launcher2.apphub.IconCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLEncoder;

/**
 * Hub icons, downloaded once and then read from the app's cache dir.
 */
public class IconLoader {

	private final File dir;

	public IconLoader(Context context) {
		dir = new File(context.getCacheDir(), "hub_icons");
		dir.mkdirs();
	}

	public Bitmap load(String url) throws IOException {
		File file = new File(dir, URLEncoder.encode(url, "UTF-8"));
		if (!file.exists()) {
			byte[] data = IconCache.readAll(IconCache.openStream(url));
			// Writing to a temporary file and then renaming it means a failed download never
			// leaves a partial file under the final name.
			File part = File.createTempFile("icon", ".part", dir);
			FileOutputStream out = new FileOutputStream(part);
			try {
				out.write(data);
			} finally {
				out.close();
			}
			part.renameTo(file);
		}
		return BitmapFactory.decodeFile(file.getPath());
	}
}

/*
 * Sets up shared launcher state in Application.onCreate and serves application-wide helpers: a
 * lazily made icon-order handler, the grid configuration, and square hub icons scaled to the
 * current icon size.
 */
package cn.belrotor.launcher2;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;

import cn.belrotor.launcher2.ui.ios.ADOrderHandler;
import cn.belrotor.launcher2.util.AppLockManager;
import cn.belrotor.lib.ExceptionRecorder;

/**
 * The application: sets up the app lock, the crash report and the grid and label settings before
 * any activity, and hands out the icon-order handler, the grid configuration and hub icons.
 */
public class LauncherApplication extends Application {

	private Handler handler;

	@Override
	public void onCreate() {
		super.onCreate();
		// Set first so the app lock manager exists before any activity calls it.
		Launcher.appLockManager = new AppLockManager(this);
		ExceptionRecorder.getInstance().init(this);
		// the settings screens may open before the Launcher has loaded these
		LauncherConfig.getInstance(this);
		Launcher.loadSettings(this);
	}

	public LauncherApplication getHandlerProvider() {
		return this;
	}

	/**
	 * The one handler that changes the home screen's icon order.
	 */
	public Handler getHandler() {
		// Made on the first call and kept, so all callers share one handler.
		if (handler == null) {
			handler = new ADOrderHandler(this);
		}
		return handler;
	}

	public LauncherConfig getGridController() {
		// Each call refreshes the grid from the current settings.
		return LauncherConfig.getInstance(this);
	}

	/**
	 * Draws the source into a new bitmap of the launcher's icon size; the caller may recycle the
	 * source. id and mode are not used.
	 */
	public Bitmap createHubIcon(Bitmap source, int id, int mode) {
		// A size of zero or below means the grid has not been computed yet; refreshing fills it
		// in.
		if (LauncherConfig.iconPixels <= 0) {
			LauncherConfig.getInstance(this);
		}
		int px = LauncherConfig.iconPixels;
		Bitmap icon = Bitmap.createBitmap(px, px, Bitmap.Config.ARGB_8888);
		// A null source rect draws the whole source scaled into the square, with bitmap filtering
		// to smooth it; a 200x200 source, for example, becomes 120x120.
		new Canvas(icon).drawBitmap(source, null, new Rect(0, 0, px, px), new Paint(Paint.FILTER_BITMAP_FLAG));
		return icon;
	}
}

/*
 * Downloads and scales the icon for one App Hub shortcut as the work step of loadIconFor's
 * background request. An icon that cannot be loaded is replaced by the hub's shared substitute,
 * and an icon that fails to scale is decoded again from the cache stream.
 */
package cn.belrotor.launcher2.apphub;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.belrotor.launcher2.ShortcutInfo;

import java.io.InputStream;

import mobi.espier.launcherbeta.R;

class IconLoadCallback implements TaskCallback {

	final AppHub hub;
	final String iconUrl;
	final ShortcutInfo info;

	IconLoadCallback(AppHub hub, String iconUrl, ShortcutInfo info) {
		this.hub = hub;
		this.iconUrl = iconUrl;
		this.info = info;
	}

	@Override
	public void onComplete(BackgroundTask sender, TaskRequest data) {

		try {

			Bitmap small = null;
			Bitmap iconSrc;

			iconSrc = hub.iconLoader.load(iconUrl);
			if (iconSrc == null) {
				// A missing substitute is decoded unscaled from resources and kept on the hub for
				// later shortcuts.
				if (null == hub.substituteIcon) {
					hub.substituteIcon = BitmapFactory.decodeResource(AppHub.appContext.getResources(), R.drawable.icon_apphub_substitute);
				}
				iconSrc = hub.substituteIcon;
			}

			try {
				// The URL's hash code is the icon id, so the same URL always gives the same id.
				small = hub.scaleIcon(iconSrc, iconUrl.hashCode(), 0);
			} catch (Exception e) {
				// fall back to decoding the icon straight from its stream
				InputStream in = IconCache.openStream(iconUrl);
				iconSrc = BitmapFactory.decodeStream(in);
				in.close();
				if (iconSrc != null)
					small = hub.scaleIcon(iconSrc, iconUrl.hashCode(), 0);
			}

			if (small != null) {
				info.setIcon(small);
			}
			// the shared substitute stays for the other shortcuts
			if (iconSrc != hub.substituteIcon)
				iconSrc.recycle();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}

/*
 * Completion callback paired with IconLoadCallback in loadIconFor; passes the same shortcut to the
 * hub's listener, if any, so its new icon is shown.
 */
package cn.belrotor.launcher2.apphub;

import cn.belrotor.launcher2.ShortcutInfo;

class ShortcutUpdateCallback implements TaskCallback {

	final AppHub hub;
	final ShortcutInfo info;

	ShortcutUpdateCallback(AppHub hub, ShortcutInfo info) {
		this.hub = hub;
		this.info = info;
	}

	@Override
	public void onComplete(BackgroundTask sender, TaskRequest data) {

		// notify the listener that the shortcut changed
		if (hub.listener != null) {
			hub.listener.onShortcutUpdated(info);
		}

	}

}

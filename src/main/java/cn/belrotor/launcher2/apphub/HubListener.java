/*
 * Callbacks the App Hub invokes after reloading its list or replacing a shortcut's icon.
 */
package cn.belrotor.launcher2.apphub;

import cn.belrotor.launcher2.ShortcutInfo;

/**
 * Told by the App Hub when its list was reloaded and when a shortcut got its real icon.
 */
public interface HubListener {

	void onHubReloaded();

	void onShortcutUpdated(ShortcutInfo info);
}

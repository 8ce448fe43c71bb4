/*
 * Downloads the hub list from AppHub.appHubUrl when the "appHubUpdateFalg" preference is set or
 * the database is empty, and the network is up and allowed. The body is parsed, kept on disk and
 * in memory through HubData, and then replaces the database rows. The flag is cleared only after
 * all of that succeeds, and the hub is marked for refresh either way.
 */
package cn.belrotor.launcher2.apphub;

import android.content.Context;

import cn.belrotor.launcher2.util.NetUtil;

/**
 * Background work of {@link AppHub#fetchFromServer()}: downloads the hub list when an update is
 * due or nothing is stored, keeps and stores it, then marks the hub for refresh.
 */
class HubFetchCallback implements TaskCallback {

	/**
	 * The hub whose record store and refresh flag this work uses.
	 */
	final AppHub hub;

	HubFetchCallback(AppHub hub) {
		this.hub = hub;
	}

	@Override
	public void onComplete(BackgroundTask sender, TaskRequest data) {
		Context context = AppHub.appContext;
		// the hub's own helper, so only one ever creates the database; it stays open for the hub
		HubDatabase db = hub.recordStore;
		try {
			if ((AppHub.prefs.getBoolean("appHubUpdateFalg", false) || db.loadAll().isEmpty())
					&& NetUtil.isNetworkAvailable(context) && AppHub.isNetworkAllowed()) {
				String body = new String(IconCache.readAll(IconCache.openStream(AppHub.appHubUrl)), "UTF-8");
				HubResponse response = HubResponse.parse(body);
				// Parsing comes before keeping, so a body that fails to parse is neither written
				// nor stored.
				HubData.keep(body, response);
				db.store(response);
				AppHub.prefs.edit().putBoolean("appHubUpdateFalg", false).commit();
			}
		} catch (Exception e) {
			// no list this time; the flag is left as it was, so the next fetch tries again
			e.printStackTrace();
		}
		// buildShortcuts then reloads from the database, or from the kept response when only WiFi
		// is allowed and it is down.
		hub.setRefreshPending(true);
	}
}

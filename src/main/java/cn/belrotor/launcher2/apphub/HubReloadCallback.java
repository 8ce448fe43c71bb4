/*
 * Completion callback for fetchFromServer's background request; tells the hub's listener, if one
 * is set, that hub data reloaded.
 */
package cn.belrotor.launcher2.apphub;

class HubReloadCallback implements TaskCallback {

	final AppHub hub;

	HubReloadCallback(AppHub hub) {
		this.hub = hub;
	}

	@Override
	public void onComplete(BackgroundTask sender, TaskRequest data) {
		if (hub.listener != null) {
			hub.listener.onHubReloaded();
		}
	}

}

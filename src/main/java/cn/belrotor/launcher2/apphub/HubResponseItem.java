/*
 * Copies one JSON item's string fields by key; optString yields "" for a missing key, so no field
 * is ever null and a bare {} still parses.
 */
package cn.belrotor.launcher2.apphub;

import org.json.JSONObject;

/**
 * One entry of the hub server's list.
 */
class HubResponseItem {

	String id, type, extra, version, iconUrl, packageName, description, title, updateTime, sortOrder, content, category;

	HubResponseItem(JSONObject json) {
		id = json.optString("id");
		type = json.optString("type");
		extra = json.optString("extra");
		version = json.optString("version");
		// The JSON keys are camelCase here, while HubDatabase stores the same values under
		// snake_case column names.
		iconUrl = json.optString("iconUrl");
		packageName = json.optString("packageName");
		description = json.optString("description");
		title = json.optString("title");
		updateTime = json.optString("updateTime");
		sortOrder = json.optString("sortOrder");
		content = json.optString("content");
		category = json.optString("category");
	}
}

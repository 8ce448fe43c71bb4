/*
 * Parses the hub server's JSON body into its total, its version and an item array in list order.
 */
package cn.belrotor.launcher2.apphub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The hub server's list: {"total":n,"version":"..","items":[{"id":..,"type":..,...}]}.
 */
class HubResponse {

	int total;
	String version;
	HubResponseItem[] items;

	static HubResponse parse(String body) throws JSONException {
		JSONObject json = new JSONObject(body);
		HubResponse response = new HubResponse();
		// "total" and "items" are required, and a missing one throws JSONException; a missing
		// "version" becomes "".
		response.total = json.getInt("total");
		response.version = json.optString("version");
		JSONArray list = json.getJSONArray("items");
		response.items = new HubResponseItem[list.length()];
		for (int i = 0; i < list.length(); i++)
			response.items[i] = new HubResponseItem(list.getJSONObject(i));
		return response;
	}
}

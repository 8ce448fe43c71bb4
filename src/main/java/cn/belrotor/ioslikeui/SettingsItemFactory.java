/*
 * Thin wrapper that fetches the shared SettingsStore once and delegates to it, so the rows for an
 * array id are parsed once and shared.
 */
package cn.belrotor.ioslikeui;

import android.content.Context;

import java.util.List;

/**
 * Creates settings rows from item arrays through the shared SettingsStore.
 */
public class SettingsItemFactory {

	private final SettingsStore store;

	private SettingsItemFactory(SettingsStore store) {
		this.store = store;
	}

	public static SettingsItemFactory create(Context context, int beginArrayId, int endArrayId) {
		return new SettingsItemFactory(SettingsStore.getInstance(context, beginArrayId, endArrayId));
	}

	public List createItems(int arrayId) {
		return store.loadItems(arrayId);
	}
}

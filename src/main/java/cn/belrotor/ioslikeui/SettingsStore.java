/*
 * Parses string-array resources into CommonSettingInfo rows and caches each list by array id in
 * one process-wide store. Parsing skips entries until a begin mark, collects fields until an end
 * mark, then builds a row from those fields.
 */
package cn.belrotor.ioslikeui;

import android.content.Context;
import android.content.res.Resources;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Builds settings rows from item arrays. Each item is the begin mark, key, title, type, value and
 * the end mark. The list built for an array id is kept and returned again.
 */
public class SettingsStore {

	/**
	 * Replaced when called with a different application context; otherwise the array ids of later
	 * calls are ignored.
	 */
	private static SettingsStore instance;

	private final Context context;
	private final List<String> beginMarks;
	private final List<String> endMarks;
	private final SparseArray<List> cache = new SparseArray<List>();

	private SettingsStore(Context context, int beginArrayId, int endArrayId) {
		this.context = context;
		Resources res = context.getResources();
		beginMarks = Arrays.asList(res.getStringArray(beginArrayId));
		endMarks = Arrays.asList(res.getStringArray(endArrayId));
	}

	/**
	 * One store is kept per application; a new application context starts a fresh store.
	 */
	public static synchronized SettingsStore getInstance(Context context, int beginArrayId,
			int endArrayId) {
		Context app = context.getApplicationContext();
		if (instance == null || instance.context != app) {
			instance = new SettingsStore(app, beginArrayId, endArrayId);
		}
		return instance;
	}

	public synchronized List loadItems(int arrayId) {
		// The same list object is returned on every call, so a change made by one caller shows for
		// all later callers.
		List items = cache.get(arrayId);
		if (items == null) {
			items = parse(context.getResources().getStringArray(arrayId));
			cache.put(arrayId, items);
		}
		return items;
	}

	private List parse(String[] entries) {
		List items = new ArrayList();
		List<String> fields = null;
		for (String entry : entries) {
			if (fields == null) {
				// Entries before the first begin mark, or between an end mark and the next begin
				// mark, are dropped.
				if (beginMarks.contains(entry)) {
					fields = new ArrayList<String>();
				}
			} else if (endMarks.contains(entry)) {
				// An item left unclosed at the end of the array is never added.
				items.add(createItem(fields));
				fields = null;
			} else {
				fields.add(entry);
			}
		}
		return items;
	}

	private CommonSettingInfo createItem(List<String> fields) {
		String type = field(fields, 2);
		CommonSettingInfo info = new CommonSettingInfo(field(fields, 1),
				type.length() > 0 ? Integer.parseInt(type.trim()) : 0, null, null, null);
		info.key = field(fields, 0);
		info.value = field(fields, 3);
		return info;
	}

	private static String field(List<String> fields, int i) {
		// Missing or null fields read as empty strings, so short items do not throw here.
		return i < fields.size() && fields.get(i) != null ? fields.get(i) : "";
	}
}

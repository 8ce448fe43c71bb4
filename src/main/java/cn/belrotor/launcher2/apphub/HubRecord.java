/*
 * Wraps one row's values by position: each getter reads a fixed index, from 0 for id through 11
 * for sort_order, so the array must follow HubDatabase.COLUMNS exactly.
 */
package cn.belrotor.launcher2.apphub;

/**
 * A hub entry as stored in the {@link HubDatabase}; values in {@link HubDatabase#COLUMNS} order.
 */
class HubRecord {

	/**
	 * The array is held as given, not copied.
	 */
	private final String[] values;

	HubRecord(String[] values) {
		this.values = values;
	}

	String getId() {
		return values[0];
	}

	String getType() {
		return values[1];
	}

	String getExtra() {
		return values[2];
	}

	String getVersion() {
		return values[3];
	}

	String getIconUrl() {
		return values[4];
	}

	String getPackageName() {
		return values[5];
	}

	String getDescription() {
		return values[6];
	}

	String getTitle() {
		return values[7];
	}

	String getUpdateTime() {
		return values[8];
	}

	String getContent() {
		return values[9];
	}

	String getCategory() {
		return values[10];
	}

	String getSortOrder() {
		return values[11];
	}
}

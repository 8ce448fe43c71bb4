/*
 * Holds one App Hub shortcut: the launch intent fixed at construction, plus a title, normal and
 * pressed icons, a hub id and a flag for the "more" entry. Everything but the intent is set
 * afterwards and stays null, false or zero until then.
 */
package cn.belrotor.launcher2;

import android.content.Intent;
import android.graphics.Bitmap;

/**
 * A home-screen shortcut made by the App Hub: an intent with a title and icons.
 */
public class ShortcutInfo {

	/**
	 * Final and never replaced, so getIntent always returns the instance passed to the
	 * constructor.
	 */
	private final Intent intent;
	private CharSequence title;
	private Bitmap icon;
	private Bitmap pressedIcon;
	// id of the hub entry, or the hub URL for the "more" entry
	private String hubId;
	private boolean moreEntry;
	private int rank;

	public ShortcutInfo(Intent intent) {
		this.intent = intent;
	}

	public Intent getIntent() {
		return intent;
	}

	public CharSequence getTitle() {
		return title;
	}

	public void setTitle(CharSequence title) {
		this.title = title;
	}

	public Bitmap getIcon() {
		return icon;
	}

	public void setIcon(Bitmap icon) {
		this.icon = icon;
	}

	public void setPressedIcon(Bitmap pressedIcon) {
		this.pressedIcon = pressedIcon;
	}

	public String getHubId() {
		return hubId;
	}

	public void setHubId(String hubId) {
		this.hubId = hubId;
	}

	public boolean isMoreEntry() {
		return moreEntry;
	}

	public void setMoreEntry(boolean moreEntry) {
		this.moreEntry = moreEntry;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}
}

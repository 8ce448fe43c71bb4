/*
 * Fills caller-owned lists with drawable resource ids. Each load call appends its three ids in a
 * fixed order, 1 to 3, so calling it twice on one list gives six entries with duplicates.
 * getInstance ignores its context and always returns the eagerly built instance.
 */
package cn.belrotor.theme;

import android.content.Context;

import java.util.List;

import mobi.espier.launcherbeta.R;

/**
 * The icon art the app ships: icon backgrounds and the icons of its base theme, the only theme
 * here. Holds no state, so one instance serves every context.
 */
public class IconStyleManager {
	private static final IconStyleManager instance = new IconStyleManager();

	public static IconStyleManager getInstance(Context context) {
		return instance;
	}

	/** Adds the drawable ids of the icon backgrounds. */
	public void loadBackgrounds(List backgrounds) {
		// The list is raw, so the int ids go in autoboxed as Integer.
		backgrounds.add(R.drawable.icon_bg_1);
		backgrounds.add(R.drawable.icon_bg_2);
		backgrounds.add(R.drawable.icon_bg_3);
	}

	/** Adds the drawable ids of the base theme's icons. */
	public void loadThemeIcons(List themeIcons) {
		themeIcons.add(R.drawable.theme_icon_1);
		themeIcons.add(R.drawable.theme_icon_2);
		themeIcons.add(R.drawable.theme_icon_3);
	}
}

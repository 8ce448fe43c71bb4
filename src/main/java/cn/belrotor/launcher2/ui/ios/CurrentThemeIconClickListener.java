/*
 * Wires the theme icon picker to IconPickListener, which returns the tapped drawable id under
 * "theme_icon".
 */
package cn.belrotor.launcher2.ui.ios;

/**
 * Returns the picked theme icon as the drawable id extra "theme_icon".
 */
public class CurrentThemeIconClickListener extends IconPickListener {

	public CurrentThemeIconClickListener(IosLikeIconCurrentThemeActivity activity) {
		super(activity, activity.themeIcons, "theme_icon");
	}
}

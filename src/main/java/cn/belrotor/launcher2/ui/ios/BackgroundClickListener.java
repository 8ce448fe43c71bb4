/*
 * Wires the background picker to IconPickListener, which returns the tapped drawable id under
 * "background".
 */
package cn.belrotor.launcher2.ui.ios;

/**
 * Returns the picked background as the drawable id extra "background".
 */
public class BackgroundClickListener extends IconPickListener {

	public BackgroundClickListener(IosLikeIconBackgroundActivity activity) {
		super(activity, activity.backgrounds, "background");
	}
}

/*
 * Wires the application icon picker to IconPickListener, so a tap returns that Bitmap under
 * "icon".
 */
package cn.belrotor.launcher2.ui.ios;

/**
 * Returns the picked application icon as the Bitmap extra "icon".
 */
public class ApplicationIconClickListener extends IconPickListener {

	public ApplicationIconClickListener(IosLikeIconApplicationIconActivity activity) {
		super(activity, activity.applicationIcons, "icon");
	}
}

/*
 * Shows one centered progress dialog with a message. The dialog is kept in a static field and
 * rebuilt whenever a caller passes a different context. showMessage gets or builds that dialog,
 * applies cancelability and text, and then shows it. The progress animation starts whenever the
 * window's focus changes.
 */
package cn.belrotor.ioslikeui;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

public class LoadingDialog extends Dialog {
	/**
	 * One dialog is shared while callers pass the context it was built with. A call with another
	 * context, such as a later activity, builds a new one on that context.
	 */
	private static LoadingDialog instance;

	private LoadingDialog(Context context, int theme) {
		super(context, theme);
	}

	public static LoadingDialog getLoadingDialog(Context context) {
		// Dialog wraps the context it is given, so the wrapper's base context is compared by
		// identity with the caller's context.
		if (instance == null || ((ContextWrapper) instance.getContext()).getBaseContext() != context) {
			instance = new LoadingDialog(context, StyleIds.b);
			instance.setContentView(LayoutIds.j);
			instance.getWindow().getAttributes().gravity = Gravity.CENTER;
			WindowManager.LayoutParams params = instance.getWindow()
					.getAttributes();
			int width = ((WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE))
					.getDefaultDisplay().getWidth();
			// The dialog takes 61% of the display width, truncated; a 1080-pixel display gives 658
			// pixels.
			params.width = (int) (width * 0.61);
			instance.getWindow().setAttributes(params);
		}
		return instance;
	}

	public static void showMessage(Context context, String message,
			boolean cancelable) {
		LoadingDialog dialog = getLoadingDialog(context);
		dialog.setCancelable(cancelable);
		dialog.setMessage(message);
		dialog.show();
	}

	public void setMessage(String message) {
		// Writes into the shared instance rather than into this object, and does nothing until
		// getLoadingDialog has built one.
		if (instance != null) {
			final TextView text = (TextView) instance.findViewById(ViewIds.s);
			if (text != null) {
				text.setText(message);
			}
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (instance != null) {
			// Runs on every focus change, whether focus is gained or lost, and starts the frame
			// animation set as the ImageView's background.
			ImageView progress = (ImageView) instance
					.findViewById(ViewIds.r);
			AnimationDrawable drawable = (AnimationDrawable) progress
					.getBackground();
			drawable.start();
		}
	}

}

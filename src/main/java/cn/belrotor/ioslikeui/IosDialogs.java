/*
 * Builds and shows a styled confirm dialog in one call. Cancel is added before OK, so Cancel comes
 * first in the row.
 */
package cn.belrotor.ioslikeui;

import android.content.Context;
import android.view.View;

/**
 * Ready-made dialogs.
 */
public final class IosDialogs {

	/**
	 * Shows a title, a message and Cancel (android.R.id.button2) and OK (android.R.id.button1)
	 * buttons. Each button dismisses the dialog, then calls its listener with the button.
	 */
	public static IosAlertDialog showConfirm(Context context, String content, String title,
			View.OnClickListener ok, View.OnClickListener cancel) {
		IosAlertDialog dialog = new IosAlertDialog(context);
		dialog.setTitle(title);
		dialog.setMessage(content);
		// Either listener may be null, in which case that button only dismisses.
		dialog.addButton(android.R.id.button2, context.getText(android.R.string.cancel), cancel);
		dialog.addButton(android.R.id.button1, context.getText(android.R.string.ok), ok);
		dialog.setStyled(true);
		dialog.show();
		return dialog;
	}
}

/*
 * Creates one IosAlertDialog up front and forwards the title, body view and buttons to it,
 * returning itself so calls chain. Button clicks become DialogInterface clicks that carry the
 * dialog and a BUTTON_ constant. show records the dialog statically so that getDialog can return
 * it.
 */
package cn.belrotor.ioslikeui;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * Builds an IosAlertDialog the way AlertDialog.Builder builds an AlertDialog. The dialog shown
 * last is kept for getDialog.
 */
public class AlertBuilder {

	/**
	 * Shared by all builders; it is null until the first show and is overwritten by every later
	 * show.
	 */
	private static IosAlertDialog shown;

	private final IosAlertDialog dialog;

	public AlertBuilder(Context context) {
		dialog = new IosAlertDialog(context);
	}

	public AlertBuilder setTitle(int titleId) {
		dialog.setTitle(titleId);
		return this;
	}

	public AlertBuilder setView(View view) {
		dialog.setView(view);
		return this;
	}

	public AlertBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
		return addButton(android.R.id.button1, textId, DialogInterface.BUTTON_POSITIVE, listener);
	}

	public AlertBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
		return addButton(android.R.id.button2, textId, DialogInterface.BUTTON_NEGATIVE, listener);
	}

	private AlertBuilder addButton(int id, int textId, final int which,
			final DialogInterface.OnClickListener listener) {
		// With a null listener the button only dismisses. Otherwise the listener gets the dialog
		// and which, e.g. BUTTON_POSITIVE for button1.
		dialog.addButton(id, dialog.getContext().getText(textId), listener == null ? null
				: new View.OnClickListener() {
					public void onClick(View v) {
						listener.onClick(dialog, which);
					}
				});
		return this;
	}

	public IosAlertDialog show() {
		shown = dialog;
		dialog.show();
		return dialog;
	}

	public static IosAlertDialog getDialog() {
		return shown;
	}
}

/*
 * Cancels the app lock passcode prompt from its cancel button.
 */
package cn.belrotor.launcher2;

import android.app.Activity;
import android.view.View;

/**
 * The cancel button of ApplockVerifyBox: ends the prompt with RESULT_CANCELED.
 */
public class CancelUnlockClickListener implements View.OnClickListener {
	private final ApplockVerifyBox box;

	public CancelUnlockClickListener(ApplockVerifyBox box) {
		this.box = box;
	}

	public void onClick(View v) {
		// The result is set before finish so that the caller receives RESULT_CANCELED.
		box.setResult(Activity.RESULT_CANCELED);
		box.finish();
	}
}

/*
 * Checks the passcode typed into ApplockVerifyBox with the box's verifier, using the request's
 * "requestCode" extra. A match hands the original app intent back to the caller; a miss clears the
 * field and reuses the box's single toast.
 */
package cn.belrotor.launcher2;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import mobi.espier.launcherbeta.R;

/**
 * The unlock button of ApplockVerifyBox: the right passcode ends the prompt with RESULT_OK and
 * the "appIntent" it was given; a wrong or empty one shows a toast and the prompt stays.
 */
public class UnlockClickListener implements View.OnClickListener {
	private final ApplockVerifyBox box;

	public UnlockClickListener(ApplockVerifyBox box) {
		this.box = box;
	}

	public void onClick(View v) {
		Intent request = box.getIntent();
		String entered = box.passwordField.getText().toString();
		// A missing "requestCode" extra is read as 0.
		if (box.verifier.verify(entered, request.getIntExtra("requestCode", 0))) {
			Intent data = new Intent();
			data.putExtra("appIntent", (Intent) request.getParcelableExtra("appIntent"));
			box.setResult(Activity.RESULT_OK, data);
			box.finish();
		} else {
			// Clearing the field makes the next try start empty.
			box.passwordField.setText("");
			box.toast.setText(R.string.applock_wrong_passcode);
			box.toast.show();
		}
	}
}

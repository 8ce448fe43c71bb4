/*
 * Decides whether opening a locked app, or turning app lock on, needs the passcode prompt. When it
 * does, it starts ApplockVerifyBox for a result and carries the app's intent through it, so the
 * caller's onActivityResult gets back both the request code and the app to open. The LockVerifier
 * it owns is exposed through getVerifier and decides whether a passcode is kept.
 */
package cn.belrotor.launcher2.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.belrotor.launcher2.ApplockVerifyBox;

/**
 * Starts the passcode prompt for locked apps and for turning app lock on.
 */
public class AppLockManager {
	private final LockVerifier verifier;

	public AppLockManager(Context context) {
		verifier = new LockVerifier(context.getApplicationContext());
	}

	public LockVerifier getVerifier() {
		return verifier;
	}

	/**
	 * Starts ApplockVerifyBox for the result requestCode; it passes appIntent back on success.
	 * Request 81 (turning app lock on) always starts it, as it may keep a first passcode. Title
	 * and message are not shown by the prompt.
	 * @return false when none is started because no passcode is kept, so the caller launches directly
	 */
	public boolean startVerify(Activity activity, int requestCode, Intent appIntent, String title,
			String message) {
		// Example: request 4 with no passcode kept returns false at once, but request 81 goes on
		// to the prompt even then.
		if (requestCode != 81 && !verifier.hasPasscode()) {
			return false;
		}
		Intent intent = new Intent(activity, ApplockVerifyBox.class);
		intent.putExtra("appIntent", appIntent);
		intent.putExtra("requestCode", requestCode);
		activity.startActivityForResult(intent, requestCode);
		return true;
	}
}

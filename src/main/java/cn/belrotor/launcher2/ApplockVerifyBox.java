/*
 * Password screen for opening a locked app. An unlock button and a cancel button get listeners,
 * and the verifier comes from the launcher's app lock manager. A single toast is created and then
 * cancelled when the screen stops.
 */
package cn.belrotor.launcher2;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.belrotor.ioslikeui.multilangsupport.MultiLanguageBaseActivity;
import cn.belrotor.launcher2.util.LockVerifier;

import mobi.espier.launcherbeta.R;

public class ApplockVerifyBox extends MultiLanguageBaseActivity {

    EditText passwordField;

    LockVerifier verifier=null;
	
    Toast toast=null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.applock_verify);
        Button button = (Button)findViewById(R.id.app_unlock);
        passwordField =(EditText)findViewById(R.id.unlock_password);
    	// Reads the static Launcher.appLockManager, so it must already be set before this screen
    	// opens.
    	verifier = Launcher.appLockManager.getVerifier();
    	
    	toast=Toast.makeText(this, "toast", Toast.LENGTH_SHORT);
        button.setOnClickListener(new UnlockClickListener(this));
        Button cancel = (Button)findViewById(R.id.app_cancel);
        cancel.setOnClickListener(new CancelUnlockClickListener(this));
    }

	@Override
	protected void onStop() {
		super.onStop();	
		// Cancelling in onStop keeps a pending message from staying on screen after this screen is
		// gone.
		if(toast != null){
			toast.cancel();
		}
	}
	@Override
    public boolean onTouchEvent(MotionEvent event) {
		// A touch reaching the activity hides the soft keyboard of the password field. Returning
		// false leaves the event unconsumed.
		InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(passwordField.getWindowToken(), 0);
        return false;
    }
}

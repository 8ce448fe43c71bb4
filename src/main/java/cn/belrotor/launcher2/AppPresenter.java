/*
 * Activity that only shows the app_presenter layout.
 */
package cn.belrotor.launcher2;

import android.app.Activity;
import android.os.Bundle;

import mobi.espier.launcherbeta.R;

public class AppPresenter extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_presenter);
	}
}

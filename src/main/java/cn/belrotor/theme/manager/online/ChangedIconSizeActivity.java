/*
 * Runs without a layout: onCreate refreshes LauncherConfig, starts the launcher activity named in
 * the extras and finishes in the same call, so this screen never stays visible.
 */
package cn.belrotor.theme.manager.online;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.belrotor.launcher2.LauncherConfig;

/**
 * Applies a new icon size and brings up the launcher named by the extras "pkg" and "" (its
 * class).
 */
public class ChangedIconSizeActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LauncherConfig.refresh(this);
		Intent launcher = new Intent(Intent.ACTION_MAIN);
		launcher.setClassName(getIntent().getStringExtra("pkg"), getIntent().getStringExtra(""));
		// CLEAR_TOP brings an existing instance of the launcher activity forward by removing the
		// activities above it, instead of stacking another copy.
		launcher.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(launcher);
		finish();
	}
}

package cn.belrotor.launcher2;

import android.app.ListActivity;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import mobi.espier.launcherbeta.R;

public class ClearPreferredLauncher extends ListActivity {
	
	private List launchers =new ArrayList();
	/**
	 * labelKeys and viewIds pair by index ("icon" ↔ launcher_icon, and so on), so both must keep
	 * the same length and order.
	 */
	private String[] labelKeys = {"icon","label","default","pkgname","clssname"};
    private int[] viewIds = {R.id.launcher_icon, R.id.launcher_label , R.id.launcher_perferred , R.id.launcher_pkgname,
    					R.id.launcher_clssname};
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.clear_preferred_launcher);
	}
	
}

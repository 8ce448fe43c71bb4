/*
 * Shows the installed application icons in a grid. AppIconLoader loads the icons into
 * applicationIcons, and IconStyleManager is fetched before the grid gets an ApplicationIconAdapter
 * and an ApplicationIconClickListener built from this activity. The layout is the same grid used
 * by the other icon-design screens.
 */
package cn.belrotor.launcher2.ui.ios;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.widget.GridView;

import cn.belrotor.ioslikeui.AbsSettingsActivity;
import cn.belrotor.launcher2.AppIconLoader;
import cn.belrotor.launcher2.LauncherConfig;
import cn.belrotor.theme.IconStyleManager;

import java.util.ArrayList;
import java.util.List;

import mobi.espier.launcherbeta.R;

public class IosLikeIconApplicationIconActivity extends AbsSettingsActivity{
	private final String className = IosLikeIconApplicationIconActivity.class.getName();	
	LauncherConfig launcherSettings;
	PackageManager packageManager;
	Intent intent;		
	List applicationIcons = new ArrayList();
    private IconStyleManager iconManager;
    
	@Override
	public void initContent(){
		packageManager = getPackageManager();
		launcherSettings = LauncherConfig.getInstance(this);
		// The intent field is still unassigned at this point, because getIntent runs on the next
		// lines.
		setResult(RESULT_CANCELED,intent);
		setTitle(R.string.icon_design_original_application_icon);
		intent = getIntent();
		// Replaces the empty initial list, before the adapter and listener are given this
		// activity.
		applicationIcons =  AppIconLoader.getApplicationIcons(this);
		iconManager = IconStyleManager.getInstance(this);
		LayoutInflater inflater = LayoutInflater.from(this);
		GridView grid = (GridView)inflater.inflate(R.layout.ios_icon_background, null);
		grid.setAdapter(new ApplicationIconAdapter(this, this));		
		grid.setOnItemClickListener(new ApplicationIconClickListener(this));
		addLinearView(grid);
	}

	
}

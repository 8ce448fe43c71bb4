/*
 * Shows the available icon backgrounds in a grid. IconStyleManager first fills the backgrounds
 * list, then a BackgroundAdapter and a BackgroundClickListener, both given this activity, are
 * attached.
 */
package cn.belrotor.launcher2.ui.ios;

import android.content.Intent;
import android.view.LayoutInflater;
import android.widget.GridView;

import cn.belrotor.ioslikeui.AbsSettingsActivity;
import cn.belrotor.theme.IconStyleManager;

import java.util.ArrayList;

import mobi.espier.launcherbeta.R;

public class IosLikeIconBackgroundActivity extends AbsSettingsActivity {
	IconStyleManager iconManager;
	Intent intent;
	ArrayList backgrounds = new ArrayList();
	
	@Override
	public void initContent(){
		setTitle(R.string.icon_design_background);
		intent = getIntent();
		iconManager = IconStyleManager.getInstance(this);
		
		// Fills the list in place before the adapter is created.
		iconManager.loadBackgrounds(backgrounds);		
		LayoutInflater inflater = LayoutInflater.from(this);
		GridView grid = (GridView)inflater.inflate(R.layout.ios_icon_background, null);
		grid.setAdapter(new BackgroundAdapter(this, this));		
		grid.setOnItemClickListener(new BackgroundClickListener(this));
		addLinearView(grid);
		// RESULT_CANCELED is the result unless it is later replaced.
		setResult(RESULT_CANCELED,intent);
	}
	

}

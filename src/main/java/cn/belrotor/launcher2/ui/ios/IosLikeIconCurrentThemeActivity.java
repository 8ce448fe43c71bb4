/*
 * Shows the current theme's icons in a grid. IconStyleManager fills themeIcons first, then a
 * CurrentThemeIconAdapter and a CurrentThemeIconClickListener, both given this activity, are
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

public class IosLikeIconCurrentThemeActivity extends AbsSettingsActivity {
	Intent intent;
	IconStyleManager iconManager;
	ArrayList themeIcons = new ArrayList();
	@Override
	public void initContent(){
		setTitle(R.string.icon_design_original_icon_current);
		intent = getIntent();
		iconManager = IconStyleManager.getInstance(this);
		// Fills the list in place before the adapter is created.
		iconManager.loadThemeIcons(themeIcons);
		LayoutInflater inflater = LayoutInflater.from(this);
		GridView grid = (GridView)inflater.inflate(R.layout.ios_icon_background, null);
		grid.setAdapter(new CurrentThemeIconAdapter(this, this));		
		grid.setOnItemClickListener(new CurrentThemeIconClickListener(this));
		addLinearView(grid);
		// RESULT_CANCELED, with the incoming intent, is the result unless it is later replaced.
		setResult(RESULT_CANCELED,intent);
	}
}

/*
 * Shows a list of icon-size choices, marks the one matching the current rule, and on a tap stores
 * the chosen rule in shared preferences and returns it to the caller. initContent reads the
 * current rule, then addItems builds the list and marks the selected row. A tap resets the stored
 * size scale when it is not 1 and dispatches on the item key. Two of the four keys also store a
 * 4-column grid and the "suitable" row count before saveIconSize runs. saveIconSize briefly
 * switches LauncherConfig to the new rule to compute the resulting grid, restores the previous
 * mode, and finishes with RESULT_OK. The static changing flag is true only while saveIconSize
 * runs.
 */
package cn.belrotor.launcher2.ui.ios;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import cn.belrotor.ioslikeui.AbsSettingsActivity;
import cn.belrotor.ioslikeui.CommonSettingInfo;
import cn.belrotor.ioslikeui.IosLikeListContainer;
import cn.belrotor.ioslikeui.SettingInfo;
import cn.belrotor.ioslikeui.SettingsItemFactory;
import cn.belrotor.launcher2.LauncherConfig;
import cn.belrotor.launcher2.Launcher;

import java.util.List;

import mobi.espier.launcherbeta.R;

public class IconSizeSettingsActivity extends AbsSettingsActivity 
		implements OnItemClickListener{
	/**
	 * Zero means no suitable row count is known; rows are only written when this is non-zero.
	 */
	private int suitableRows = 0;
	private int iconRule = 1;
	private Resources resources;
	private Intent intent;
	private List items;
	/**
	 * Static, so other classes can observe that a save is in progress.
	 */
	public static boolean changing = false;
	Message message = null;
	
	@Override
	protected void initContent() {
		
		// Best-fit availability is only re-evaluated when best fit is enabled, so a stale value
		// may remain otherwise.
		if (FontAndIconSettings.bestFitEnabled) {
        	FontAndIconSettings.bestFitAvailable = LauncherConfig.isBestFitAvailable();
		}
		// Must be set before addItems, because currentRuleIndex reads it to pick the default
		// selection.
		iconRule = FontAndIconSettings.iconSize;
		// 12 stands for the best-fit size; use the current rule instead
		if(iconRule == 12){
			iconRule = LauncherConfig.iconSizeMode;
		}
		resources = getResources();
		intent = getIntent();
		setTitle(R.string.icon_size_settings);
		addItems();
		IosLikeListContainer iosLikeListContainer = new IosLikeListContainer(this);
		iosLikeListContainer.setDescription(resources.getString(R.string.setting_icon_best_fit_desc));
		iosLikeListContainer.setItems(items);		
		iosLikeListContainer.getListView().setOnItemClickListener(this);
		addView(iosLikeListContainer);
		
		// Stays RESULT_CANCELED, with the incoming intent, unless a choice later replaces it with
		// RESULT_OK.
		setResult(RESULT_CANCELED,intent);
	}
	
	private void addItems(){
		SettingsItemFactory factory = SettingsItemFactory.create(this, R.array.settings_begin, R.array.settings_end);
		items = factory.createItems(R.array.iconsizesetingsss);
		
		// An index passed in the launching intent overrides the one derived from iconRule.
		int selectedIndex = intent.getIntExtra("scaling_rule_value_key", currentRuleIndex());
		markSelected(items , selectedIndex);
	}
	

	/**
	 * Works by list position, not item key: index 0 is the first item even if it is not a
	 * CommonSettingInfo, and an out-of-range index marks nothing.
	 */
	private void markSelected(List items ,int selected){
		int size = items.size();
		for(int i = 0 ; i < size ; i++){
			SettingInfo settingInfo = (SettingInfo) items.get(i);
			if(settingInfo instanceof CommonSettingInfo){
				((CommonSettingInfo)settingInfo).valueText = i == selected ? "true" : "false";
			}
		}
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Object obj = parent.getItemAtPosition(position);
		// The item key must be numeric, or Integer.valueOf throws NumberFormatException.
		int itemID = Integer.valueOf(((SettingInfo)obj).getKey());
		// Runs before the switch, so the scale is reset even when the key matches no case.
		if(Launcher.sizeScale!=1){
			resetSizeScale();
		}
		// the item key selects the icon size rule to apply
		switch(itemID){
			// Key 2 maps to rule 3, key 3 to rule 2, key 4 to rule 1 and key 5 to rule 5; tapping
			// the already active rule does nothing and the activity stays open.
			case 2:
				if(iconRule != 3){
					saveIconSize(3);
				}
				break;
			case 3:
				if (iconRule != 2) {
					loadSuitableRows();
                    // Unlike key 4, columns are rewritten here only when the saved value differs
                    // from 4.
                    if (LauncherConfig.savedIconColumns != 4) {
                        saveIconColumns();
                    }
                    if (LauncherConfig.savedIconRows != suitableRows && suitableRows != 0) {
                        saveIconRows(suitableRows);
                    } 
                    // Rows and columns must be saved first, because saveIconSize reads them back
                    // from the same preference files.
                    saveIconSize(2);
				}
                break;
			case 4:
				if (iconRule != 1) {
					loadSuitableRows();
                    saveIconColumns();
                    if (LauncherConfig.savedIconRows != suitableRows && suitableRows != 0) {
                        saveIconRows(suitableRows);
                    }
                    saveIconSize(1);
                }
                break;
			case 5:
				if (iconRule != 5) {
					// Rule 5 writes no preferences and only returns the unchanged grid.
					finishWithResult(5);
                }
                break;
			default:
				break;
		}
	}
	
	void loadSuitableRows() {
        final SharedPreferences sp = getSharedPreferences("suitableiconrow", MODE_PRIVATE);
        // The current field value is the fallback, so a missing preference keeps 0 on first use.
        suitableRows = sp.getInt("suitableiconrowvalues", suitableRows);
    }
	
	/**
	 * decide which item should be marked selected according to current icon size rule
	 * @return index of the item to mark selected
	 */
	int currentRuleIndex(){
		// Unknown rules fall back to index 1, the same row as rule 2.
		int result = 1;
		if(iconRule == 3){
			result = 0;
		}else if(iconRule == 2){
			result = 1;
		}else if(iconRule == 1){
			result = 2;
		}else if(iconRule == 5){
			result = 3;
		}
		return result;
	}
	
	 /**
	  * Returns the rule plus the rows and columns LauncherConfig computes for it, then finishes;
	  * for example, if the refresh changes the grid from 5x4 to 6x4, the extras carry 6 and 4.
	  */
	 public void saveIconSize(final int rule) {
		 changing = true;
		 final SharedPreferences sp = getSharedPreferences("iconsizesettting", MODE_PRIVATE);
		 SharedPreferences.Editor editor=sp.edit();
		 Bundle bundle=new Bundle();
		 // Captured before the overwrite so it can be written back after the refresh; 2 is the
		 // default when nothing is stored.
		 int storedRule= sp.getInt("iconsizesetttingvalues", 2);
        
         sp.edit().remove("iconchangeds").commit();
         editor.putInt("iconsizesetttingvalues", rule);
         // "iconchangeds" stays at 1 even though the rule value itself is restored further down.
         editor.putInt("iconchangeds", 1);
         editor.commit();

         final SharedPreferences rowPrefs = getSharedPreferences("iconrows", MODE_PRIVATE);
         final SharedPreferences columnPrefs = getSharedPreferences("iconcolumn", MODE_PRIVATE);
		 // A stored value of 1, which is also the default when missing, means the current
		 // LauncherConfig rows or columns are used.
		 final int storedRows = rowPrefs.getInt("iconrowsvalues", 1);
         final int storedColumns = columnPrefs.getInt("iconcolumnvalues", 1);
         int rows = storedRows;
		 int columns = storedColumns;
         if(storedRows == 1){
        	 rows = LauncherConfig.rows;
         }
		 if(storedColumns == 1 ){
			columns = LauncherConfig.columns;
		 }

		 int tempRow = LauncherConfig.rows;
		 int tempColumns = LauncherConfig.columns;
		 // A mode of 0 is restored as rule 2.
		 int previousRule = LauncherConfig.iconSizeMode;
		 if(previousRule == 0) {
            previousRule = 2;
         }
		 LauncherConfig.iconSizeMode = rule;
		 // The refresh runs with the new mode and the just-written preference, which yields the
		 // grid for the new rule.
		 LauncherConfig.refresh(this);
		 editor.remove("iconsizesetttingvalues").commit();
		 // The stored rule is put back to its earlier value, so only the returned extras carry the
		 // new rule.
		 editor.putInt("iconsizesetttingvalues", storedRule).commit();
		 // After this, tempRow and tempColumns always hold the grid computed for the new rule.
		 if (tempRow != LauncherConfig.rows || LauncherConfig.columns != tempColumns) {
	         tempRow = LauncherConfig.rows;
	         tempColumns = LauncherConfig.columns;
		 }
		 // Restores the mode captured before the switch.
		 LauncherConfig.iconSizeMode = previousRule; // restore the previous rule
		 
		 bundle.putInt("iconsize", rule);
         bundle.putInt("iconrows", tempRow);
         // These three extra keys match those written by finishWithResult.
         bundle.putInt("iconclomn", tempColumns);
         Intent result = new Intent();
         result.putExtras(bundle);
         
         // Copied after the refresh, so they reflect values computed while the new rule was
         // active.
         FontAndIconSettings.defaultColumnValue = LauncherConfig.defaultColumnValue;
         FontAndIconSettings.defaultRowValue = LauncherConfig.defaultRowValue;
         FontAndIconSettings.defaultIconSizeValue = LauncherConfig.maxRowValue;
         FontAndIconSettings.defaultLabelValue = LauncherConfig.defaultLabelValue;
         FontAndIconSettings.defaultSpacingValue = LauncherConfig.defaultSpacingValue;
         FontAndIconSettings.bestFitEnabled =  LauncherConfig.isSettingSupported(4);
         if (FontAndIconSettings.bestFitEnabled) {
         	FontAndIconSettings.bestFitAvailable = LauncherConfig.isBestFitAvailable();
         }
         
		 SharedPreferences.Editor rowEditor = rowPrefs.edit();
		 if (rowPrefs.getInt("iconrowsvalues", 0) != 0) {
			 sp.edit().remove("iconrowsvalues").commit();
		 }
         // Writes back the stored rows, or LauncherConfig.rows from before the refresh when the
         // stored value was 1; for example, stored 1 and 5 rows at entry writes 5.
         rowEditor.putInt("iconrowsvalues", rows);
         rowEditor.commit();
         SharedPreferences.Editor columnEditor = columnPrefs.edit();
         columnEditor.putInt("iconcolumnvalues", columns);
         columnEditor.commit();
		 this.setResult(RESULT_OK, result);
		 // This second refresh runs with the restored mode and the newly written rows and columns.
		 LauncherConfig.refresh(this);
		 changing = false;
		 this.finish();
	}
	 
	 public void saveIconRows(final int rows) {
		 final SharedPreferences sp = getSharedPreferences("iconrows", MODE_PRIVATE);
		 // The removal is committed separately before the new value is put and committed.
		 sp.edit().remove("iconrowsvalues").commit();
		 final SharedPreferences.Editor edit = sp.edit();
		 edit.putInt("iconrowsvalues", rows);
		 edit.commit();
	 }
	 public void saveIconColumns() {
		 final SharedPreferences sp = getSharedPreferences("iconcolumn", MODE_PRIVATE);
		 sp.edit().remove("iconcolumnvalues").commit();
		 final SharedPreferences.Editor edit = sp.edit();
		 // The column count written is always 4.
		 int iColumnValues = 4;
		 edit.putInt("iconcolumnvalues", iColumnValues);
		 edit.commit();
		 
	 }
	 
	 public void resetSizeScale(){
		 final SharedPreferences sp = getSharedPreferences("size", MODE_PRIVATE);
		 // The value is reset to a scale of 1.0 under the "size" key in the "size" file.
		 sp.edit().remove("size").commit();
		 final SharedPreferences.Editor edit = sp.edit();
		 edit.putFloat("size", 1.0f);
		 edit.commit();
	 }
	 
	 
	 /**
	  * Reports the grid from LauncherConfig unchanged and writes no preferences.
	  */
	 private void finishWithResult(int result){
		Bundle bundle = new Bundle();
		bundle.putInt("iconsize", result);
        bundle.putInt("iconrows", LauncherConfig.rows);
        bundle.putInt("iconclomn", LauncherConfig.columns);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        setResult(RESULT_OK,intent);
        finish();
	}
}

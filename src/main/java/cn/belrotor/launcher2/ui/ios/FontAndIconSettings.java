/*
 * Main settings screen for the launcher's label font and icon grid. initContent resets the public
 * static pick fields to marker values, lists the options, fills their subtitles and opens one
 * sub-screen per option with its own request code. onActivityResult copies each returned value
 * into the matching static and relabels the rows; the sub-screens read the same statics. On save,
 * changed values go to SharedPreferences. Then saveFontChanges hands off to FontSettingsApplier,
 * while saveAllChanges either applies the grid and opens ChangedIconSizeActivity, or reapplies the
 * saved grid, relaunches the launcher and ends the process.
 */
package cn.belrotor.launcher2.ui.ios;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import cn.belrotor.ioslikeui.AbsSettingsActivity;
import cn.belrotor.ioslikeui.CommonSettingInfo;
import cn.belrotor.ioslikeui.IosDialogs;
import cn.belrotor.ioslikeui.IosLikeListContainer;
import cn.belrotor.ioslikeui.SettingInfo;
import cn.belrotor.ioslikeui.SettingsStore;
import cn.belrotor.launcher2.Launcher;
import cn.belrotor.launcher2.LauncherApplication;
import cn.belrotor.launcher2.LauncherConfig;
import cn.belrotor.lib.DrawableUtils;
import cn.belrotor.theme.manager.online.ChangedIconSizeActivity;

import java.util.List;

import mobi.espier.launcherbeta.R;

public class FontAndIconSettings extends AbsSettingsActivity implements
		AdapterView.OnItemClickListener {

	/**
	 * Row being labelled; bindItemValues points it at each item in turn, and the update*Label
	 * helpers write into whatever it holds.
	 */
	private CommonSettingInfo selectedItem;
	private List settingItems;
	/**
	 * Key of the last tapped row.
	 */
	String selectedKey = "";
	/**
	 * 2.0f, set by initContent, marks no new pick; saving skips it then.
	 */
	public static float fontScale; // 字体大小
	/**
	 * 333333 marks no new pick; readers then fall back to Launcher.labelColor.
	 */
	public static int fontColor; // 字体样式
	private Button doneButton;
	/**
	 * 10 marks no new pick; labels then show LauncherConfig.savedIconRows.
	 */
	public static int iconRows; // 行
	/**
	 * 8 marks no new pick; ColumnNumbersActivity and the column label then fall back to the saved
	 * count.
	 */
	public static int iconColumns; // 列
	/**
	 * 12 marks no new pick, and ColumnNumbersActivity may overwrite it with
	 * LauncherConfig.iconSizeMode; 5 is the best-fit mode in the checks below.
	 */
	public static int iconSize; // 大小
	/**
	 * Set in initContent; ColumnNumbersActivity trims its list when this is false.
	 */
	public static boolean bestFitEnabled = false;
	/**
	 * Recomputed only while bestFitEnabled is true; otherwise it keeps its earlier value.
	 */
	public static boolean bestFitAvailable = false;
	public static int defaultColumnValue =0;
	public static int defaultRowValue = 0;
	public static int defaultIconSizeValue = 0;
	public static int defaultLabelValue = 0;
	public static int defaultSpacingValue = 0 ;

	/**
	 * Walks the list once and dispatches by key to the helper for that row's subtitle; each helper
	 * acts on selectedItem, which is set to that row just before.
	 */
	private void bindItemValues(List list) {
		int count = list.size();
		for (int i = 0; i < count; i++) {
			SettingInfo settingInfo = (SettingInfo) list.get(i);
			if (settingInfo instanceof CommonSettingInfo) {
				selectedItem = (CommonSettingInfo) settingInfo;
			}

			if (((SettingInfo) list.get(i)).getKey().equals("font_colors")) {
				updateFontColorLabel();
			} else if (((SettingInfo) list.get(i)).getKey().equals("font_sizes")) {
				updateFontSizeLabel();
			}

			else if (((SettingInfo) list.get(i)).getKey().equals(
					"icon_row_setting_vlaues")) {
				updateIconRowsLabel();
			} else if (((SettingInfo) list.get(i)).getKey().equals(
					"icon_columns_setting_values")) {
				// Shows the saved count while there is no new pick, e.g. iconColumns 8 with a
				// saved count of 4 shows "4".
				if(iconColumns!=8)
					selectedItem.setSubtitle(String.valueOf(iconColumns));
				else
					selectedItem.setSubtitle(String.valueOf(LauncherConfig.savedIconColumns));
			}

			else if (((SettingInfo) list.get(i)).getKey().equals("IconSizeSettings")) {
				updateIconSizeLabel();
			}
		}

	}

	/**
	 * 显示提示信息
	 * */
	private void showToast(Context context, String message) {
		// Starts a ToastThread with the message; both callers sleep right after it.
		new ToastThread(this, "toast", context, message).start();
	}

	/**
	 * 应用设置
	 * */
	private void applySettingsWithDelay(Context context, int row, int column,
			String message) {
		// Shows the message and pauses the calling thread for one second. applyGrid runs only when
		// rows or columns differ from the saved ones, and ChangedIconSizeActivity always opens;
		// e.g. row 5, column 4 against saved 5 and 4 skips applyGrid.
		showToast(context, message);
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		if (row != LauncherConfig.savedIconRows || column != LauncherConfig.savedIconColumns) {
			((LauncherApplication) getApplication()).getGridController().applyGrid(this,
					row, column);
		}
		startChangedIconSizeActivity(context);
	}

	/**
	 * Passes ChangedIconSizeActivity this package, the launcher class name, a default theme id and
	 * an immutable PendingIntent wrapping a copy of this screen's intent.
	 */
	public void startChangedIconSizeActivity(Context context) {
		Intent intent = new Intent(this, ChangedIconSizeActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		intent.putExtra("pkg", this.getPackageName());
		intent.putExtra("", Launcher.class.getName());
		intent.putExtra("default_theme", "mobi.espier.launcherbeta/base_theme");

		intent.putExtra(
				"pending_intent",
				PendingIntent.getActivity(getBaseContext(), 0, new Intent(
						getIntent()), PendingIntent.FLAG_IMMUTABLE));
		startActivity(intent);
	}

	/**
	 * 重启Launcher
	 * */
	public void restartLauncher(Context context, String message) {
		// Shows the message and waits two seconds before tearing the process down.
		showToast(context, message);
		try {
			Thread.sleep(2000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		// Reads the grid back from SharedPreferences rather than the statics, so only committed
		// values take effect; stored values below 2, including the 0 returned for a missing key,
		// fall back to the LauncherConfig defaults.
		SharedPreferences rowPrefs = this.getSharedPreferences("iconrows",
				Launcher.MODE_PRIVATE);
		int savedRows = rowPrefs.getInt("iconrowsvalues", 0);
		SharedPreferences columnPrefs = this.getSharedPreferences("iconcolumn",
				Launcher.MODE_PRIVATE);
		int savedColumns = columnPrefs.getInt("iconcolumnvalues", 0);
		if (savedColumns < 2) {
			savedColumns = LauncherConfig.defaultIconColumns;
		}
		if (savedRows < 2) {
			savedRows = LauncherConfig.defaultIconRows;
		}
		((LauncherApplication) getApplication()).getGridController().applyGrid(this,
				savedRows, savedColumns);
		// Explicit launcher intent in a new task, started before the process is killed; a failure
		// to start is only logged and the process still ends.
		Intent launchIntent = new Intent(Intent.ACTION_MAIN);
		launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		launchIntent
				.setComponent(new ComponentName("mobi.espier.launcherbeta",
						"cn.belrotor.launcher2.Launcher"));
		launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(launchIntent);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Kills this process and exits, so code after a restartLauncher call never runs.
		android.os.Process
				.killProcess(android.os.Process.myPid());
		java.lang.System.exit(0);

	}

	@Override
	protected void initContent() {

		// Every pick is reset to its marker each time the screen is built, so picks from an
		// earlier visit are dropped.
		fontScale = 2.0f; // 字体大小
		fontColor = 333333; // 字体样式
		iconRows = 10; // 行
		iconColumns = 8; // 列
		iconSize = 12; // 大小
		defaultColumnValue = LauncherConfig.defaultColumnValue ;
		defaultRowValue =LauncherConfig.defaultRowValue ;
		defaultIconSizeValue = LauncherConfig.maxRowValue;
		defaultLabelValue = LauncherConfig.defaultLabelValue;
		defaultSpacingValue = LauncherConfig.defaultSpacingValue;
		
		bestFitEnabled = LauncherConfig.isSettingSupported(4);
		if(bestFitEnabled){
			bestFitAvailable = LauncherConfig.isBestFitAvailable();
		}
		
		setTitle(R.string.font_sizes);
		// The right button is the done action, handled in onClick with this class as its listener.
		doneButton = resetRightButton();
		doneButton.setOnClickListener(this);
		doneButton.setText(R.string.icon_design_done);
		doneButton.setVisibility(View.VISIBLE);
		settingItems = SettingsStore.getInstance(this, R.array.settings_begin,
				R.array.settings_end).loadItems(R.array.fontandiconsettings);
		// Subtitles are filled before the list is attached.
		bindItemValues(settingItems);
		IosLikeListContainer listContainer = new IosLikeListContainer(this);
		listContainer.setItems(settingItems);
		listContainer.getListView().setOnItemClickListener(this);
		addView(listContainer);
	}

	/**
	 * 设置字体颜色
	 * */
	void updateFontColorLabel() {

		// 333333 means no pick this visit, so the launcher's current label colour is shown.
		int checkedColor = FontAndIconSettings.fontColor;

		if (checkedColor == 333333) {
			checkedColor = Launcher.labelColor;
		}
		Resources resource = getResources();
		Bitmap bmp = null;
		BitmapDrawable drawbmp = null;

		// Matches in colorValues order and uses the swatch of the same colour: blue is value index
		// 3 but swatch index 4, green is value 4 and swatch 3. With no match, bmp stays null and
		// the subtitle is unchanged.
		if (checkedColor == Color.WHITE) {
			bmp = BitmapFactory.decodeResource(resource,
					FontColorSettings.colorResourceIds[0]); // 白色
			selectedItem.setSubtitle(resource.getString(R.string.font_color_white));
		} else if (checkedColor == FontColorSettings.colorValues[1]) {
			bmp = BitmapFactory.decodeResource(resource,
					FontColorSettings.colorResourceIds[1]); // 粉色
			selectedItem.setSubtitle(resource.getString(R.string.font_color_pink));
		} else if (checkedColor == FontColorSettings.colorValues[2]) {
			bmp = BitmapFactory.decodeResource(resource,
					FontColorSettings.colorResourceIds[2]); // 黄色
			selectedItem.setSubtitle(resource.getString(R.string.font_color_yellow));
		} else if (checkedColor == FontColorSettings.colorValues[3]) {
			bmp = BitmapFactory.decodeResource(resource,
					FontColorSettings.colorResourceIds[4]); // 蓝色
			selectedItem.setSubtitle(resource.getString(R.string.font_color_blue));
		} else if (checkedColor == FontColorSettings.colorValues[4]) {
			bmp = BitmapFactory.decodeResource(resource,
					FontColorSettings.colorResourceIds[3]); // 绿色
			selectedItem.setSubtitle(resource.getString(R.string.font_color_green));
		} else if (checkedColor == FontColorSettings.colorValues[5]) {
			bmp = BitmapFactory.decodeResource(resource,
					FontColorSettings.colorResourceIds[5]); // 深紫色
			selectedItem.setSubtitle(resource.getString(R.string.font_color_croci));
		}
		drawbmp = DrawableUtils.fromBitmap(bmp);
		selectedItem.setDrawables(drawbmp, null, null, null);

	}

	/**
	 * 设置字体大小
	 * */
	void updateFontSizeLabel() {
		Resources resource = getResources();
		// Starts from the launcher's current scale and uses fontScale only when it was picked this
		// visit.
		float checkedFontSize = Launcher.labelScale;
		if (FontAndIconSettings.fontScale != 2.0f) {
			checkedFontSize = FontAndIconSettings.fontScale;
		}

		// Exact float comparisons: 1.0f, 1.2f and 0.8f map to middle, big and small, and any other
		// scale gets the font_size_empty text.
		if (checkedFontSize == 1.0f) {
			selectedItem.setSubtitle(resource.getString(R.string.font_size_middle));
		} else if (checkedFontSize == 1.2f) {
			selectedItem.setSubtitle(resource.getString(R.string.font_size_bigs));
		} else if (checkedFontSize == 0.8f) {
			selectedItem.setSubtitle(resource.getString(R.string.font_size_small));
		}else {
			
			selectedItem.setSubtitle(resource.getString(R.string.font_size_empty));
		}

	}
	
	void updateIconSizeLabel(){
		Resources resource = getResources();
		int checkedIconSize = 0 ;
		// 12 means no pick, so the configured LauncherConfig.iconSizeMode is shown instead.
		if (FontAndIconSettings.iconSize != 12) {
			checkedIconSize = FontAndIconSettings.iconSize;
		}else{
			checkedIconSize = LauncherConfig.iconSizeMode;
		}

		// 1, 2, 3 and 5 map to small, middle, big and best fit; any other value also shows middle.
		if (checkedIconSize == 2) {
			selectedItem.setSubtitle(resource.getString(R.string.font_size_middle));
		} else if (checkedIconSize == 3) {
			selectedItem.setSubtitle(resource.getString(R.string.font_size_bigs));
		} else if (checkedIconSize == 1) {
			selectedItem.setSubtitle(resource.getString(R.string.font_size_small));
		}else if(checkedIconSize == 5){
			selectedItem.setSubtitle(resource.getString(R.string.setting_icon_best_fit_title));
		}else {
			
			selectedItem.setSubtitle(resource.getString(R.string.font_size_middle));
		}
		
		// Clears the row's drawables, since this row shows text only.
		selectedItem.setDrawables(null, null, null, null);
	}

	/**
	 * 设置图标行数
	 * */
	void updateIconRowsLabel() {
		// 10 means no pick, so the saved row count is shown.
		int checkedIconRows = FontAndIconSettings.iconRows;
		if (checkedIconRows != 10) {
			checkedIconRows = FontAndIconSettings.iconRows;
		} else {
			checkedIconRows = LauncherConfig.savedIconRows;
		}

		// Counts of 0 or 1 show LauncherConfig.maxRowValue - 1 instead.
		if (checkedIconRows > 1) {
			selectedItem.setSubtitle(String.valueOf(checkedIconRows));
		} else {
			selectedItem.setSubtitle(String.valueOf(LauncherConfig.maxRowValue - 1));
		}
	}

	/**
	 * 弹出图标设置的确认提示
	 * */
	void showIconSettingHint() {

		// Confirmation dialog whose buttons are handled by IconSettingHintListener.
		IosDialogs.showConfirm(this,getResources().getString(R.string.settings_icon_setting_hint_content) ,   
				 getResources().getString(R.string.settings_icon_setting_hint_title),
				new IconSettingHintListener(this),this);
	}

	/**
	 * 保存字体大小、样式
	 * */
	void saveFontChanges() {
		// Only changed values are written. The message is the font-size text when the scale
		// changed, else the font-colour text if the colour changed, else empty; if both changed it
		// is the font-size text.
		String text = "";
		if (fontScale != 2.0f) {
			text = getResources().getString(R.string.ChangedFontSizes);
			SharedPreferences preferences = getSharedPreferences("size",
					Launcher.MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			editor.putFloat("sizevalues", fontScale);
			editor.commit();
		}

		if (fontColor != 333333) {
			if (text.length() == 0) {
				text = getResources().getString(R.string.ChangedFontColors);
			}
			SharedPreferences colorPrefs = getSharedPreferences("font_color",
					Launcher.MODE_PRIVATE);
			SharedPreferences.Editor colorEditor = colorPrefs.edit();
			colorEditor.putInt("fontcolorvalues", fontColor);
			colorEditor.commit();
		}
		// Hands the message to FontSettingsApplier after both preferences are committed.
		FontSettingsApplier updater =new FontSettingsApplier();
		updater.apply(this, text);
		
	}

	/**
	 * 保存所有设置，然后重启或应用图标设置
	 * */
	void saveAllChanges() {
		
		// The best-fit flag is cleared on every save, whatever was picked.
		SharedPreferences bestFitPrefs = this.getSharedPreferences("isbestfit",Launcher.MODE_PRIVATE);
		SharedPreferences.Editor bestFitEditor = bestFitPrefs.edit();
		bestFitEditor.putBoolean("isBestFitvalues", false);
		bestFitEditor.commit();
		
		// Each changed setting overwrites the message, so the last one wins in the order size,
		// columns, rows; e.g. with columns and rows both changed the rows text is shown.
		String text = "";
		if (iconSize != 12) {
			text = getResources().getString(R.string.ChangedFontSizes);
			SharedPreferences preferences = this.getSharedPreferences("iconsizesettting", Launcher.MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			// Same preferences file as above; the old "iconchangeds" is removed and committed
			// before the editor writes the new size and sets it to 1.
			SharedPreferences config = getSharedPreferences("iconsizesettting",
			Launcher.MODE_PRIVATE);
			config.edit().remove("iconchangeds").commit();
			editor.putInt("iconsizesetttingvalues", iconSize);
			editor.putInt("iconchangeds", 1);
			editor.commit();
		}

		
		if (iconColumns != 8) {
			text = getResources().getString(R.string.ChangedIconClumnNubers);
			SharedPreferences preferences = getSharedPreferences("iconcolumn",
					Launcher.MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			editor.putInt("iconcolumnvalues", iconColumns);
			editor.commit();
		}
		if (iconRows != 10) {
			text = getResources().getString(R.string.ChangedIconRows);
			SharedPreferences preferences = getSharedPreferences("iconrows",
					Launcher.MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			SharedPreferences config = getSharedPreferences("iconrows",
					Launcher.MODE_PRIVATE);
			
			// A stored row count is removed before the new one is written.
			if (config.getInt("iconrowsvalues", 0) != 0 ) {
				config.edit().remove("iconrowsvalues").commit();
			}
			editor.putInt("iconrowsvalues", iconRows);
			editor.commit();
		}
		// Font values are saved here too, since this path never calls saveFontChanges.
		if (fontScale != 2.0f) {
			SharedPreferences preferences = getSharedPreferences("size",
					Launcher.MODE_PRIVATE);
			SharedPreferences.Editor editorSize = preferences.edit();
			editorSize.putFloat("sizevalues", fontScale);
			editorSize.commit();
		}

		if (fontColor != 333333) {
			SharedPreferences colorPrefs = getSharedPreferences("font_color",
					Launcher.MODE_PRIVATE);
			SharedPreferences.Editor editorColor = colorPrefs.edit();
			editorColor.putInt("fontcolorvalues", fontColor);
			editorColor.commit();
		}
		
		// With no icon-size pick and a configured mode other than best fit (5), the launcher
		// restarts with the saved grid. Otherwise the grid is applied in place, using
		// LauncherConfig.rows and columns for fields with no pick.
		if(iconSize == 12&&LauncherConfig.iconSizeMode!=5) 
		{
			restartLauncher(this, text);
		}else{
		
			applySettingsWithDelay(this, iconRows != 10 ? iconRows : LauncherConfig.rows,
					iconColumns != 8 ? iconColumns : LauncherConfig.columns, getResources().getString(R.string.apply_icon));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// resultCode isn't checked, so any result carrying extras is applied. A bundle without the
		// expected key yields 0 or 0.0f from getInt or getFloat; a null intent or one without
		// extras changes nothing.
		Bundle bundle = data != null ? data.getExtras() : null;
		if (bundle != null) {
			// Request codes match those sent in onItemClick; code 3 returns rows, columns and size
			// together under their own keys.
			switch (requestCode) {
			case 1:
				iconRows = bundle.getInt("IconRows");
				break;
			case 2:
				iconColumns = bundle.getInt("iconcolumn");
				break;

			case 3:
				iconRows = bundle.getInt("iconrows");
				iconColumns = bundle.getInt("iconclomn");
				iconSize = bundle.getInt("iconsize");
				break;

			case 4:
				fontScale = bundle.getFloat("fontsizes");
				break;

			case 5:
				fontColor = bundle.getInt("fontcolors");
				break;
			}
			// Relabels every row after any update.
			bindItemValues(settingItems);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.buttonLeft:
			this.finish();
			break;
		case R.id.buttonRight:
			// With no icon change, nothing happens if the font is also unchanged, and only
			// saveFontChanges runs otherwise; any icon change goes through the confirmation
			// dialog.
			if (iconRows == 10 && iconColumns == 8 && iconSize == 12) {
				if (fontScale == 2.0f && fontColor == 333333) {
					break;
				}
				saveFontChanges();
				break;
			}
			showIconSettingHint();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {

		SettingInfo settingInfo = (SettingInfo) parent
				.getItemAtPosition(position);
		selectedKey = settingInfo.getKey();
		// The row and font-size keys are compared ignoring case, the others exactly; each opens
		// its sub-screen with the request code onActivityResult expects.
		if ("icon_row_setting_vlaues".equalsIgnoreCase(selectedKey)) {
			Intent intent = new Intent(this, IconRowSettings.class);
			startActivityForResult(intent, 1);
		} else if ("icon_columns_setting_values".equals(selectedKey)) {
			Intent intent = new Intent(this, ColumnNumbersActivity.class);
			startActivityForResult(intent, 2);
		} else if ("IconSizeSettings".equals(selectedKey)) {
			Intent intent = new Intent(this, IconSizeSettingsActivity.class);
			startActivityForResult(intent, 3);
		} else if ("font_sizes".equalsIgnoreCase(selectedKey)) {
			Intent intent = new Intent(this, FontSizeSetting.class);
			startActivityForResult(intent, 4);
		} else if ("font_colors".equals(selectedKey)) {
			Intent intent = new Intent(this, FontColorSettings.class);
			startActivityForResult(intent, 5);
		}
	}

}

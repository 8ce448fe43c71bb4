/*
 * Derives the icon grid from the display metrics and the stored settings. refresh computes a
 * best-fit grid of small icons and a default grid for the chosen icon size, picks the stored or
 * default rows and columns, and from those works out the icon edge. All results live in static
 * fields that Launcher and the settings screens read, so refresh must run before they are used;
 * getInstance calls it every time.
 */
package cn.belrotor.launcher2;

import android.content.Context;
import android.util.DisplayMetrics;

import mobi.espier.launcherbeta.R;

/**
 * The launcher's icon grid configuration, computed by refresh from the stored settings and the
 * display.
 */
public class LauncherConfig {

	/** Icon size rule: 1 small, 2 middle, 3 big, 5 best fit. */
	public static int iconSizeMode = 2;
	/** The stored grid settings; when none is stored, rows are below 2 and columns the default. */
	public static int savedIconRows;
	public static int savedIconColumns;
	/** The grid that fits the display for the current rule. */
	public static int defaultIconRows;
	public static int defaultIconColumns;
	/** The grid in effect: the stored setting where it is 2 or more, else the default. */
	public static int rows;
	public static int columns;
	public static int maxRowValue;
	public static int defaultRowValue;
	public static int defaultColumnValue;
	public static int defaultLabelValue;
	public static int defaultSpacingValue;
	/** Icon edge in px. */
	public static int iconPixels;
	// the grid of small icons that fills the display
	private static int bestFitRows;
	private static int bestFitColumns;
	private static LauncherConfig instance;

	public static LauncherConfig getInstance(Context context) {
		refresh(context);
		if (instance == null) {
			instance = new LauncherConfig();
		}
		return instance;
	}

	public static void refresh(Context context) {
		iconSizeMode = context.getSharedPreferences("iconsizesettting", Context.MODE_PRIVATE).getInt(
				"iconsizesetttingvalues", 2);
		savedIconRows = context.getSharedPreferences("iconrows", Context.MODE_PRIVATE).getInt("iconrowsvalues", 0);
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		defaultSpacingValue = context.getResources().getDimensionPixelSize(R.dimen.spacing);
		defaultLabelValue = (int) (20 * dm.density);
		int cell = 2 * defaultSpacingValue;
		int small = (int) (48 * dm.density);
		bestFitColumns = dm.widthPixels / (small + cell);
		bestFitRows = dm.heightPixels / (small + defaultLabelValue + cell);
		// 48, 60 and 72 dp for small, middle and big; best fit starts from small
		int size = iconSizeMode == 5 ? small : (int) ((36 + 12 * iconSizeMode) * dm.density);
		// At density 2 on a 1080x1920 px display with 8 px spacing, cell is 16 and the label is
		// 40. The middle size is 120, so 1080/136 gives 7 columns and 1920/176 gives 10 rows.
		defaultIconColumns = dm.widthPixels / (size + cell);
		defaultIconRows = dm.heightPixels / (size + defaultLabelValue + cell);
		// When no column count is stored, the default grid's columns are used.
		savedIconColumns = context.getSharedPreferences("iconcolumn", Context.MODE_PRIVATE).getInt(
				"iconcolumnvalues", defaultIconColumns);
		defaultRowValue = defaultIconRows;
		defaultColumnValue = defaultIconColumns;
		// Set one above the default row count.
		maxRowValue = defaultIconRows + 1;
		rows = savedIconRows >= 2 ? savedIconRows : defaultIconRows;
		columns = savedIconColumns >= 2 ? savedIconColumns : defaultIconColumns;
		// The icon edge is the cell's width or height share, less the label height for rows, minus
		// spacing. Here min(1080/7=154, 1920/10-40=152)-16 gives 136, so middle keeps its 120 px
		// and best fit would use 136.
		int fill = Math.min(dm.widthPixels / columns,
				dm.heightPixels / rows - defaultLabelValue) - cell;
		iconPixels = iconSizeMode == 5 ? fill : Math.min(size, fill);
		// Stores the default row count on every refresh.
		context.getSharedPreferences("suitableiconrow", Context.MODE_PRIVATE).edit()
				.putInt("suitableiconrowvalues", defaultIconRows).commit();
	}

	/** Flag 4: best fit, supported when the display holds 5 columns of small icons. */
	public static boolean isSettingSupported(int flag) {
		return flag == 4 && bestFitColumns >= 5;
	}

	/** Whether the best-fit grid differs from the grid in effect. */
	public static boolean isBestFitAvailable() {
		return bestFitRows != rows || bestFitColumns != columns;
	}

	/**
	 * Refreshes, so the home screen uses the grid the settings stored before; rows and columns
	 * are that grid, so they are not used.
	 */
	public void applyGrid(Context context, int rows, int columns) {
		refresh(context);
	}
}

package cn.belrotor.launcher2.ui.ios;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

/**
 * Cells of the current theme picker: the activity's theme icon drawable ids.
 */
public class CurrentThemeIconAdapter extends BaseAdapter {
	private final Context context;
	private final List items;

	public CurrentThemeIconAdapter(Context context, IosLikeIconCurrentThemeActivity activity) {
		this.context = context;
		this.items = activity.themeIcons;
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView cell = (ImageView) convertView;
		if (cell == null) {
			cell = new ImageView(context);
			cell.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			cell.setPadding(8, 8, 8, 8);
		}
		cell.setImageResource((Integer) items.get(position));
		return cell;
	}
}

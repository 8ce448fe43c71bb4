package cn.belrotor.launcher2.ui.ios;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

/**
 * Cells of the icon background picker: the activity's background drawable ids.
 */
public class BackgroundAdapter extends BaseAdapter {
	private final Context context;
	private final List items;

	public BackgroundAdapter(Context context, IosLikeIconBackgroundActivity activity) {
		this.context = context;
		this.items = activity.backgrounds;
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

/*
 * Shows a list of icon choices as ImageView cells, drawing Bitmap items directly and treating any
 * other item as a drawable resource id.
 */
package cn.belrotor.launcher2.ui.ios;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

/**
 * Cells of an icon design picker: one image a list item, a Bitmap or a drawable id.
 */
public class IconGridAdapter extends BaseAdapter {
	private final Context context;
	private final List items;

	public IconGridAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		// The position doubles as the id, since the items carry no ids of their own.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled cell is already set up, so only its image is replaced.
		ImageView cell = (ImageView) convertView;
		if (cell == null) {
			cell = new ImageView(context);
			cell.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			// The padding is in pixels, not dp.
			cell.setPadding(8, 8, 8, 8);
		}
		Object item = items.get(position);
		if (item instanceof Bitmap) {
			cell.setImageBitmap((Bitmap) item);
		} else {
			// Items reaching this branch must be Integers, or the cast throws ClassCastException.
			cell.setImageResource((Integer) item);
		}
		return cell;
	}
}

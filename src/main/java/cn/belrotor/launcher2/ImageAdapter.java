/*
 * Supplies a Gallery with pictures from an array of drawable resource ids, one cell per id.
 */
package cn.belrotor.launcher2;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

/** Gallery adapter: one ImageView per picture, each as wide as the screen. */
class ImageAdapter extends BaseAdapter {

	final Context context;
	final Activity activity;
	final int[] images;

	ImageAdapter(Context context, Activity activity, int[] images) {
		this.context = context;
		this.activity = activity;
		this.images = images;
	}

	@Override
	public int getCount() {
		return images.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the resource id, boxed as an Integer.
		return images[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only an ImageView is reused; any other recycled view is replaced with a new one.
		ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
		image.setImageResource(images[position]);
		image.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// The width comes from the display and the height fills the Gallery. FIT_CENTER keeps each
		// picture's aspect ratio inside that box; on a 1080 px display, for example, each cell is
		// 1080 px wide.
		image.setLayoutParams(new Gallery.LayoutParams(activity.getWindowManager().getDefaultDisplay().getWidth(),
				ViewGroup.LayoutParams.MATCH_PARENT));
		return image;
	}
}

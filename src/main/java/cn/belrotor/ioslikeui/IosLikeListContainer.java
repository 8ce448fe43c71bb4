/*
 * Stacks a white IosLikeListView above a hidden description TextView, inside padding. An inner
 * adapter reads the items list and binds each SettingInfo into a reused IosLikeRowLayout. After
 * any change to the items or their fields, refresh must be called to rebind the rows and recompute
 * the list height.
 */
package cn.belrotor.ioslikeui;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of settings rows: an IosLikeListView sized to its rows, with an optional description
 * under it. The adapter's items are the SettingInfo rows.
 */
public class IosLikeListContainer extends LinearLayout {

	private final IosLikeListView listView;
	private final TextView description;
	private final RowAdapter adapter = new RowAdapter();
	/**
	 * setItems stores the caller's reference without copying, so later edits to that list show
	 * after refresh.
	 */
	private List items = new ArrayList();

	public IosLikeListContainer(Context context) {
		super(context);
		setOrientation(VERTICAL);
		int pad = (int) (10 * getResources().getDisplayMetrics().density);
		setPadding(pad, pad, pad, pad);
		listView = new IosLikeListView(context);
		listView.setBackgroundColor(Color.WHITE);
		addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		description = new TextView(context);
		description.setTextColor(Color.DKGRAY);
		description.setPadding(pad, pad / 2, pad, 0);
		// Takes no space until setDescription shows it; nothing here hides it again.
		description.setVisibility(GONE);
		addView(description);
		listView.setAdapter(adapter);
	}

	public void setItems(List items) {
		this.items = items;
		refresh();
	}

	public IosLikeListView getListView() {
		return listView;
	}

	public void setDescription(String text) {
		description.setText(text);
		description.setVisibility(VISIBLE);
	}

	/**
	 * Rebinds the rows, so changed titles, subtitles and values show, and resizes the list.
	 */
	public void refresh() {
		adapter.notifyDataSetChanged();
		IosLikeListView.setListViewHeightBasedOnChildren(listView);
	}

	private class RowAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// A null items list would throw here, so setItems needs a non-null list.
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Positions double as ids, so an id follows the position, not the row.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled view is reused only when it is a row. bind overwrites every field, so
			// nothing stale carries over.
			IosLikeRowLayout row = convertView instanceof IosLikeRowLayout
					? (IosLikeRowLayout) convertView : new IosLikeRowLayout(parent.getContext());
			// Each item must be a SettingInfo, or the cast throws ClassCastException.
			row.bind((SettingInfo) items.get(position));
			return row;
		}
	}
}

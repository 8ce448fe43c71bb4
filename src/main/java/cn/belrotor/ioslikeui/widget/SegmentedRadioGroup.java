/*
 * Gives each child radio button a segment background by its position, so the group draws as one
 * joined control; this runs once, in onFinishInflate, after the XML children are attached.
 */
package cn.belrotor.ioslikeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

import cn.belrotor.ioslikeui.ResourceIds;

public class SegmentedRadioGroup extends RadioGroup {

	public SegmentedRadioGroup(Context context) {
		super(context);
	}

	public SegmentedRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// first, middle and last children get their own segment backgrounds; a lone child gets the single one
	private void updateBackgrounds() {
		final int count = getChildCount();
		if (count == 0) {
			return;
		}
		if (count > 1) {
			// With two buttons, the loop body never runs: one gets the left background and the
			// other gets the right one.
			getChildAt(0).setBackgroundResource(ResourceIds.SEGMENT_LEFT);
			for (int i = 1; i < count - 1; ++i) {
				getChildAt(i).setBackgroundResource(ResourceIds.SEGMENT_MIDDLE);
			}
			getChildAt(count - 1).setBackgroundResource(ResourceIds.SEGMENT_RIGHT);
		} else {
			getChildAt(0).setBackgroundResource(ResourceIds.SEGMENT_SINGLE);
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		updateBackgrounds();
	}
}

/*
 * A ListView styled as grouped rows: it uses a hardware layer where the SDK allows and a shared
 * divider drawable. On each touch-down it picks a selector by the touched row's place in the list,
 * so the highlight's shape matches a top, middle, bottom or single row. A static helper fixes a
 * list's height to the total of its items so every row fits without scrolling.
 */
package cn.belrotor.ioslikeui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LayoutAnimationController;
import android.widget.ListAdapter;
import android.widget.ListView;

import cn.belrotor.ioslikeui.utils.HardwareLayerHelper;
import cn.belrotor.ioslikeui.utils.SdkVersion;

public class IosLikeListView extends ListView {
    public IosLikeListView(Context context) {
        this(context, null);
    }

    @Override
    public void requestLayout() {
        super.requestLayout();
    }

    public IosLikeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (SdkVersion.getSdkInt() >= 9) {
            HardwareLayerHelper.setLayerType(this, View.LAYER_TYPE_HARDWARE);
        }
        setDivider(context.getResources().getDrawable(ResourceIds.listDivider));
        // The controller is static, so only the first list built creates it and later ones keep
        // it; the 0.3 delay staggers each item's start by 30% of the animation length.
        if (layoutAnimation == null) {
            layoutAnimation = new LayoutAnimationController(context, null);
            layoutAnimation.setDelay(0.3f);
            layoutAnimation.setOrder(LayoutAnimationController.ORDER_NORMAL);
            layoutAnimation.setAnimation(getContext(), AnimIds.listItem);
        }
    }

    /**
     * Sums the items' measured heights plus one divider between each pair and writes the result as
     * the list's fixed height. Example: three 48 px items with a 1 px divider give 144 + 2 = 146.
     * Each item is measured with an unspecified spec (0), so it takes its natural height.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }

        int totalHeight = 0;
        int maxItemHeight = 0;
        int minItemHeight = 0;

        try {
            // Measuring item 0 first seeds the min and max; if that throws, the min falls back to
            // 0.
            View item = listAdapter.getView(0, null, listView);
            item.measure(0, 0);
            minItemHeight = item.getMeasuredHeight();
            maxItemHeight = minItemHeight;
        } catch (Exception e) {
            minItemHeight = 0;
        }

        for (int i = 0; i < listAdapter.getCount(); i++) {
            View listItem = listAdapter.getView(i, null, listView);
            try {
                listItem.measure(0, 0);
            } catch (Exception e) {
                // an item that cannot be measured keeps its current measured height
            }
            int height = listItem.getMeasuredHeight();
            if (maxItemHeight < height) {
                maxItemHeight = height;
            }
            if (minItemHeight > height) {
                minItemHeight = height;
            }
            totalHeight += height;
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight
                + (listView.getDividerHeight() * Math.max(listAdapter.getCount() - 1, 0));
        listView.setLayoutParams(params);
    }

    private static LayoutAnimationController layoutAnimation;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only ACTION_DOWN changes the selector, before the press highlight shows; a touch
                // outside any row leaves the selector unchanged.
                int p = pointToPosition((int) ev.getX(), (int) ev.getY());
                if (p != INVALID_POSITION) {
                    View v = getChildAt(p);
                    if (v instanceof IosLikeRowLayout) {
                        // Position 0 in a one-item list is both first and last, so it gets the
                        // single-row shape.
                        if (p == 0) {
                            if (p == getAdapter().getCount() - 1) {
                                setSelector(ResourceIds.rowSelectorSingle);
                            } else {
                                setSelector(ResourceIds.rowSelectorTop);
                            }
                        } else if (p == getAdapter().getCount() - 1) {
                            setSelector(ResourceIds.rowSelectorBottom);
                        } else {
                            setSelector(ResourceIds.rowSelectorMiddle);
                        }
                    } else {
                        setSelector(ResourceIds.listSelector);
                    }
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}

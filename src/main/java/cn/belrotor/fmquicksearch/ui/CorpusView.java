/*
 * Plain TextView subclass with only the two-argument constructor, which is the one layout
 * inflation calls when it builds the corpus item layouts.
 */
package cn.belrotor.fmquicksearch.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Root of the corpus item layouts: the corpus' label with its icon as a compound drawable (above
 * it in the grid, left of it in the list).
 */
public class CorpusView extends TextView {

    public CorpusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

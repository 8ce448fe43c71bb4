/*
 * A search corpus gives its label and its icon, as both a Drawable and a Uri, and builds
 * CorpusView items for a grid or list parent.
 */
package cn.belrotor.fmquicksearch.ui;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.ViewGroup;

/** A search corpus: its label and icon, and the views that show it in a grid or a list. */
public interface CorpusViewFactory {

    CorpusView newGridItemView(ViewGroup parent);

    CorpusView newListItemView(ViewGroup parent);

    String getLabel();

    Drawable getIcon();

    Uri getIconUri();
}

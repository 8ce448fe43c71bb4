/*
 * Supplies the label, icon and row views for the all-sources search entry, reading each from
 * resources through the given context. Grid and list rows share one inflate helper, and the icon
 * is offered both as a drawable and as a resource URI for the same drawable id.
 */
package cn.belrotor.fmquicksearch.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.belrotor.fmquicksearch.util.ResourceUriBuilder;
import mobi.espier.launcherbeta.R;

public class GlobalCorpus implements CorpusViewFactory {

    private final Context context;

    public GlobalCorpus(Context context) {
        this.context = context;
    }

    /**
     * Single source of the icon id, so getIcon and getIconUri always refer to the same drawable.
     */
    private int searchIconResId() {
        return R.drawable.search_app_icon;
    }

    protected CorpusView inflateView(int layout, ViewGroup parent) {
        LayoutInflater inflater = getInflater();
        // Inflated with attachToRoot false, so the parent only supplies layout params; the
        // layout's root must be a CorpusView or the cast throws.
        return (CorpusView) inflater.inflate(layout, parent, false);
    }

    @Override
    public CorpusView newGridItemView(ViewGroup parent) {
        return inflateView(R.layout.corpus_grid_item, parent);
    }

    @Override
    public String getLabel() {
        return context.getString(R.string.corpus_label_global);
    }

    @Override
    public Drawable getIcon() {
        final Resources resources = context.getResources();
        return resources.getDrawable(searchIconResId());
    }

    @Override
    public CorpusView newListItemView(ViewGroup parent) {
        return inflateView(R.layout.corpus_list_item, parent);
    }

    protected LayoutInflater getInflater() {
        return (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public Uri getIconUri() {
        return ResourceUriBuilder.getResourceUri(context, searchIconResId());
    }
}

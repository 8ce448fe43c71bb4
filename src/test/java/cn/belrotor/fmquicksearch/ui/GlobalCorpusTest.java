/*
 * Robolectric check that GlobalCorpus shows the global label and the search app icon everywhere:
 * as its Drawable, through its icon URI as resolved by the content resolver, and on the grid and
 * list item views it creates.
 */
package cn.belrotor.fmquicksearch.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.FrameLayout;

import mobi.espier.launcherbeta.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class GlobalCorpusTest {

	@Test
	public void givesLabelIconUriAndViews() throws Exception {
		var app = RuntimeEnvironment.getApplication();
		var corpus = new GlobalCorpus(app);
		assertEquals(app.getString(R.string.corpus_label_global), corpus.getLabel());
		assertEquals(R.drawable.search_app_icon, shadowOf(corpus.getIcon()).getCreatedFromResId());
		// The icon URI must resolve back to the same drawable resource id as getIcon.
		assertEquals(R.drawable.search_app_icon, app.getContentResolver().getResourceId(corpus.getIconUri()).id);
		var grid = corpus.newGridItemView(new FrameLayout(app));
		var list = corpus.newListItemView(new FrameLayout(app));
		assertEquals(corpus.getLabel(), grid.getText().toString());
		assertEquals(corpus.getLabel(), list.getText().toString());
		// Compound drawables are ordered left, top, right, bottom, so the grid puts the icon above
		// its text and the list puts it to the left.
		assertNotNull(grid.getCompoundDrawables()[1]);
		assertNotNull(list.getCompoundDrawables()[0]);
	}
}

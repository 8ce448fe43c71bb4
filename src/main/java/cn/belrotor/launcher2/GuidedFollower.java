package cn.belrotor.launcher2;

import android.app.Activity;
import android.os.Bundle;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.Gallery;

import mobi.espier.launcherbeta.R;

public class GuidedFollower extends Activity {
	/**
	 * The guide pictures, one gallery item each, in this order.
	 */
	static final int[] images = {
		R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_guided_follower);

		ImageAdapter adapter = new ImageAdapter(this,
				this, images);
		((Gallery) findViewById(R.id.gallery1))
				.setAdapter(adapter);

		// Repeat count 1 means two runs of 0.5 → 1.0, 400 ms in total. It is handed to the touch
		// listener.
		AlphaAnimation aa1 = new AlphaAnimation(0.5f, 1.0f);
		aa1.setDuration(200);
		aa1.setRepeatCount(1);
		aa1.setRepeatMode(Animation.RESTART);

		// Five runs of 1.0 → 0.5, 1000 ms in total. fillAfter keeps the button at 0.5 alpha
		// afterwards.
		AlphaAnimation aa2 = new AlphaAnimation(1.0f, 0.5f);
		aa2.setDuration(200);
		aa2.setFillAfter(true);
		aa2.setRepeatCount(4);
		aa2.setRepeatMode(Animation.RESTART);

		Button showme_button = (Button) findViewById(R.id.button1);
		showme_button.setOnTouchListener(new GuideButtonTouchListener(this, aa1, aa2));
		showme_button.setOnClickListener(new GuideButtonClickListener(this));
		showme_button.startAnimation(aa2);
	}
}

package cn.belrotor.launcher2;

import android.app.Activity;
import android.os.Bundle;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.Gallery;

import mobi.espier.launcherbeta.R;

/**
 * Guide screen that shows the guide pictures in a gallery and draws attention to the show-me
 * button. The button blinks on start, and both animations are handed to its touch listener.
 */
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

		// Fades from half to full opacity over 200 ms; with one repeat, it plays twice.
		AlphaAnimation flash = new AlphaAnimation(0.5f, 1.0f);
		flash.setDuration(200);
		flash.setRepeatCount(1);
		flash.setRepeatMode(Animation.RESTART);

		// Fades from full to half opacity; with four repeats, it plays five times, about 1 s.
		// fillAfter leaves the button at half opacity.
		AlphaAnimation blink = new AlphaAnimation(1.0f, 0.5f);
		blink.setDuration(200);
		blink.setFillAfter(true);
		blink.setRepeatCount(4);
		blink.setRepeatMode(Animation.RESTART);

		Button showMeButton = (Button) findViewById(R.id.button1);
		// Both animations go to the touch listener; the click listener only gets the activity.
		showMeButton.setOnTouchListener(new GuideButtonTouchListener(this, flash, blink));
		showMeButton.setOnClickListener(new GuideButtonClickListener(this));
		showMeButton.startAnimation(blink);
	}
}

/*
 * Starts the flash animation on the pressed view when a finger goes down.
 */
package cn.belrotor.launcher2;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;

/**
 * A touch on the guide's button flashes it, which replaces the idle blink. It returns false so the
 * click still fires.
 */
class GuideButtonTouchListener implements View.OnTouchListener {

	final Animation flash;

	GuideButtonTouchListener(Activity activity, Animation flash, Animation blink) {
		this.flash = flash;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// A view runs one animation at a time, so starting flash takes the place of whatever
			// ran before; later touch events in the gesture are ignored.
			v.startAnimation(flash);
		}
		return false;
	}
}

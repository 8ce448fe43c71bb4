package cn.belrotor.launcher2;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;

/**
 * A touch on the guide's button flashes it with aa1, which replaces the idle blink aa2. It returns
 * false so the click still fires.
 */
class GuideButtonTouchListener implements View.OnTouchListener {

	final Animation aa1;

	GuideButtonTouchListener(Activity activity, Animation aa1, Animation aa2) {
		this.aa1 = aa1;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			v.startAnimation(aa1);
		}
		return false;
	}
}

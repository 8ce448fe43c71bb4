/*
 * A two-state switch drawn by hand: a thumb shifted sideways by curX, which moves between minX and
 * maxX, is drawn under the background. A drag moves the thumb and snaps it to the nearer end on
 * release, while a tap flips the state; the thumb then slides to its end over 200 ms. Each frame
 * of the slide, draw reads an AlphaAnimation's alpha value as the x position. State changes from
 * touch call the listener, while setChecked alone does not.
 */
package cn.belrotor.ioslikeui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;

public class IosLikeToggleButton extends ImageView {

    private OnToggleChangeListener listener;
    private Drawable backgroundDrawable;
    private Drawable thumbDrawable;
    private boolean checked;
    private boolean dragging;
    private float lastX;
    private float curX;
    private int minX;
    private int maxX;
    private int fixedX;
    private Animation animation;

    public IosLikeToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
        setClickable(true);
        backgroundDrawable = context.getResources().getDrawable(ResourceIds.toggleBackground);
        thumbDrawable = context.getResources().getDrawable(ResourceIds.toggleThumb);
        setupDrawables(backgroundDrawable, thumbDrawable);
    }

    private void setupDrawables(Drawable backgroundDrawable, Drawable thumbDrawable) {
        int w1 = backgroundDrawable.getIntrinsicWidth();
        int h1 = backgroundDrawable.getIntrinsicHeight();

        int w2 = thumbDrawable.getIntrinsicWidth();
        int h2 = thumbDrawable.getIntrinsicHeight();

        backgroundDrawable.setBounds(0, 0, w1, h1);
        thumbDrawable.setBounds(0, 0, w2, h2);

        setMinimumWidth(w1);
        setMinimumHeight(h1);

        // Example: a 60 px background with a 100 px thumb gives minX = 60 - 50 = 10, maxX = 50 and
        // fixedX = 30.
        minX = w1 - w2 / 2;
        maxX = w1 - minX;
        fixedX = (minX + maxX) / 2;
        // Keeps the thumb at the end matching the current state whenever the drawables change, as
        // in setToggleColorMode.
        curX = checked ? maxX : minX;
    }

    private void updateChecked(boolean checked) {
        // Only a real change sets state and calls the listener, so releasing on the side already
        // chosen fires nothing.
        if (this.checked != checked) {
            setChecked(checked);
            if (this.listener != null) {
                this.listener.onCheckedChanged(this, this.checked);
            }
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops any slide in progress, leaving the thumb where the slide had
                // got to.
                cancelAnimation();
                lastX = event.getX();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // After a drag, the side is chosen by fixedX, the middle of the travel: with minX
                // 10 and maxX 50, a release at curX 31 turns the switch on and at 30 turns it off.
                if (dragging) {
                    dragging = false;
                    if (curX > fixedX) {
                        if (curX != minX) {
                            animateTo((int) curX, maxX);
                            updateChecked(true);
                        }
                    } else {
                        if (curX != maxX) {
                            animateTo((int) curX, minX);
                            updateChecked(false);
                        }
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // A touch with no drag toggles the state; a cancelled one changes nothing.
                    if (isChecked()) {
                        animateTo((int) curX, minX);
                        updateChecked(false);
                    } else {
                        animateTo((int) curX, maxX);
                        updateChecked(true);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float x = event.getX();
                int delta = (int) Math.abs(x - lastX);

                // Moves under 10 px do not start a drag, so a slightly shaky tap still counts as a
                // tap; once dragging, any move over 1 px follows the finger, clamped to the travel
                // range.
                if (delta > (dragging ? 1 : 10)) {
                    curX = Math.min(maxX, Math.max(minX, curX + x - lastX));
                    lastX = x;
                    if (!dragging) {
                        dragging = true;
                    }
                    postInvalidate();
                }

                break;
        }
        return true;
    }

    private Transformation mTransformation = new Transformation();

    private void cancelAnimation() {
        if (animation != null) {
            animation.cancel();
            animation = null;
        }
    }

    // the alpha value of the animation carries the thumb position
    private void animateTo(int startX, int endX) {
        cancelAnimation();
        // Never attached to a view: draw polls it with the uptime clock, the same clock start()
        // records.
        Animation animation = new AlphaAnimation(startX, endX);
        animation.setDuration(200);
        animation.start();
        this.animation = animation;
        postInvalidate();
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        curX = checked ? maxX : minX;
        invalidate();
    }

    public void setOnCheckedChangeListener(OnToggleChangeListener onToggleChangeListener) {
        this.listener = onToggleChangeListener;
    }

    @Override
    public void draw(Canvas canvas) {
        if (animation != null && !animation.hasEnded()) {
            long now = SystemClock.uptimeMillis();
            // While the animation runs, each frame copies its alpha into curX and requests another
            // frame; afterwards curX keeps the last value.
            if (animation.getTransformation(now, mTransformation)) {
                curX = mTransformation.getAlpha();
                postInvalidate();
            }
        }

        canvas.save();
        // Shifting by curX - maxX puts the thumb at 0 when on; with minX 10 and maxX 50 it sits at
        // -40 when off.
        canvas.translate(curX - maxX, 0);
        thumbDrawable.draw(canvas);
        canvas.restore();
        backgroundDrawable.draw(canvas);
    }

    /**
     * Mode 0 picks the normal thumb and 1 the alternate; other values change nothing. The bounds
     * and travel are recomputed for the new thumb.
     */
    public void setToggleColorMode(int mode) {
        switch (mode) {
            case 0:
                thumbDrawable = getContext().getResources().getDrawable(ResourceIds.toggleThumb);
                setupDrawables(backgroundDrawable,thumbDrawable);
                break;
            case 1:
                thumbDrawable = getContext().getResources().getDrawable(ResourceIds.toggleThumbAlt);
                setupDrawables(backgroundDrawable,thumbDrawable);
                break;
        }
    }

    /**
     * Told when a tap or a drag changes the state.
     */
    public interface OnToggleChangeListener {
        void onCheckedChanged(IosLikeToggleButton button, boolean checked);
    }
}

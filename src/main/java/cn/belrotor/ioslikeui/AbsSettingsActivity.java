/*
 * Base screen for settings pages: onCreate sets up a full-screen window with a fixed layout
 * holding a title, left and right buttons and two content containers, then calls the subclass's
 * initContent to fill them. The container fields are only set in onCreate, so the add-view helpers
 * work from initContent onward. On each resume every list container placed directly in the main
 * container is refreshed.
 */
package cn.belrotor.ioslikeui;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import cn.belrotor.ioslikeui.multilangsupport.MultiLanguageBaseActivity;
import cn.belrotor.ioslikeui.utils.DeviceProfile;

public abstract class AbsSettingsActivity extends MultiLanguageBaseActivity implements
        OnClickListener {

    public void addViewWithParams(View v, ViewGroup.LayoutParams params) {
        container.addView(v, params);
    }

    private ViewGroup container;
    private ViewGroup linearContainer;

    /**
     * Hiding uses INVISIBLE rather than GONE, so the button keeps its space and the title does not
     * shift; a null text keeps the current label.
     */
    public void setLeftButton(boolean visible, String text) {
        Button btnLeft = (Button) findViewById(ViewIds.leftButton);
        if (visible) {
            btnLeft.setVisibility(View.VISIBLE);
            if (text != null) {
                btnLeft.setText(text);
            }
        } else {
            btnLeft.setVisibility(View.INVISIBLE);
        }
    }

    public void setRightButton(boolean visible, String text, OnClickListener listener) {
        Button btnRight = (Button) findViewById(ViewIds.rightButton);
        if (visible) {
            btnRight.setVisibility(View.VISIBLE);
            btnRight.setOnClickListener(listener);
            if (text != null) {
                btnRight.setText(text);
            }
            if (listener != null) {
                btnRight.setOnClickListener(listener);
            }
        } else {
            btnRight.setVisibility(View.INVISIBLE);
        }

    }

    public void addLinearView(View v) {
        linearContainer.addView(v);
    }

    public void addView(View v) {
        container.addView(v);
    }

    /**
     * Restores the default label only; visibility and listener stay as they are, and the button is
     * returned so the caller can change them.
     */
    public Button resetRightButton() {
        Button btnRight = (Button) findViewById(ViewIds.rightButton);
        btnRight.setText(StringIds.defaultRightButton);
        return btnRight;
    }

    protected abstract void initContent();

    /**
     * Both buttons report here from onCreate, but only the left one is handled, closing the
     * screen; the right one does nothing unless setRightButton gives it another listener.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.leftButton) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Portrait is forced unless the device profile allows landscape and rotation is switched
        // on.
        if (!DeviceProfile.getInstance(this).landscapeSupported || !DeviceProfile.rotationEnabled)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(LayoutIds.settingsActivity);
        container = (ViewGroup) findViewById(ViewIds.contentContainer);
        linearContainer = (ViewGroup) findViewById(ViewIds.linearContainer);
        findViewById(ViewIds.leftButton).setOnClickListener(this);
        findViewById(ViewIds.rightButton).setOnClickListener(this);
        // Runs last, after both containers and the button listeners are in place, so subclasses
        // can add views and replace listeners here.
        initContent();
    }

    @Override
    public void setTitle(int titleId) {
        TextView title = (TextView) findViewById(ViewIds.title);
        title.setText(titleId);
    }

    @Override
    public void setTitle(CharSequence title) {
        TextView viewTitle = (TextView) findViewById(ViewIds.title);
        viewTitle.setText(title);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only direct children are checked; an exception in one refresh is logged and the loop
        // moves on to the next child.
        int count = container.getChildCount();
        for (int i = 0; i < count; i++) {
            try {
                View c = container.getChildAt(i);
                if (c instanceof IosLikeListContainer) {
                    ((IosLikeListContainer) c).refresh();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

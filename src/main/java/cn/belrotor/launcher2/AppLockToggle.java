/*
 * A text view that works as an on/off switch. It shows the text "on" or "off" with a matching left
 * drawable, and keeps a checked flag that callers read and set.
 */
package cn.belrotor.launcher2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import mobi.espier.launcherbeta.R;

public class AppLockToggle extends TextView {
    /**
     * Starts false, which matches the "off" text and drawable the constructor applies.
     */
    private boolean checked;

    private Drawable onDrawable;
    private Drawable offDrawable;

    final CharSequence onText = "on";
    final CharSequence offText = "off";

    public AppLockToggle(Context aContext, AttributeSet attrs) {
        super(aContext, attrs);

    	onDrawable = getResources().getDrawable(R.drawable.applock_switch_on);
    	offDrawable = getResources().getDrawable(R.drawable.applock_switch_off);
        
    	setText(offText);
    	setCompoundDrawablesWithIntrinsicBounds(offDrawable, null, null, null);
    	
    }

    public boolean isChecked() {
            return checked;
    }
    
    public void setChecked(boolean aIsChecked) {
    	
        // Setting the same value again changes nothing and does not redraw.
        if(aIsChecked != checked) {
        	if (aIsChecked) {
	        	setText(onText);
	        	setCompoundDrawablesWithIntrinsicBounds(onDrawable, null, null, null);
        	} else {
        		setText(offText);
            	setCompoundDrawablesWithIntrinsicBounds(offDrawable, null, null, null);        		
        	}
        	// The flag is updated only after the text and drawable are swapped.
        	checked = aIsChecked;
        	postInvalidate();
        }
    	
    }
}

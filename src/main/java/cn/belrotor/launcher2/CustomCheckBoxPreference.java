/*
 * Checkbox preference whose summary text turns red while it is checked.
 */
package cn.belrotor.launcher2;

import android.content.Context;
import android.content.res.Resources;
import android.preference.CheckBoxPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import mobi.espier.launcherbeta.R;

public class CustomCheckBoxPreference  extends CheckBoxPreference {
	public CustomCheckBoxPreference(final Context context) {
        super(context);
    }

    public CustomCheckBoxPreference(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomCheckBoxPreference(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }
    
    @Override
    protected void onBindView(final View view) {
        super.onBindView(view);

        //get preference Data
        final boolean isChecked = isChecked();

        final Resources res = view.getResources();
        TextView summary = (TextView) view.findViewById(android.R.id.summary);

        // The check is needed because a bound layout may not contain a summary view.
        if (summary != null) {
            if (isChecked) {
                summary.setTextColor(res.getColor(R.color.red));
            } else {
            
            	// Reapplying the small text appearance replaces the red color when the preference
            	// is rebound unchecked.
            	summary.setTextAppearance(getContext(), android.R.style.TextAppearance_Small);
            }
    	}
       
    }
}

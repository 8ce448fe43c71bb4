/*
 * A RelativeLayout that draws a phone-style status bar and receives status updates through the
 * listener and callback interfaces. Each setter posts a task object to the view's message queue,
 * so updates from any thread run later on the UI thread, in the order they were called. The clock
 * text is set once in onFinishInflate, using the "home_settings" preferences. A downward swipe on
 * the bar opens the system notification panel through reflection. Icon widths are measured once
 * into static fields that every instance shares, subclasses included.
 */
package cn.belrotor.ioslikeui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;

import cn.belrotor.ioslikeui.utils.StatusBarStateCallback;
import cn.belrotor.ioslikeui.utils.StatusBarViewCallback;

public class StatusBar extends RelativeLayout implements StatusBarListener, StatusBarViewCallback, StatusBarStateCallback {

	protected int textColor = ResourceIds.x;
	private static int signalIconWidth = 0;
	private static int batteryIconWidth = 0;
	Context context;
	boolean wifiConnected = false;
	boolean simInserted = false;
	private int iconMargin = 0;
	/**
	 * These ids and textColor are overwritten by the StatusBarInApp constructor after this
	 * constructor has finished.
	 */
	protected int timeColor = ResourceIds.q;
	protected int textTintColor = ResourceIds.r;
	/**
	 * Each instance owns its own arrays. final fixes only the reference, which lets StatusBarInApp
	 * replace every element. The arrays hold five battery ids, seven signal ids, four Wi-Fi ids
	 * and five carrier ids.
	 */
	protected final int[] batteryIconIds = { ResourceIds.ag,
			ResourceIds.ah, ResourceIds.ai, ResourceIds.aj, ResourceIds.ak };
	protected final int[] signalIconIds = { ResourceIds.j,
			ResourceIds.k, ResourceIds.l, ResourceIds.m, ResourceIds.n, ResourceIds.o,
			ResourceIds.p };
	protected final int[] wifiIconIds = { ResourceIds.ap,
			ResourceIds.aq, ResourceIds.ar, ResourceIds.as };
	protected final int[] carrierIconIds = { ResourceIds.R,
			ResourceIds.T, ResourceIds.U, ResourceIds.S, ResourceIds.V };

	/**
	 * Touch state for the swipe gesture in onTouchEvent, recorded on ACTION_DOWN.
	 */
	int touchDownX = 0;
	int touchDownY = 0;
	boolean touchActive = false;
	protected int backgroundColor;
	SharedPreferences prefs;
	private SimpleDateFormat timeFormat;
	private Date currentDate;

	public StatusBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		this.context = context;
	}

	public StatusBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// The drawn background is black at alpha 128 of 255. The backgroundColor field set next is
		// a separate value, which StatusBarInApp also changes.
		setBackgroundColor(Color.argb(128, 0, 0, 0));
		backgroundColor = Color.WHITE;
		this.context = context;
		// Runs before any subclass constructor body, so the widths always come from this class's
		// default Wi-Fi and battery ids.
		loadIconWidths();
		iconMargin = this.context.getResources().getDimensionPixelSize(
				DimenIds.statusBarMarginDimen);
		// This is the same preference file that StatusBarReceiver reads for the 24-hour switch.
		prefs = this.context.getSharedPreferences("home_settings",
				Context.MODE_PRIVATE);
		timeFormat = new SimpleDateFormat("hh:mm");
		currentDate = new Date();
	}

	// Shortens the text so it fits left of the time view and the icons
	private String ellipsize(String text) {
		if (text == null) {
			return text;
		}
		TextView time = (TextView) findViewById(ViewIds.z);
		ImageView signal = (ImageView) findViewById(ViewIds.D);
		int maxWidth = time.getLeft() - iconMargin;
		// The signal icon's width is reserved only while that icon is visible; the battery icon's
		// width is always reserved.
		if (signal.getVisibility() == View.VISIBLE) {
			maxWidth = maxWidth - signalIconWidth;
		}
		maxWidth = maxWidth - batteryIconWidth;
		int textWidth = (int) time.getPaint().measureText(text);
		if (textWidth >= maxWidth) {
			int chars = text.length();
			// Scales the character count by the width ratio, then drops two more characters to
			// make room for the trailing dot. For example, 20 characters measuring 200 pixels with
			// maxWidth 150 keep 20*150/200 = 15, cut to 13 plus ".".
			chars = chars * maxWidth / textWidth;
			text = text.substring(0, chars - 2) + ".";
		}
		return text;
	}

	private void loadIconWidths() {
		// Measures only while a static width is still 0, so the first instance decodes the bitmaps
		// and later instances reuse the numbers. signalIconWidth is taken from the first Wi-Fi
		// icon.
		if (signalIconWidth == 0 || batteryIconWidth == 0) {
			Resources res = getResources();
			signalIconWidth = BitmapFactory.decodeResource(res,
					wifiIconIds[0]).getWidth();
			batteryIconWidth = BitmapFactory.decodeResource(res,
					batteryIconIds[0]).getWidth();
		}
	}

	// Opens the system notification panel through the hidden status bar service
	private void expandStatusBar() {
		try {
			// The "statusbar" service is not public SDK, so the method is looked up by name. Any
			// failure while looking it up or invoking it is printed and ignored.
			Object statusBar = getContext().getSystemService("statusbar");
			if (statusBar != null) {
				Method expand = statusBar.getClass().getMethod("expandNotificationsPanel");
				expand.invoke(statusBar);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void onBatteryLow() {

	}

	@Override
	public void setBatteryLevel(int level) {
		// All the setters below follow this pattern: post queues the task for the UI thread and
		// returns at once.
		post(new SetBatteryLevelTask(this,level));
	}

	@Override
	public void setCarrierSignal(final int signalId, final int visibility) {
		post(new SetCarrierSignalTask(this,signalId,visibility));
	}

	@Override
	public void setTimeText(CharSequence text) {
		post(new SetTimeTextTask(this,text));
	}

	@Override
	public void setAirplaneMode(final boolean state) {
		post(new SetAirplaneModeTask(this,state));
	}

	@Override
	public void setSimState(boolean sim, int simid) {
		post(new SetSimStateTask(this,sim, simid));
	}

	@Override
	public void onBatteryOkay() {

	}

	@Override
	public void setSignalBars(int drawable) {

	}

	@Override
	public void setWifiVisible(final boolean visible) {
		post(new SetWifiVisibleTask(this,visible));
	}

	@Override
	public void onCharging() {
		post(new SetChargingTask(this));
	}

	@Override
	public void setWifiLevel(final int level) {
		post(new SetWifiLevelTask(this,level));
	}

	@Override
	public void onDischarging() {
		post(new SetBatteryLowTask(this));
	}

	@Override
	public void setNetworkLevel(final int level) {
		post(new SetNetworkLevelTask(this,level));
	}

	@Override
	public void setSignalStrength(final int strength) {
		post(new SetSignalStrengthTask(this,strength));
	}

	@Override
	public void setBatteryPercent(final int percent) {
		post(new SetBatteryPercentTask(this,percent));
	}

	@Override
	protected void onFinishInflate() {
		TextView time = (TextView) findViewById(ViewIds.z);
		// Uses the 24-hour pattern when the switch is on, and otherwise the 12-hour pattern with a
		// marker; 14:05 then shows as 02:05 PM before the marker is replaced.
		if (prefs.getBoolean("statusbar_24h_switch", false)) {
			timeFormat.applyPattern("HH:mm");
		} else
			timeFormat.applyPattern("hh:mm a");
		currentDate.setTime(System.currentTimeMillis());
		// replaceFirst finds AM or PM only when the default locale writes the marker in those
		// letters. Later changes to the time arrive only through setTimeText.
		time.setText(timeFormat.format(currentDate)
				.replaceFirst("AM", context.getString(StringIds.a))
				.replaceFirst("PM", context.getString(StringIds.iL)));
	}

	// A mostly vertical downward swipe on the bar expands the notification panel
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int x = (int) event.getX();
		int y = (int) event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchDownX = x;
			touchDownY = y;
			touchActive = true;
			break;
		case MotionEvent.ACTION_MOVE:
			// Up to 80 pixels of sideways drift in either direction is allowed. Any upward
			// movement from the down point (ydiff below 0) cancels the gesture for the rest of the
			// touch.
			int xdiff = touchDownX - x;
			int ydiff = y - touchDownY;
			if ((Math.abs(xdiff) > 80) || ydiff < 0) {
				touchActive = false;
			}
			break;
		case MotionEvent.ACTION_UP:
			if (touchActive) {
				// Reuses the ydiff declared in the MOVE case, since all cases share the switch
				// scope. For example, going down at y 10 and up at y 120 gives 110, which is above
				// 90, so the panel opens.
				ydiff = y - touchDownY;
				if (ydiff > 90) {
					expandStatusBar();
				}
			}
		}
		// Returning true on ACTION_DOWN claims the gesture, so the view receives the MOVE and UP
		// events that follow.
		return touchActive;
	}

}

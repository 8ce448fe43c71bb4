/*
 * A StatusBar whose constructor, after the parent's, replaces the color ids and every entry of the
 * battery, signal, Wi-Fi and carrier icon arrays with another set. It also swaps the translucent
 * background for a background resource and sets backgroundColor to opaque dark gray.
 */
package cn.belrotor.ioslikeui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

public class StatusBarInApp extends StatusBar {

	public StatusBarInApp(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public StatusBarInApp(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.timeColor = ResourceIds.h;
		this.textTintColor = ResourceIds.i;
		// Only this instance's arrays change. The static icon widths were already measured by the
		// parent constructor from the parent's ids.
		batteryIconIds[0] = ResourceIds.ab;

		batteryIconIds[1] = ResourceIds.ac;
		batteryIconIds[2] = ResourceIds.ad;
		batteryIconIds[3] = ResourceIds.ae;
		batteryIconIds[4] = ResourceIds.af;

		signalIconIds[0] = ResourceIds.a;
		signalIconIds[1] = ResourceIds.b;
		signalIconIds[2] = ResourceIds.c;
		signalIconIds[3] = ResourceIds.d;
		signalIconIds[4] = ResourceIds.e;
		signalIconIds[5] = ResourceIds.f;
		signalIconIds[6] = ResourceIds.g;

		wifiIconIds[0] = ResourceIds.al;
		wifiIconIds[1] = ResourceIds.am;
		wifiIconIds[2] = ResourceIds.an;
		wifiIconIds[3] = ResourceIds.ao;

		carrierIconIds[0] = ResourceIds.W;
		carrierIconIds[1] = ResourceIds.Y;
		carrierIconIds[2] = ResourceIds.Z;
		carrierIconIds[3] = ResourceIds.X;
		carrierIconIds[4] = ResourceIds.aa;

		this.textColor = ResourceIds.w;

		// Replaces the half-transparent color background that the parent constructor set.
		this.setBackgroundResource(ResourceIds.at);

		backgroundColor = Color.argb(255, 64, 64, 64);
	}

}

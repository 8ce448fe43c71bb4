/*
 * Collects clock, battery, airplane mode, Wi-Fi signal and SIM state and pushes them to listeners,
 * usually one StatusBarListener given to setListener. Each setter stores its listener and pushes
 * the current state at once, except setWifiListener, which waits for the next RSSI broadcast.
 * register subscribes this receiver to system broadcasts and the phone state listener, onReceive
 * sends each action to an update method, and unregister undoes both. The charging and
 * wasDischarging flags carry battery history between broadcasts. Clock and SIM checks queue
 * delayed tasks on the Handler created in the constructor.
 */
package cn.belrotor.ioslikeui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressWarnings("deprecation")
public class StatusBarReceiver extends BroadcastReceiver {

    private ClockListener clockListener;
    private BatteryListener batteryListener;
    private AirplaneModeListener airplaneListener;
    private WifiListener wifiListener;
    SignalListener signalListener;

    private StatusBarPhoneStateListener phoneStateListener;
    private Handler handler;
    private Context context;
    private boolean registered;

    /**
     * Set by a FULL battery status and cleared by a CHARGING or NOT_CHARGING status. While it is
     * set, a power disconnect reports 100 percent.
     */
    private boolean wasDischarging = false;
    /**
     * Starts true. It is cleared by POWER_CONNECTED or a CHARGING status, and set again by
     * POWER_DISCONNECTED or a DISCHARGING or NOT_CHARGING status. A FULL status reports the
     * percent only while it is true and calls onDischarging otherwise.
     */
    private boolean charging = true;
    private SharedPreferences prefs;
    /**
     * Reused for every clock update. SimpleDateFormat keeps mutable state, so calls must stay on
     * one thread.
     */
    private SimpleDateFormat timeFormat;
    private Date currentDate;

    public StatusBarReceiver(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences(
                "home_settings", Context.MODE_PRIVATE);
        phoneStateListener = new StatusBarPhoneStateListener(this);
        timeFormat = new SimpleDateFormat("hh:mm");
        currentDate = new Date();
        // The no-argument Handler binds to the constructing thread's Looper. The receiver must
        // therefore be built on a thread that has one, such as the main thread, and its delayed
        // tasks run there.
        handler = new Handler();
    }

    private void postDelayedUpdate(int delayMillis) {
        handler.postDelayed(new PostDelayedUpdateTask(this), delayMillis);
    }

    private void handleBatteryIntent(Intent data) {
        if (batteryListener == null) {
			return;
		}
        // With no intent given, registering a null receiver for ACTION_BATTERY_CHANGED returns the
        // last sticky battery broadcast without subscribing, or null if there is none.
        Intent intent = data != null ? data
                : context.registerReceiver(null, new IntentFilter(
                        Intent.ACTION_BATTERY_CHANGED));
        if (intent != null) {
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            if (level >= 0 && scale > 0) {
                // Converts to a percentage: level 45 on scale 50 gives 90. If either extra is
                // missing, level keeps its raw value, such as -1, and the status cases below pass
                // that value on.
                level = (level * 100) / scale;
                batteryListener.setBatteryLevel(level);
            }
            int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS,
                    BatteryManager.BATTERY_STATUS_UNKNOWN);
            switch (status) {
            case BatteryManager.BATTERY_STATUS_FULL:
                if (charging) {
					batteryListener.setBatteryPercent(level);
				} else {
					batteryListener.onDischarging();
				}
                wasDischarging = true;
                break;
            case BatteryManager.BATTERY_STATUS_CHARGING:
                batteryListener.onCharging();
                wasDischarging = false;
                charging = false;
                break;
            case BatteryManager.BATTERY_STATUS_DISCHARGING:
            case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                batteryListener.setBatteryPercent(level);
                charging = true;
                if (status == BatteryManager.BATTERY_STATUS_NOT_CHARGING) {
                    wasDischarging = false;
                }
                break;
            default:
                break;
            }
        }
    }

    private void updateWifiLevel(Integer level) {
        if (wifiListener != null) {
            WifiManager wifiManager = (WifiManager) context
                    .getSystemService(Context.WIFI_SERVICE);
            // A non-null argument is the RSSI taken from the broadcast; null makes the code ask
            // WifiManager for the current connection's RSSI.
            int rssi = level != null ? level : wifiManager
                    .getConnectionInfo().getRssi();
            // With 4 levels the result lies between 0 and 3, the same count as StatusBar's
            // wifiIconIds.
            level = WifiManager.calculateSignalLevel(rssi, 4);
            wifiListener.setWifiLevel(level);
        }
    }

    private void updateClock() {
        if (clockListener == null) {
			return;
		}
        // Uses the same preference key and patterns as StatusBar.onFinishInflate, so both produce
        // the same format.
        if (prefs.getBoolean("statusbar_24h_switch", false)) {
            timeFormat.applyPattern("HH:mm");
        } else
            timeFormat.applyPattern("hh:mm a");
        currentDate.setTime(System.currentTimeMillis());
        String time = timeFormat.format(currentDate);
        clockListener.setTimeText(time.replaceFirst("AM",
                context.getString(StringIds.a)).replaceFirst("PM", context
                .getString(StringIds.iL)));
        // Every call queues another task one second later, in addition to the once-a-minute
        // ACTION_TIME_TICK.
        postDelayedUpdate(1000);
    }

    private void updateAirplaneMode() {
        if (airplaneListener == null) {
			return;
		}
        // Reads the airplane flag from Settings.System, where 1 means on.
        boolean enabled = Settings.System.getInt(context.getContentResolver(),
                Settings.System.AIRPLANE_MODE_ON, 0) == 1;
        airplaneListener.setAirplaneMode(enabled);
        // The SIM state is refreshed only when airplane mode is off; while it is on, only the
        // airplane flag is sent.
        if (!enabled) {
			updateSimState();
		}
    }

    final void updateSimState() {
        if (signalListener == null) {
			return;
		}
        TelephonyManager manager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        int state = manager != null ? manager.getSimState()
                : TelephonyManager.SIM_STATE_ABSENT;
        // An absent or unknown SIM reports no SIM and queues a check 6 seconds later.
        if (TelephonyManager.SIM_STATE_ABSENT == state
                || TelephonyManager.SIM_STATE_UNKNOWN == state) {
            signalListener.setSimState(false, 0);
            postDelayedUpdate(6000);
        } else {
            int simId = 0;
            try {
                // A numeric operator code such as 12345 becomes 12345. A non-numeric code is
                // printed, queues a retry in 6 seconds, and still reports a SIM with id 0.
                simId = Integer.parseInt(manager.getSimOperator());
            } catch (NumberFormatException e) {
                e.printStackTrace();
                postDelayedUpdate(6000);
            }
            signalListener.setSimState(true, simId);
        }
    }

    public void register() {
        // Repeat calls do nothing. Without a TelephonyManager only the broadcasts are registered.
        if (registered) {
			return;
		}
        registered = true;
        TelephonyManager manager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        if (manager != null) {
            // Only signal strength and data connection changes reach the phone state listener.
            int flags = PhoneStateListener.LISTEN_SIGNAL_STRENGTHS
                    | PhoneStateListener.LISTEN_DATA_CONNECTION_STATE;
            manager.listen(phoneStateListener, flags);
        }
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_TIME_TICK);
        intentFilter.addAction(Intent.ACTION_AIRPLANE_MODE_CHANGED);
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        intentFilter.addAction(Intent.ACTION_BATTERY_LOW);
        intentFilter.addAction(Intent.ACTION_BATTERY_OKAY);
        intentFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        intentFilter.addAction(Intent.ACTION_POWER_CONNECTED);
        intentFilter.addAction(WifiManager.RSSI_CHANGED_ACTION);
        // A custom action string; receiving it only queues a delayed task one second later.
        intentFilter.addAction("operates_name_setting_change");
        context.registerReceiver(this, intentFilter);
    }

    public void setAirplaneListener(AirplaneModeListener listener) {
        this.airplaneListener = listener;
        updateAirplaneMode();
    }

    public void setBatteryListener(BatteryListener listener) {
        this.batteryListener = listener;
        // Passing null reads the sticky battery intent, so the new listener gets the current level
        // and status at once.
        handleBatteryIntent(null);
    }

    public void setSignalListener(SignalListener simListener) {
        this.signalListener = simListener;
        if (this.signalListener != null) {
			updateSimState();
		}
    }

    public void setListener(StatusBarListener listener) {
        // Order matters here. setAirplaneListener may call updateSimState, which returns early
        // because signalListener is still unset, so the SIM state first reaches the listener
        // through setSignalListener at the end. Passing one object to all five setters requires
        // StatusBarListener to be a subtype of each listener type.
        setClockListener(listener);
        setBatteryListener(listener);
        setAirplaneListener(listener);
        setWifiListener(listener);
        setSignalListener(listener);
    }

    public void setClockListener(ClockListener clock) {
        clockListener = clock;
        updateClock();
    }

    public void setWifiListener(WifiListener wifi) {
        // Sends no immediate update; the first level arrives with the next RSSI_CHANGED broadcast.
        this.wifiListener = wifi;
    }

    public void unregister() {
        // Only a registered instance unregisters, so a second call, or a call before register,
        // returns without touching the system.
        if (registered) {
			registered = false;
		} else {
			return;
		}
        context.unregisterReceiver(this);
        TelephonyManager manager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        if (manager != null) {
			manager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
		}
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(Intent.ACTION_TIME_TICK)) {
            if (clockListener != null) {
				// ACTION_TIME_TICK arrives once a minute.
				updateClock();
			}
        } else if (action.equals(Intent.ACTION_BATTERY_CHANGED)) {
            if (batteryListener != null) {
				handleBatteryIntent(intent);
			}
        } else if (action.equals(Intent.ACTION_BATTERY_LOW)) {
            if (batteryListener != null) {
				batteryListener.onBatteryLow();
			}
        } else if (action.equals(Intent.ACTION_BATTERY_OKAY)) {
            if (batteryListener != null) {
				batteryListener.onBatteryOkay();
			}
        } else if (action.equals(Intent.ACTION_POWER_DISCONNECTED)) {
            if (batteryListener != null && wasDischarging) {
				batteryListener.setBatteryPercent(100);
			}
            // The power broadcasts update the charging flag even when no battery listener is set.
            charging = true;
        } else if (action.equals(Intent.ACTION_POWER_CONNECTED)) {
            charging = false;
        } else if (action.equals(Intent.ACTION_AIRPLANE_MODE_CHANGED)) {
            updateAirplaneMode();
        } else if (action.equals(WifiManager.RSSI_CHANGED_ACTION)) {
            // The default of 0 applies when the extra is missing, so updateWifiLevel never gets
            // null from here.
            updateWifiLevel(intent.getIntExtra(WifiManager.EXTRA_NEW_RSSI, 0));
        } else if (action
                .equals("operates_name_setting_change")) {
            postDelayedUpdate(1000);
        }
    }

}

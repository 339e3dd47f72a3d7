/*
 * Receiver registered with getIntentFilter. Battery changes update BaseActivity.battery and the
 * status bar view, time ticks refresh its clock, and connectivity or Wi-Fi signal changes refresh
 * its network state. On the first broadcast it also starts a call-state listener. Ringing and idle
 * states go as Messages to the exam service found through that status bar.
 */
package common.com.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import common.base.BaseActivity;
import common.com.ComUtil;

import mevs.lge.com.exam.all.service.AllExamService;
import mevs.lge.com.view.TopNetAndBatteryView;

/**
 * Brings battery, network and time changes to the status bar, and incoming calls to the exam
 * service while an exam runs.
 */
public class BroadcastReceiverAndIntentFilter extends BroadcastReceiver {
	/**
	 * Set by the screen or service that shows the status bar; every update is skipped while it is
	 * null.
	 */
	public static TopNetAndBatteryView topNetAndBatteryView = null;
	/**
	 * Once set, calls during an exam are declined at once, with no popup.
	 */
	public static boolean callAlwaysOff = false;

	/**
	 * Listens to the call state from the first broadcast on; the screen that registered this
	 * receiver stops it.
	 */
	public PhoneStateListener phoneStateListener = null;

	public static IntentFilter getIntentFilter() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		intentFilter.addAction(WifiManager.RSSI_CHANGED_ACTION);
		intentFilter.addAction(Intent.ACTION_TIME_TICK);
		return intentFilter;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Made lazily because onReceive is the first place with a Context; the null check keeps
		// one listener per receiver while time ticks arrive every minute.
		if (phoneStateListener == null) {
			phoneStateListener = new PhoneStateListener() {
				@Override
				public void onCallStateChanged(int state, String incomingNumber) {
					AllExamService service = getExamService();
					if (service == null) return;
					Message msg = new Message();
					// OFFHOOK and any other state return without a message; a ringing call carries
					// the incoming number in msg.obj.
					if (state == TelephonyManager.CALL_STATE_RINGING) {
						if (callAlwaysOff) {
							ComUtil.noCall(service);
							return;
						}
						msg.what = AllExamService.EXAM_SEVICE_ASYNC_CALL;
						msg.obj = incomingNumber;
					} else if (state == TelephonyManager.CALL_STATE_IDLE) {
						msg.what = AllExamService.EXAM_SEVICE_ASYNC_CALL_END;
					} else {
						return;
					}
					service.newAllExamSeviceAsync(msg);
				}
			};
			TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			if (telephonyManager != null) {
				telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
			}
		}

		String action = intent.getAction();
		if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
			// Percent of the scale: level 45 with scale 50 gives 90. A missing scale counts as
			// 100.
			int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 / intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
			BaseActivity.battery = level;
			if (topNetAndBatteryView != null) topNetAndBatteryView.setBatteryImage(level);
		} else if (Intent.ACTION_TIME_TICK.equals(action)) {
			if (topNetAndBatteryView != null) topNetAndBatteryView.setCurrentTime();
		} else if (topNetAndBatteryView != null) {
			WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			int rssi = intent.getIntExtra(WifiManager.EXTRA_NEW_RSSI, wifiManager.getConnectionInfo().getRssi());
			topNetAndBatteryView.setNetState(ComUtil.getNetState(context), rssi);
		}
	}

	/**
	 * The exam service, while its exam runs: the status bar is then the one it made.
	 */
	private static AllExamService getExamService() {
		// The service is found through the Context of the status bar's layout, so it is found only
		// while that view was built by the service.
		if (topNetAndBatteryView != null && topNetAndBatteryView.layout.getContext() instanceof AllExamService) {
			AllExamService service = (AllExamService) topNetAndBatteryView.layout.getContext();
			if (service.examServiceLife == 0) return service;
		}
		return null;
	}
}

/*
 * Sends a battery-changed broadcast to BroadcastReceiverAndIntentFilter and checks the percentage
 * it stores in BaseActivity.battery.
 */
package common.com.broadcast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;

import common.base.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BroadcastReceiverAndIntentFilterTest {

	@Test
	public void batteryLevelReachesTheReadyCheck() {
		Application application = RuntimeEnvironment.getApplication();
		// The static view is cleared so the receiver runs with no view attached.
		BroadcastReceiverAndIntentFilter.topNetAndBatteryView = null;
		application.registerReceiver(new BroadcastReceiverAndIntentFilter(), BroadcastReceiverAndIntentFilter.getIntentFilter());
		application.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, 58).putExtra(BatteryManager.EXTRA_SCALE, 200));
		// Robolectric queues broadcasts on the main looper, and idling it delivers this one before
		// the assertion.
		shadowOf(Looper.getMainLooper()).idle();
		// Level 58 of scale 200 is 29 percent.
		assertEquals(29, BaseActivity.battery);
	}
}

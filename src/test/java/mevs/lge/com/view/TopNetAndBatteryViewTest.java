/*
 * Reaches the exam screen, then sends battery broadcasts and checks the status bar view. It checks
 * the network label and the starting 80%, then the text, icon and warning at 20%, and a toast at
 * 10%.
 */
package mevs.lge.com.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.BatteryManager;

import common.com.broadcast.BroadcastReceiverAndIntentFilter;

import host.Phone;

import mevs.lge.com.R;
import mevs.lge.com.UserSteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TopNetAndBatteryViewTest {

	/**
	 * The broadcast is sticky, so the intent stays for receivers registered later. With scale 100,
	 * the level is read as the percent.
	 */
	private static void battery(Phone phone, int level) {
		phone.act(() -> phone.app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100)));
	}

	@Test
	public void statusBarShowsNetworkAndBatteryAndWarnsWhenLow() throws Exception {
		Phone phone = new Phone();
		try {
			UserSteps.exam(phone);
			assertTrue(phone.texts(), phone.texts().startsWith("3g\n") && phone.texts().contains(" 홍길동\n80%\n"));
			battery(phone, 20);
			TopNetAndBatteryView bar = BroadcastReceiverAndIntentFilter.topNetAndBatteryView;
			assertEquals("20%", bar.batteryText.getText().toString());
			// At 20% the icon is batteryimage10; the shadow tells which resource the background
			// drawable was made from.
			assertEquals(R.drawable.batteryimage10, shadowOf((BitmapDrawable) bar.batteryImage.getBackground()).getCreatedFromResId());
			assertTrue(phone.texts(), phone.texts().contains("The battery is at 20%. Please connect the charger.\n"));
			battery(phone, 10);
			assertEquals("Battery low: 10% left.", ShadowToast.getTextOfLatestToast());
		} finally {
			phone.stop();
		}
	}
}

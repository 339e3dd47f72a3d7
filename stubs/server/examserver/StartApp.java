/*
 * The start of the app here: Robolectric stands for the phone (host.Phone, the host's part only), which
 * starts the exam server replacement, points the app's "test" preferences at it, starts the launcher
 * activity that the manifest names, grants the runtime permissions as a user grants them when asked and
 * runs the app until it settles; this prints the texts of the screen that the app reaches.
 * Run: mvn -B -q test -Dtest=StartApp
 * Its name matches none of surefire's test patterns, so the plain test run leaves it out.
 */
package examserver;

import host.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		Phone phone = new Phone();
		try {
			phone.quietMillis = 1500;
			phone.launch();
			System.out.println("Screen: " + phone.screen().getClass().getName());
			System.out.print(phone.texts());
		} finally {
			phone.stop();
		}
	}
}

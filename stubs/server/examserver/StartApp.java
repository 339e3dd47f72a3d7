/*
 * The start of the app here (the host's part only): Robolectric stands for the phone. It starts the exam
 * server replacement (ExamServer) on a free loopback port, points the app's "test" preferences at it (the
 * setting that the login screen's tester switch writes and ComUtil.init applies), gives the sticky battery
 * and network broadcasts that a phone gives, builds the launcher activity named in the manifest, grants
 * the runtime permissions as a user grants them when asked, runs the main looper until the app settles,
 * following the activities that it starts, and prints the texts of the visible views of the screen it
 * reaches. The stand-in for the QTI response-processing template addresses (TemplateServer) is reached
 * through the JVM's proxy setting, which leaves loopback addresses direct. Run: mvn -B -q test -Dtest=StartApp
 * Its name matches none of surefire's test patterns, so the plain test run leaves it out.
 */
package examserver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;

import qtitemplates.TemplateServer;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

	/** The app counts as settled when for this long no request has come to the server, the main looper has had nothing due and no activity or permission request has come. */
	static final long QUIET_MILLIS = 1500;
	static final long LIMIT_MILLIS = 60000;

	private PermissionsRequest answered;

	@Test
	public void start() throws Exception {
		ExamServer server = new ExamServer(new File("stubs/server/data"), 0);
		HttpServer templates = TemplateServer.start(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(templates.getAddress().getPort()));
		try {
			Application app = RuntimeEnvironment.getApplication();
			app.getSharedPreferences("test", Context.MODE_PRIVATE).edit().putBoolean("test", true).putString("testurl", server.url()).commit();
			// the phone's sticky system broadcasts, which a receiver gets when it registers
			app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100));
			app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
			Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
			ResolveInfo launcherInfo = app.getPackageManager().resolveActivity(launcher, 0);
			launcher.setClassName(app, launcherInfo.activityInfo.name);
			ActivityController<? extends Activity> screen = open(null, launcher);
			long calm = System.currentTimeMillis();
			for (long end = calm + LIMIT_MILLIS; System.currentTimeMillis() < end; Thread.sleep(50)) {
				boolean acted = grantAsked(screen.get());
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
				Intent next = shadowOf(app).getNextStartedActivity();
				if (next != null && next.getComponent() != null) {
					screen = open(screen, next);
					acted = true;
				}
				if (acted || !shadowOf(Looper.getMainLooper()).isIdle()) {
					calm = System.currentTimeMillis();
				} else if (server.quiet(QUIET_MILLIS) && System.currentTimeMillis() - calm >= QUIET_MILLIS) {
					break;
				}
			}
			System.out.println("Screen: " + screen.get().getClass().getName());
			print(screen.get().getWindow().getDecorView());
			Dialog dialog = ShadowDialog.getLatestDialog();
			if (dialog != null && dialog.isShowing()) {
				System.out.println("Dialog:");
				print(dialog.getWindow().getDecorView());
			}
		} finally {
			server.stop();
			templates.stop(0);
		}
	}

	/** Builds the activity that the intent names, as Android does, and stops the one before it. */
	private static ActivityController<? extends Activity> open(ActivityController<? extends Activity> before, Intent intent) throws Exception {
		if (before != null) before.pause();
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		ActivityController<? extends Activity> next = Robolectric.buildActivity(type, intent).setup();
		if (before != null) {
			before.stop();
			if (before.get().isFinishing()) before.destroy();
		}
		return next;
	}

	/** Answers the activity's last permission request as a user does who allows it. */
	private boolean grantAsked(Activity activity) {
		PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
		if (asked == null || asked == answered) return false;
		answered = asked;
		shadowOf(activity.getApplication()).grantPermissions(asked.requestedPermissions);
		int[] results = new int[asked.requestedPermissions.length];
		Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
		activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
		return true;
	}

	private static void print(View view) {
		if (!view.isShown()) return;
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
			if (shown != null && shown.toString().trim().length() > 0) System.out.println("  " + shown.toString().trim().replace("\n", " / "));
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
		}
	}
}

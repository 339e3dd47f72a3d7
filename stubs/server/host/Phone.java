/*
 * Stand-in for the phone that runs the app here, on Robolectric: the host's part of the start (StartApp)
 * and of the job tests. It starts the exam server replacement (ExamServer) on a free loopback port, and
 * the stand-in for the QTI template addresses (TemplateServer) behind the JVM's proxy setting, which
 * leaves loopback addresses direct; points the app's "test" preferences at the server (the setting that
 * the login screen's tester switch writes and ComUtil.init applies); gives the sticky battery and network
 * broadcasts and the free storage that a phone gives, and the app's data folder (/data/data/<package>, which
 * the app names by its path) empty as a fresh install has it; starts the launcher activity that the manifest
 * names; and then does what
 * Android does for the app: keeps its activities in a task (new ones on top, CLEAR_TOP and SINGLE_TOP,
 * results handed back to the activity that asked for them, finished ones destroyed), creates the services
 * that it starts with the service as their views' context and destroys them when they stop, answers its
 * permission requests as a user who allows them (or, when told, denies them), runs the main looper, and
 * ends the process when the app calls System.exit; a launch after that finds none of the ended process's
 * activities and services (the JVM keeps the app's statics: its start sets again those that it reads).
 * It also presses Home and goes back to the app as a user does (homeAndBack).
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import examserver.ExamServer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowService;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import qtitemplates.TemplateServer;

public class Phone {

	/** Thrown where the app calls System.exit: the app's process ends there. */
	public static class ProcessExit extends SecurityException {
		ProcessExit() {
			super("the app ended its process");
		}
	}

	public final ExamServer server;
	public final Application app;
	/** The app's task, bottom first. */
	public final List<ActivityController<? extends Activity>> task = new ArrayList<ActivityController<? extends Activity>>();
	public final List<Service> services = new ArrayList<Service>();
	/** What the app asked other apps to do (dial, browse, open the settings); nothing runs them here. */
	public final List<Intent> outside = new ArrayList<Intent>();
	/** Whether the app has ended its process. */
	public boolean exited;
	/** Whether the user denies the permissions that the app asks for. */
	public boolean denies;
	/** How long the app must stay still to count as settled. */
	public long quietMillis = 500;
	private final HttpServer templates;
	private final Map<Activity, Integer> requestCodes = new HashMap<Activity, Integer>();
	/** The start id that each running service got last. */
	private final Map<Service, Integer> startIds = new HashMap<Service, Integer>();
	private PermissionsRequest answered;

	/** The threads alive at the last step: one started since is activity, even before it runs the app's code. */
	private Set<Thread> threads = Set.of();

	public Phone() throws Exception {
		server = new ExamServer(new File("stubs/server/data"), 0);
		templates = TemplateServer.start(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(templates.getAddress().getPort()));
		app = RuntimeEnvironment.getApplication();
		// as a fresh install: the app names its files folder by its path on the phone, /data/data/<package>/files
		File data = new File("/data/data/" + app.getPackageName());
		if (data.exists()) {
			try (Stream<Path> files = Files.walk(data.toPath())) {
				files.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
			}
		}
		app.getSharedPreferences("test", Context.MODE_PRIVATE).edit().putBoolean("test", true).putString("testurl", server.url()).commit();
		app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100));
		app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 19);
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				if (appOnStack()) {
					exited = true;
					// Unlike System.exit on a phone, which never returns, the exit here throws
					// ProcessExit up through the app's own code, so the app's finally blocks still
					// run and a catch of SecurityException or RuntimeException in the app can
					// swallow it; only the exited flag then stops settle.
					throw new ProcessExit();
				}
			}
		});
	}

	/** Whether the app's code is on the stack (the test runner's own exit is let through). */
	private static boolean appOnStack() {
		for (StackTraceElement e : Thread.currentThread().getStackTrace()) {
			String c = e.getClassName();
			if (c.startsWith("mevs.") || c.startsWith("common.")) return true;
		}
		return false;
	}

	public void stop() throws Exception {
		System.setSecurityManager(null);
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		server.stop();
		templates.stop(0);
	}

	/** Starts the app from its launcher and lets it settle. */
	public Activity launch() {
		if (exited) {
			// the ended process took its activities and services with it
			task.clear();
			services.clear();
			exited = false;
		}
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		launcher.setClassName(app, app.getPackageManager().resolveActivity(launcher, 0).activityInfo.name);
		launcher.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Unlike Android, where the launcher brings a task that still exists to the front, a
		// launch while the task still holds activities puts a new instance of the launcher
		// activity on top of them.
		start(launcher, -1);
		return settle();
	}

	/** The activity on top of the task, or null when there is none. */
	public Activity screen() {
		return task.isEmpty() ? null : task.get(task.size() - 1).get();
	}

	/** Runs the app until it stays still: no request at the server, none of its threads running, nothing due on the main looper, no activity or permission request. */
	public Activity settle() {
		long calm = System.currentTimeMillis();
		for (long end = calm + 60000; !exited && System.currentTimeMillis() < end; ) {
			if (step()) {
				calm = System.currentTimeMillis();
			} else if (server.quiet(quietMillis) && !appRunning() && System.currentTimeMillis() - calm >= quietMillis) {
				break;
			} else {
				try {
					Thread.sleep(20);
				} catch (InterruptedException e) {
					throw new RuntimeException(e);
				}
			}
		}
		return screen();
	}

	/** Runs one action of the user (a click, a back press) as the main thread does, then lets the app settle. */
	public Activity act(Runnable action) {
		run(action);
		return settle();
	}

	/** Lets the given time pass on the app's clock. */
	public Activity wait(Duration time) {
		run(() -> shadowOf(Looper.getMainLooper()).idleFor(time));
		return settle();
	}

	public Activity click(int id) {
		View view = screen().findViewById(id);
		return act(() -> view.performClick());
	}

	public Activity back() {
		Activity activity = screen();
		return act(() -> activity.onBackPressed());
	}

	/** The Home key, then back to the app from the recent apps: the top activity is told that the user leaves, pauses and stops, then starts and resumes. */
	public Activity homeAndBack() {
		ActivityController<? extends Activity> top = task.get(task.size() - 1);
		// Unlike Android, which calls onSaveInstanceState when the user leaves for Home, this
		// cycle never saves the activity's instance state.
		return act(() -> top.userLeaving().pause().stop().restart().resume());
	}

	private void run(Runnable action) {
		try {
			action.run();
		} catch (RuntimeException e) {
			if (!exitIn(e)) throw e;
			handOut();
		}
	}

	private boolean exitIn(Throwable e) {
		for (; e != null; e = e.getCause()) {
			if (e instanceof ProcessExit) return true;
		}
		return false;
	}

	/** What the app asked other apps to do before it ended its process still reaches them. */
	private void handOut() {
		for (Intent next = shadowOf(app).getNextStartedActivity(); next != null; next = shadowOf(app).getNextStartedActivity()) {
			if (!isApp(next)) outside.add(next);
		}
	}

	private boolean isApp(Intent intent) {
		return intent.getComponent() != null && intent.getComponent().getPackageName().equals(app.getPackageName());
	}

	/** Whether a thread of the app's, other than the main one, is running the app's code now. */
	private static boolean appRunning() {
		for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
			if (thread.getKey() == Thread.currentThread() || thread.getKey().getState() != Thread.State.RUNNABLE) continue;
			for (StackTraceElement frame : thread.getValue()) {
				if (frame.getClassName().startsWith("mevs.") || frame.getClassName().startsWith("common.")) return true;
			}
		}
		return false;
	}

	private boolean step() {
		boolean acted = false;
		try {
			acted = grantAsked();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			for (Intent next = shadowOf(app).getNextStartedActivity(); next != null && !exited; next = shadowOf(app).getNextStartedActivity()) {
				IntentForResult forResult = ReflectionHelpers.callInstanceMethod(Shadow.extract(ShadowInstrumentation.getInstrumentation()), "getNextStartedActivityForResult");
				if (!isApp(next)) {
					outside.add(next);
				} else {
					start(next, forResult != null && forResult.intent == next ? forResult.requestCode : -1);
				}
				acted = true;
			}
			for (Intent next = shadowOf(app).getNextStartedService(); next != null && !exited; next = shadowOf(app).getNextStartedService()) {
				startService(next);
				acted = true;
			}
			for (Intent next = shadowOf(app).getNextStoppedService(); next != null; next = shadowOf(app).getNextStoppedService()) {
				for (Service service : new ArrayList<Service>(services)) {
					if (service.getClass().getName().equals(next.getComponent().getClassName())) destroy(service);
				}
			}
			for (Service service : new ArrayList<Service>(services)) {
				if (stoppedBySelf(service)) {
					destroy(service);
					acted = true;
				}
			}
			acted |= finishAll();
			Set<Thread> alive = Thread.getAllStackTraces().keySet();
			acted |= !threads.containsAll(alive);
			threads = alive;
		} catch (RuntimeException e) {
			if (!exitIn(e)) throw e;
			handOut();
		}
		return acted || !shadowOf(Looper.getMainLooper()).isIdle();
	}

	private boolean grantAsked() {
		Activity activity = screen();
		if (activity == null) return false;
		PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
		if (asked == null || asked == answered) return false;
		answered = asked;
		if (!denies) shadowOf(app).grantPermissions(asked.requestedPermissions);
		int[] results = new int[asked.requestedPermissions.length];
		Arrays.fill(results, denies ? PackageManager.PERMISSION_DENIED : PackageManager.PERMISSION_GRANTED);
		activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
		return true;
	}

	/** As Android starts an activity in the app's task. */
	private void start(Intent intent, int requestCode) {
		Class<? extends Activity> type;
		ActivityInfo info;
		try {
			type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			info = app.getPackageManager().getActivityInfo(intent.getComponent(), 0);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		int flags = intent.getFlags();
		boolean singleTop = (flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0 || info.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP;
		int found = -1;
		for (int i = 0; i < task.size(); i++) {
			// Unlike Android, which matches the exact component, isInstance also matches an
			// activity of a subclass of the started type.
			if (type.isInstance(task.get(i).get()) && !task.get(i).get().isFinishing()) {
				found = i;
				break;
			}
		}
		if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 && found >= 0) {
			while (task.size() > found + 1) {
				task.get(task.size() - 1).get().finish();
				finishTop(false);
			}
			if (singleTop) {
				task.get(found).newIntent(intent);
				return;
			}
			task.get(found).get().finish();
			finishTop(false);
		} else if (singleTop && found >= 0 && found == task.size() - 1) {
			task.get(found).newIntent(intent);
			return;
		}
		ActivityController<? extends Activity> before = task.isEmpty() ? null : task.get(task.size() - 1);
		if (before != null && !before.get().isFinishing()) before.pause();
		ActivityController<? extends Activity> next = Robolectric.buildActivity(type, intent);
		task.add(next);
		requestCodes.put(next.get(), requestCode);
		next.setup();
		if (before != null && !before.get().isFinishing()) before.stop();
	}

	/** Destroys the finished activities; the one that comes to the top gets the result it asked for and resumes. */
	private boolean finishAll() {
		boolean acted = false;
		for (int i = task.size() - 1; i >= 0; i--) {
			if (i < task.size() && task.get(i).get().isFinishing()) {
				if (i == task.size() - 1) {
					finishTop(true);
				} else {
					ActivityController<? extends Activity> gone = task.remove(i);
					gone.stop().destroy();
				}
				acted = true;
			}
		}
		return acted;
	}

	private void finishTop(boolean resumeBelow) {
		ActivityController<? extends Activity> gone = task.remove(task.size() - 1);
		Activity finished = gone.get();
		gone.pause();
		Integer requestCode = requestCodes.remove(finished);
		if (!task.isEmpty() && resumeBelow) {
			ActivityController<? extends Activity> below = task.get(task.size() - 1);
			if (requestCode != null && requestCode >= 0) {
				ReflectionHelpers.callInstanceMethod(below.get(), "onActivityResult", ClassParameter.from(int.class, requestCode),
						ClassParameter.from(int.class, shadowOf(finished).getResultCode()), ClassParameter.from(Intent.class, shadowOf(finished).getResultIntent()));
			}
			if (!below.get().isFinishing()) below.restart().resume();
		}
		gone.stop().destroy();
	}

	/** As Android creates a service: its views get the service itself as their context. */
	private void startService(Intent intent) {
		for (Service running : services) {
			if (running.getClass().getName().equals(intent.getComponent().getClassName())) {
				running.onStartCommand(intent, 0, startIds.merge(running, 1, Integer::sum));
				return;
			}
		}
		Service service;
		try {
			service = (Service) Class.forName(intent.getComponent().getClassName()).getDeclaredConstructor().newInstance();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		Context base = app.getBaseContext().createConfigurationContext(app.getResources().getConfiguration());
		ReflectionHelpers.callInstanceMethod(base, "setOuterContext", ClassParameter.from(Context.class, service));
		ReflectionHelpers.callInstanceMethod(Service.class, service, "attach", ClassParameter.from(Context.class, base),
				ClassParameter.from(ActivityThread.class, null), ClassParameter.from(String.class, service.getClass().getName()),
				ClassParameter.from(IBinder.class, null), ClassParameter.from(Application.class, app), ClassParameter.from(Object.class, null));
		services.add(service);
		startIds.put(service, 1);
		service.onCreate();
		service.onStartCommand(intent, 0, 1);
	}

	/** As Android stops a service that stops itself: stopSelf(startId) only stops it when no later start has come. */
	private boolean stoppedBySelf(Service service) {
		ShadowService shadow = shadowOf(service);
		if (!shadow.isStoppedBySelf()) return false;
		if (shadow.getStopSelfId() == 0 || shadow.getStopSelfId() == startIds.get(service)) return true;
		ReflectionHelpers.setField(shadow, "selfStopped", false);
		ReflectionHelpers.setField(shadow, "stopSelfId", 0);
		return false;
	}

	private void destroy(Service service) {
		services.remove(service);
		startIds.remove(service);
		service.onDestroy();
	}

	/** The texts of the visible views of the screen, of the views that services show over it and of the dialogs open on it, one a line. */
	public String texts() {
		StringBuilder out = new StringBuilder();
		if (screen() != null) texts(screen().getWindow().getDecorView(), out);
		WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
		for (String name : windows.getViewRootNames()) {
			View root = windows.getRootView(name);
			if (root.getContext() instanceof Service) texts(root, out);
		}
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing()) texts(dialog.getWindow().getDecorView(), out);
		}
		return out.toString();
	}

	private static void texts(View view, StringBuilder out) {
		if (!view.isShown()) return;
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
			if (shown != null && shown.toString().trim().length() > 0) out.append(shown.toString().trim().replace("\n", " / ")).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
		}
	}
}

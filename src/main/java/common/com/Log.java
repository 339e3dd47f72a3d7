/*
 * The i, d and e methods write to android.util.Log only while DEBUG is on. Separately, they toast
 * each line while TOAST_SHOW is on and postView is set; ComUtil.init loads both switches.
 */
package common.com;

import android.view.View;
import android.widget.Toast;

/**
 * android.util.Log behind the DEBUG switch. With TOAST_SHOW each line is also shown as a Toast,
 * posted through postView because most lines are written from worker threads.
 */
public class Log {
	public static boolean DEBUG = false;
	public static boolean TOAST_SHOW = false;
	public static View postView = null;

	public static void i(String tag, String msg) {
		if (DEBUG) android.util.Log.i(tag, msg);
		toast(tag, msg);
	}

	public static void d(String tag, String msg) {
		if (DEBUG) android.util.Log.d(tag, msg);
		toast(tag, msg);
	}

	public static void e(String tag, String msg) {
		if (DEBUG) android.util.Log.e(tag, msg);
		toast(tag, msg);
	}

	private static void toast(final String tag, final String msg) {
		// A local copy, so a change to postView between the check and the post cannot leave a null
		// view.
		final View view = postView;
		if (TOAST_SHOW && view != null) {
			view.post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(view.getContext(), tag + " : " + msg, Toast.LENGTH_SHORT).show();
				}
			});
		}
	}
}

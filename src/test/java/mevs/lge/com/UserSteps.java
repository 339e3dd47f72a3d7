/*
 * Drives the app through Robolectric the way a user would, from launch through login, exam choice,
 * registration and download up to a running exam, for tests that need to begin deep inside the
 * app. Every step first polls with until, which settles the phone between tries and fails after
 * sixty seconds with the current screen and its texts. Only then does the step tap through
 * phone.act. The composite steps build on each other: exam calls register, which calls login, so
 * each one needs a freshly launched phone.
 */
package mevs.lge.com;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import host.Phone;

import java.util.List;

import mevs.lge.com.login.LoginActivityTest;
import java.util.function.Supplier;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowStatFs;

/** A user's steps that several job tests take on the way to their screen; each waits until what it taps is shown. */
public final class UserSteps {

	/** Lets the app run until found gives something, and gives that. */
	public static <T> T until(Phone phone, Supplier<T> found) {
		// The deadline is wall-clock time, sixty seconds from the call; found is checked before
		// the deadline, so a supplier that already succeeds returns at once without settling.
		long end = System.currentTimeMillis() + 60000;
		for (T it = found.get(); ; it = found.get()) {
			if (it != null) return it;
			// The failure message carries the current screen and all its texts, so a stalled step
			// shows where the app stopped.
			if (System.currentTimeMillis() > end) throw new AssertionError("not shown: " + phone.screen() + "\n" + phone.texts());
			phone.settle();
		}
	}

	/** Taps the view with the id on the screen. */
	public static Activity click(Phone phone, int id) {
		// screen() can be null while no activity is up, so the lookup is guarded; a view that
		// exists but is hidden counts as not found, through shown.
		View view = until(phone, () -> phone.screen() == null ? null : shown(phone.screen().findViewById(id)));
		return phone.act(() -> view.performClick());
	}

	/** Taps OK in the dialog on top. */
	public static Activity ok(Phone phone) {
		return press(phone, phone.app.getString(R.string.ok));
	}

	/** Taps the left button of the dialog on top once it reads the label. */
	public static Activity press(Phone phone, String label) {
		View button = until(phone, () -> {
			List<Dialog> dialogs = ShadowDialog.getShownDialogs();
			// Walks the shown dialogs from the newest back and stops at the first one still
			// showing, so only the top dialog's button counts; a matching label on an older dialog
			// beneath it is never taken.
			for (int i = dialogs.size() - 1; i >= 0; i--) {
				if (dialogs.get(i).isShowing()) {
					TextView left = dialogs.get(i).findViewById(R.id.popupLeftButton);
					// A label that does not match yet gives null, so until keeps waiting for the
					// top dialog to change, for example to a dialog whose left button reads OK.
					return left != null && left.isShown() && left.getText().toString().equals(label) ? left : null;
				}
			}
			return null;
		});
		return phone.act(() -> button.performClick());
	}

	/** Taps a row of the list that drops down. */
	public static Activity pick(Phone phone, int row) {
		ListView list = until(phone, () -> {
			PopupWindow popup = shadowOf(phone.app).getLatestPopupWindow();
			// Only a showing popup whose content is a ListView counts, so a popup of another kind
			// keeps the wait going.
			return popup != null && popup.isShowing() && popup.getContentView() instanceof ListView ? (ListView) popup.getContentView() : null;
		});
		return phone.act(() -> list.performItemClick(list.getChildAt(row), row, row));
	}

	/** From the start, logs in with the first company of the list. */
	public static Activity login(Phone phone, String id, String password) {
		phone.launch();
		LoginActivityTest.logIn(phone, 0, id, password);
		return phone.screen();
	}

	/** From the start: logs in as 1_A1001 and goes to the fixed exams' main menu with no exam chosen. */
	public static Activity main(Phone phone) {
		login(phone, "A1001", "abcd13579");
		click(phone, R.id.fixedButton);
		return click(phone, R.id.selectNextButton);
	}

	/** From the start: logs in as 1_A1001, picks the fixed exam 101 and its subject 1011 and registers at the offered place, until it may download. */
	public static Activity register(Phone phone) {
		login(phone, "A1001", "abcd13579");
		click(phone, R.id.fixedButton);
		click(phone, R.id.selectBox1);
		// The first pick takes row 0 of the exam list and the second takes row 0 of the subject
		// list that follows it.
		pick(phone, 0);
		pick(phone, 0);
		View register = until(phone, () -> {
			PopupWindow popup = shadowOf(phone.app).getLatestPopupWindow();
			// The latest popup's insertButton is taken; if that popup has no such view,
			// findViewById gives null and until keeps waiting.
			return popup != null && popup.isShowing() ? popup.getContentView().findViewById(R.id.insertButton) : null;
		});
		phone.act(() -> register.performClick());
		ok(phone);
		// Registration is done once the download button is visible on the current screen.
		return until(phone, () -> shown(phone.screen().findViewById(R.id.selectDownButton)) == null ? null : phone.screen());
	}

	/** From the start: registers as above, downloads the exam, goes to it from the main menu and starts it, on a phone that lets the app draw over others. */
	public static Activity exam(Phone phone) {
		// Registers the data directory with 1,048,576 blocks in all and 524,288 free and
		// available, half the total, for any StatFs query the app makes on it.
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 19);
		ShadowSettings.setCanDrawOverlays(true);
		register(phone);
		click(phone, R.id.selectDownButton);
		// Yes answers the download question, then ok dismisses the dialog that follows.
		press(phone, phone.app.getString(R.string.yes));
		ok(phone);
		click(phone, R.id.mainGoReadyExamRelativeLayout);
		Activity ready = until(phone, () -> phone.screen().findViewById(R.id.readyGoExamButton) == null ? null : phone.screen());
		// The agree box is checked in code rather than tapped, inside act like the other steps.
		phone.act(() -> ((CheckBox) ready.findViewById(R.id.bottomDotCheckBox)).setChecked(true));
		click(phone, R.id.readyGoExamButton);
		// The exam counts as started once the phone has any running service; the screen at that
		// moment is returned.
		return until(phone, () -> phone.services.isEmpty() ? null : phone.screen());
	}

	/**
	 * Gives null for a missing or hidden view, so a lookup can serve directly as an until
	 * supplier.
	 */
	private static View shown(View view) {
		return view != null && view.isShown() ? view : null;
	}
}

/*
 * Shows PopupDialog through ComUtil.showDialog and checks its text, buttons and content view in
 * both display modes. The static popupDialogType picks the mode: 0 shows an ordinary dialog over
 * an Activity, and 1 adds the popup layout to the static parentView. Each test therefore sets
 * these statics first, and the overlay test resets them.
 */
package common.com.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import common.com.ComUtil;

import mevs.lge.com.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PopupDialogTest {
	/**
	 * Set by the listener, so the test can compare the dialog passed to onClick with the popup.
	 */
	private DialogInterface clicked = null;

	@Test
	public void showDialogShowsTheMessageAndTheButtonsGiven() {
		PopupDialog.popupDialogType = 0;
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		PopupDialog popup = ComUtil.showDialog(20, activity, "log out?", "yes", null, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				clicked = dialog;
			}
		}, null, false, null);
		assertTrue(popup.isShowing());
		assertEquals("log out?", ((TextView) popup.layout.findViewById(R.id.popupDefaultMessage)).getText().toString());
		// No right-button text was given, so that button is hidden.
		assertEquals(View.GONE, popup.layout.findViewById(R.id.popupRightButton).getVisibility());
		popup.popupLeftButton.performClick();
		assertSame(popup, clicked);
		// A button with a listener leaves closing to the listener, so the popup stays open.
		assertTrue(popup.isShowing());

		// a button without a listener closes the popup
		PopupDialog ok = ComUtil.showDialog(18, activity, "no id", "ok", null, null, null, false, null);
		ok.popupLeftButton.performClick();
		assertFalse(ok.isShowing());

		View progress = new View(activity);
		PopupDialog content = ComUtil.showDialog(25, activity, null, null, null, null, null, false, progress);
		// A content view goes into popupContentRelativeLayout. With no message or button texts,
		// the message and the button row are hidden.
		assertSame(content.popupContentRelativeLayout, progress.getParent());
		assertEquals(View.GONE, content.layout.findViewById(R.id.popupDefaultMessage).getVisibility());
		assertEquals(View.GONE, content.layout.findViewById(R.id.popupLeftAndRightLinearLayout).getVisibility());
	}

	@Test
	public void duringTheExamItShowsInTheServiceOverlay() {
		PopupDialog.parentView = new RelativeLayout(RuntimeEnvironment.getApplication());
		PopupDialog.popupDialogType = 1;
		try {
			PopupDialog popup = ComUtil.showDialog(11, RuntimeEnvironment.getApplication(), "submitting", null, null, null, null, false, null);
			// In overlay mode the layout is already child 0 of parentView when showDialog returns.
			// show does not add it twice, and dismiss removes it.
			assertSame(popup.layout, PopupDialog.parentView.getChildAt(0));
			popup.show();
			assertEquals(1, PopupDialog.parentView.getChildCount());
			popup.dismiss();
			assertEquals(0, PopupDialog.parentView.getChildCount());
		} finally {
			// Resetting the statics keeps later tests in dialog mode with no leftover overlay.
			PopupDialog.popupDialogType = 0;
			PopupDialog.parentView = null;
		}
	}
}

/*
 * Dialog whose content is the inflated popupdialog layout. Callers set the message, buttons and
 * contentView, then call show(). show() either opens the Dialog window or, in type 1, adds the
 * layout to the shared parentView, and dismiss() undoes whichever happened by checking where the
 * layout sits.
 */
package common.com.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import common.com.ComUtil;
import common.comclass.NoTouchListener;

import mevs.lge.com.R;

/**
 * Popup built from R.layout.popupdialog: a message, or the contentView put in its place, and up to
 * two buttons. While the exam service runs (popupDialogType 1) it is shown inside that service's
 * overlay, parentView, because a Service has no window to open a Dialog in.
 */
public class PopupDialog extends Dialog {
	/**
	 * Static and shared by every popup, so all type 1 popups stack inside the same overlay.
	 */
	public static ViewGroup parentView = null;
	public static int popupDialogType = 0;

	public ViewGroup layout = null;
	public RelativeLayout popupContentRelativeLayout = null;
	public Button popupLeftButton = null;
	/**
	 * Shown in place of the message from the next show().
	 */
	public View contentView = null;

	private TextView popupDefaultMessage = null;
	private View popupLeftAndRightLinearLayout = null;
	private Button popupRightButton = null;
	private View popupExitButton = null;

	/**
	 * No title and a transparent window background, so only the layout's own drawing shows. Popups
	 * start not cancelable, and showDialog sets the caller's choice.
	 */
	public PopupDialog(Context context, int kind) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setCancelable(false);

		layout = (ViewGroup) ComUtil.makeItemView(context, R.layout.popupdialog);
		popupContentRelativeLayout = (RelativeLayout) layout.findViewById(R.id.popupContentRelativeLayout);
		popupDefaultMessage = (TextView) layout.findViewById(R.id.popupDefaultMessage);
		popupLeftAndRightLinearLayout = layout.findViewById(R.id.popupLeftAndRightLinearLayout);
		popupLeftButton = (Button) layout.findViewById(R.id.popupLeftButton);
		popupRightButton = (Button) layout.findViewById(R.id.popupRightButton);
		popupExitButton = layout.findViewById(R.id.popupExitButton);
		// The exit button is hidden by default and closes the popup through exitOnClickListener
		// when shown.
		popupExitButton.setVisibility(View.GONE);
		popupExitButton.setOnClickListener(exitOnClickListener);
		// Both buttons start hidden, which also hides the button row.
		setLeftButton(null, null);
		setRightButton(null, null);
	}

	public void setMessage(String message) {
		popupDefaultMessage.setText(message);
	}

	/**
	 * A null text hides the button; a null listener only dismisses.
	 */
	public void setLeftButton(String text, DialogInterface.OnClickListener listener) {
		// The left button reports BUTTON_POSITIVE and the right one BUTTON_NEGATIVE as "which" to
		// the listener.
		setButton(popupLeftButton, text, listener, DialogInterface.BUTTON_POSITIVE);
	}

	public void setRightButton(String text, DialogInterface.OnClickListener listener) {
		setButton(popupRightButton, text, listener, DialogInterface.BUTTON_NEGATIVE);
	}

	private void setButton(Button button, String text, final DialogInterface.OnClickListener listener, final int which) {
		button.setText(text);
		button.setVisibility(text == null ? View.GONE : View.VISIBLE);
		// Each call replaces the click handler. When a listener is given, the popup does not close
		// by itself, so the listener must call dismiss.
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClick(PopupDialog.this, which);
				} else {
					dismiss();
				}
			}
		});
		// The button row is hidden while both buttons are.
		boolean noButton = popupLeftButton.getVisibility() == View.GONE && popupRightButton.getVisibility() == View.GONE;
		popupLeftAndRightLinearLayout.setVisibility(noButton ? View.GONE : View.VISIBLE);
	}

	/**
	 * The given view closes the popup instead of its own exit button.
	 */
	public void setOutExitButton(View v) {
		// Hides the popup's exit button; v now closes the popup instead.
		popupExitButton.setVisibility(View.GONE);
		v.setOnClickListener(exitOnClickListener);
	}

	/**
	 * Full-screen popup.
	 */
	public void setPopupDialogFall() {
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}

	@Override
	public void show() {
		// A view can have only one parent, so it is removed from any old one before being added.
		// Adding it again to the same content layout is skipped.
		if (contentView != null && contentView.getParent() != popupContentRelativeLayout) {
			if (contentView.getParent() != null) {
				((ViewGroup) contentView.getParent()).removeView(contentView);
			}
			// The message stays hidden once a contentView has been shown.
			popupDefaultMessage.setVisibility(View.GONE);
			popupContentRelativeLayout.addView(contentView);
		}

		// This path never opens the Dialog window, so isShowing() stays false for a popup shown
		// this way.
		if (popupDialogType == 1 && parentView != null) {
			// Covers the exam screen; touches outside the popup go nowhere.
			if (layout.getParent() == null) {
				ComUtil.setRealLayoutParams(layout, parentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0, 0, 0, 0);
				layout.setOnTouchListener(new NoTouchListener());
				parentView.addView(layout);
			}
		} else {
			// setContentView runs only once, because the layout gets a parent after it.
			if (layout.getParent() == null) {
				setContentView(layout);
			}
			super.show();
		}
	}

	@Override
	public void dismiss() {
		// Decided by where the layout actually is, so an overlay popup is removed from parentView
		// even if popupDialogType changed after it was shown.
		if (parentView != null && layout.getParent() == parentView) {
			parentView.removeView(layout);
		} else {
			super.dismiss();
		}
	}

	private View.OnClickListener exitOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			dismiss();
		}
	};
}

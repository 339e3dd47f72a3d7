/*
 * A CheckBox whose images can be set per state. The four-image setStateBackground overloads build
 * a StateListDrawable keyed on the checked and focused states and use it as the button drawable;
 * the resource-id form loads the four drawables first. The two-id helpers use DStateDrawable
 * instead, one for the button drawable and one for the view background.
 */
package common.com.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.CheckBox;

import common.com.DStateDrawable;

public class DCheckBox extends CheckBox {

	public DCheckBox(Context context) {
		super(context);
	}
	public DCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public DCheckBox(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public void setStateBackground(int checkedResId, int uncheckedResId, int checkedFocusResId, int uncheckedFocusId) {
		// Each id must name a drawable, because a lookup of a missing id throws
		// Resources.NotFoundException; this overload therefore never passes null.
		Drawable checkedDrawable = getContext().getResources().getDrawable(checkedResId);
		Drawable uncheckedDrawable = getContext().getResources().getDrawable(uncheckedResId);
		Drawable checkedFocusDrawable = getContext().getResources().getDrawable(checkedFocusResId);
		Drawable uncheckedFocusDrawable = getContext().getResources().getDrawable(uncheckedFocusId);
		
		StateListDrawable stateDrawable = createStateListDrawable(checkedDrawable, uncheckedDrawable, 
				checkedFocusDrawable, uncheckedFocusDrawable);
		setButtonDrawable(stateDrawable);
	}
	
	public void setStateBackground(Drawable checkedDrawable, Drawable uncheckedDrawable, 
			Drawable checkedFocusDrawable, Drawable uncheckedFocusDrawable) {
		StateListDrawable stateDrawable = createStateListDrawable(checkedDrawable, uncheckedDrawable, 
				checkedFocusDrawable, uncheckedFocusDrawable);
		setButtonDrawable(stateDrawable);
	}
	
	/**
	 * StateListDrawable uses the first entry that matches, in the order added, so the focus entries
	 * come before the plain checked and unchecked ones. A null argument adds no entry for that state.
	 */
	private StateListDrawable createStateListDrawable(Drawable checked, Drawable unchecked, 
			Drawable checkedFocus, Drawable uncheckedFocus) {
		
		int stateChecked = android.R.attr.state_checked;
		int stateFocused = android.R.attr.state_focused;
		StateListDrawable stateDrawable = new StateListDrawable();
		if(checkedFocus != null) { stateDrawable.addState(new int[] { stateChecked, stateFocused }, checkedFocus); }
		// A negative attribute matches when that state is off, so -stateChecked means unchecked.
		if(uncheckedFocus != null) { stateDrawable.addState(new int[] { -stateChecked, stateFocused }, uncheckedFocus); }
		if(checked != null) { stateDrawable.addState(new int[] { stateChecked }, checked); }
		// With all four entries set, checked and focused matches the first one. Checked but not
		// focused skips the first two entries and matches the third. If checkedFocus is null,
		// checked and focused falls through to the third.
		if(unchecked != null) { stateDrawable.addState(new int[] { -stateChecked }, unchecked); }
		
		return stateDrawable;
	}
	
	/**
	 * Only the button drawable is set here, not the view background.
	 */
	public void setStateBackground(int on, int off) {
		DStateDrawable dStateDrawable = new DStateDrawable();
		dStateDrawable.setResource(getResources(), on, off, DStateDrawable.NONE);
		setButtonDrawable(dStateDrawable);
	}
	
	/**
	 * This sets the view background, unlike setStateBackground(int, int), which sets the button
	 * drawable.
	 */
	public void setBackgroundOnOff(int on, int off) {
		DStateDrawable dStateDrawable = new DStateDrawable();
		dStateDrawable.setResource(getResources(), on, off, DStateDrawable.NONE);
		setBackgroundDrawable(dStateDrawable);
	}
}

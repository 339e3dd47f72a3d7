/*
 * Builds two-colour ColorStateLists keyed on the checked state and applies them to TextViews.
 */
package common.com;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.widget.TextView;

public class DStateColor {
	
	private static final int STATE_CHECKED = android.R.attr.state_checked;
	private static final int STATE_PRESSED = android.R.attr.state_pressed;
	
	public final int NONE = -1;
	
	public int[][] states = new int[][] {
		new int[] { STATE_CHECKED, STATE_PRESSED },
		new int[] { -STATE_CHECKED, STATE_PRESSED },
		new int[] { STATE_CHECKED },
		new int[] { -STATE_CHECKED }
	};
	
	public DStateColor() {
	}
	
	public void setColorWithView(TextView view, int on, int off) {
		view.setTextColor(getColor(on, off));
	}

	/**
	 * Specs are matched in order, so the pressed rows win first: a pressed view shows on even when
	 * unchecked, and only an unchecked view that is not pressed shows off.
	 */
	public ColorStateList getColor(int on, int off) {
		int[] def =  new int[] {
				on,
				on,
				on,
				off
		};
		return new ColorStateList(states, def);
	}

	public ColorStateList getColorWithString(String on, String off) {
		// parseColor throws IllegalArgumentException for a string it cannot parse.
		int lOn = Color.parseColor(on);
		int lOff = Color.parseColor(off);
		
		int[] def =  new int[] {
				lOn,
				lOn,
				lOn,
				lOff
		};
		
		return new ColorStateList(states, def);
	}
	
}

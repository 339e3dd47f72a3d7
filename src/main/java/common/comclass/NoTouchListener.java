/*
 * Touch listener that marks every touch event as consumed by returning true.
 */
package common.comclass;

import android.view.MotionEvent;
import android.view.View;

public class NoTouchListener implements View.OnTouchListener{
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}

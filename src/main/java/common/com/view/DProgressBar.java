/*
 * A ProgressBar that, from each constructor, replaces its indeterminate drawable with the app's
 * rolling animation drawable.
 */
package common.com.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import mevs.lge.com.R;

public class DProgressBar extends ProgressBar {
	
	public DProgressBar(Context context) {
		super(context);
		init();
	}
	
	public DProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public DProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	private void init() {
		// This runs after the superclass constructor, so it overrides any indeterminate drawable
		// set by style or XML attributes.
		setIndeterminateDrawable(getContext().getResources().getDrawable(R.drawable.rolling_animation_drawable));
	}
}

/*
 * State-list drawable that maps the checked, pressed, focused, window-focus and enabled states to
 * on, off, focus and optional disabled images. These are supplied as drawables, resource ids,
 * colour ints or file paths. Every setter ends in setDrawable(on, off, focus), which adds state
 * sets in a fixed order, and the disabled overloads append one more set after those. Because
 * StateListDrawable picks the first set that matches, the order of the addState calls decides
 * which image is shown.
 */
package common.com;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

public class DStateDrawable extends StateListDrawable {
	public static final int NONE = -1;
	
	private final int m_nStateChecked = android.R.attr.state_checked;
	private final int m_nStateFocused = android.R.attr.state_focused;
	private final int m_nStatePressed = android.R.attr.state_pressed;
	private final int m_nStateEnabled = android.R.attr.state_enabled;
	private final int m_nStateWindowFocused = android.R.attr.state_window_focused;
	
	public DStateDrawable() {
	}
	
	public void setDrawable(Drawable on, Drawable off, Drawable focus) {
		// A missing focus image falls back to on, and any null left over becomes a transparent
		// drawable, so addState always gets a drawable.
		if (focus == null) {
			focus = on;
		}
		
		Drawable _on = on == null ? new ColorDrawable(Color.TRANSPARENT) : on;
		Drawable _off = off == null ? new ColorDrawable(Color.TRANSPARENT) : off;
		Drawable _focus = focus == null ? new ColorDrawable(Color.TRANSPARENT) : focus;
		
		// Window-unfocused sets come first, so a screen without window focus shows only on or off,
		// never the pressed or focus image.
		addState(new int[] {
				m_nStateChecked,
    			-m_nStateWindowFocused,
    			m_nStateEnabled
    	}, _on);
		
		addState(new int[] {
				-m_nStateChecked,
    			-m_nStateWindowFocused,
    			m_nStateEnabled
    	}, _off);
		
		addState(new int[] {
    			m_nStateChecked,
    			m_nStatePressed,
    			m_nStateEnabled
    	}, _on);
		
		// Pressed shows on whatever the checked state. For example, an enabled, unchecked, pressed
		// view in a focused window fails the first three sets and matches this one.
		addState(new int[] {
    			-m_nStateChecked,
    			m_nStatePressed,
    			m_nStateEnabled
    	}, _on);
		
		addState(new int[] {
    			m_nStateChecked,
    			m_nStateFocused,
    			m_nStateEnabled
    	}, _focus);
		
		addState(new int[] {
    			-m_nStateChecked,
    			m_nStateFocused,
    			m_nStateEnabled
    	}, _focus);
		
		// Plain enabled fallback after the pressed and focus sets: checked shows on, unchecked
		// shows off.
		addState(new int[] {
    			m_nStateChecked,
    			m_nStateEnabled
    	}, _on);
		
		addState(new int[] {
    			-m_nStateChecked,
    			m_nStateEnabled
    	}, _off);
	}
	
	public void setDrawable(Drawable on, Drawable off, Drawable focus, Drawable disabled) {
		setDrawable(on, off, focus);
		
		Drawable _disabled = disabled == null ? new ColorDrawable(Color.TRANSPARENT) : disabled;
		// Every earlier set requires enabled, so a disabled view matches only this last set.
		addState(new int[] {
    			-m_nStateEnabled
    	}, _disabled);
	}
	
	public void setResource(Resources res, int on, int off, int focus) {
		// NONE (-1) for focus reuses the on resource id.
		int focusRes = focus == NONE ? on : focus;
		setDrawable(res.getDrawable(on), res.getDrawable(off), res.getDrawable(focusRes));
	}
	
	public void setResource(Resources res, int on, int off, int focus, int disabled) {
		// NONE for disabled adds no disabled set.
		if(disabled == NONE) {
			setResource(res, on, off, focus);
		} else {
			int focusRes = focus == NONE ? on : focus;
			setDrawable(res.getDrawable(on), res.getDrawable(off), res.getDrawable(focusRes), res.getDrawable(disabled));
		}
	}
	
	/**
	 * on, off and focus are colour values here, not resource ids.
	 */
	public void setResourceColor(Resources res, int on, int off, int focus) {
		Drawable _on = new ColorDrawable(on);
		Drawable _off = new ColorDrawable(off);
		
		setDrawable(_on, _off, new ColorDrawable(focus));
	}
	
	public void setDrawablePath(String on, String off, String focus) {
		Bitmap bm[] = new Bitmap[3];
		Drawable drawable[] = new Drawable[3];
		
		// Each path is decoded separately into a Bitmap and wrapped in a BitmapDrawable built
		// without Resources.
		bm[0] = BitmapFactory.decodeFile(on);
		bm[1] = BitmapFactory.decodeFile(off);
		bm[2] = BitmapFactory.decodeFile(focus);
		
		drawable[0] = new BitmapDrawable(bm[0]);
		drawable[1] = new BitmapDrawable(bm[1]);
		drawable[2] = new BitmapDrawable(bm[2]);
		
		if(drawable[2] == null) drawable[2] = drawable[0];
		
		setDrawable(drawable[0], drawable[1], drawable[2]);
	}
	
	public void setDrawablePath(String on, String off, String focus, String disabled) {
		Bitmap bm[] = new Bitmap[4];
		Drawable drawable[] = new Drawable[4];
		
		bm[0] = BitmapFactory.decodeFile(on);
		bm[1] = BitmapFactory.decodeFile(off);
		bm[2] = BitmapFactory.decodeFile(focus);
		bm[3] = BitmapFactory.decodeFile(disabled);
		
		drawable[0] = new BitmapDrawable(bm[0]);
		drawable[1] = new BitmapDrawable(bm[1]);
		drawable[2] = new BitmapDrawable(bm[2]);
		drawable[3] = new BitmapDrawable(bm[3]);
		
		if(drawable[3] == null) drawable[3] = drawable[0];
		
		setDrawable(drawable[0], drawable[1], drawable[2], drawable[3]);
	}
	
	public void setDrawablePath(String[] filePaths) {
		Bitmap bm[] = new Bitmap[4];
		Drawable drawable[] = new Drawable[4];
		
		// Expects at least four paths, in the order on, off, focus, disabled.
		bm[0] = BitmapFactory.decodeFile(filePaths[0]);
		bm[1] = BitmapFactory.decodeFile(filePaths[1]);
		bm[2] = BitmapFactory.decodeFile(filePaths[2]);
		bm[3] = BitmapFactory.decodeFile(filePaths[3]);
		
		drawable[0] = new BitmapDrawable(bm[0]);
		drawable[1] = new BitmapDrawable(bm[1]);
		drawable[2] = new BitmapDrawable(bm[2]);
		drawable[3] = new BitmapDrawable(bm[3]);
		
		if(drawable[2] == null) drawable[2] = drawable[0];
		if(drawable[3] == null) drawable[3] = drawable[0];
		
		setDrawable(drawable[0], drawable[1], drawable[2], drawable[3]);
	}
	
	public void setDrawable(Drawable drawables[]) {
		// Fills empty focus and disabled slots with on inside the caller's own array; the array
		// needs at least four elements.
		if(drawables[2] == null) drawables[2] = drawables[0];
		if(drawables[3] == null) drawables[3] = drawables[0];
		
		setDrawable(drawables[0], drawables[1], drawables[2], drawables[3]);
	}
}

/*
 * A Button that applies the common font and sends every click through an internal listener. That
 * listener calls the caller's listener only while ViewPostAsync.DBUTTON_BACK is true; otherwise it
 * shows a short wait toast. Background helpers build a DStateDrawable from resource ids.
 */
package common.com.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import common.com.ComUtil;
import common.com.DStateDrawable;
import common.thread.ViewPostAsync;

import mevs.lge.com.R;

public class DButton extends Button {
	/* 중복클릭 방지 */           
	private OnClickListener thisOnClickListener = null; 
	
	public DButton(Context context) {
		super(context);
		init();
	}
	public DButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public void init() {
		ComUtil.setFont(this);
		
		// This must use super, because the overridden setOnClickListener only stores its argument
		// as the caller's listener.
		super.setOnClickListener(new DButton.OnClickListener() {					
			@Override
			public void onClick(View v) {	
				/* 중복클릭 방지 */
				if(ViewPostAsync.DBUTTON_BACK) {
					// If no listener was set, an allowed click does nothing.
					if(thisOnClickListener!=null)thisOnClickListener.onClick(v);
				}else {
					Toast.makeText(getContext(), ComUtil.getXmlString(getContext(), 
							R.string.wait), Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	
	public void setBackgroundOnOff(int on, int off) {
		DStateDrawable dStateDrawable = new DStateDrawable();
		dStateDrawable.setResource(getResources(), on, off, DStateDrawable.NONE);
		setBackgroundDrawable(dStateDrawable);
	}
	
	public void setStateBackgroundDrawable(int on, int off, int disabled) {
		DStateDrawable dStateDrawable = new DStateDrawable();
		dStateDrawable.setResource(getResources(), on, off, DStateDrawable.NONE, disabled);
		setBackgroundDrawable(dStateDrawable);
	}
	
	/* 중복클릭 방지 */
	@Override
	public void setOnClickListener(OnClickListener l) {
		// The listener is stored rather than installed, so the internal gate stays in place.
		thisOnClickListener = l;
	}
}

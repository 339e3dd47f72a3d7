/*
 * Lays out a titled text block with a small dot beside its body text. init finds the title and the
 * body in the inflated layout, exposes them through public fields and sets their sizes, margins
 * and fonts.
 */
package mevs.lge.com.exam.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import common.com.ComUtil;
import common.com.view.DTextView;

import mevs.lge.com.R;
import mevs.lge.com.view.ViewInit;

public class ReadyExamTextView extends LinearLayout implements ViewInit {
	public DTextView readTextTitel = null;
	public DTextView readTextTextView = null;
	
	
	public ReadyExamTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * Must be called after inflation, and the public fields stay null until it runs.
	 */
	public void init() {
		ComUtil.setPadding(this, 56, 0, 56, 0);
		
		readTextTitel		= (DTextView)findViewById(R.id.readTextTitel);
		ComUtil.setFontSize(readTextTitel, 32);
		// The returned params are cast to LinearLayout.LayoutParams so the title can be
		// left-aligned within this view as well as inside its own text.
		LayoutParams readTextTitelLayoutParams = (LayoutParams) ComUtil.setLayoutParams(readTextTitel, this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 54, 0, 0);
		readTextTitelLayoutParams.gravity = Gravity.LEFT;
		readTextTitel.setGravity(Gravity.LEFT);
		
		LinearLayout readTextDotAndTextBox = (LinearLayout)findViewById(R.id.readTextDotAndTextBox);
		ComUtil.setLayoutParams(readTextDotAndTextBox, this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 20, 0, 0);
		TextView readTextDotCheckBox = (TextView)findViewById(R.id.readTextDotCheckBox);
		// The dot is a fixed 11 by 11 view placed inside the same row box as the body text.
		ComUtil.setLayoutParams(readTextDotCheckBox, readTextDotAndTextBox, 11, 11,  0, 10, 0, 0);
		readTextTextView	= (DTextView)findViewById(R.id.readTextTextView);
		ComUtil.setLayoutParams(readTextTextView, readTextDotAndTextBox, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,  20, 0, 0, 0);
		ComUtil.setFontSize(readTextTextView, 28);
	}
}

/*
 * Section block with a thin top line, then a row of text beside an image, then a thicker bottom
 * line. init looks up and sizes these children, so it must run after inflation and before callers
 * use the public fields. The text takes weight 1, so it fills the width left over by the
 * fixed-size image.
 */
package mevs.lge.com.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import common.com.ComUtil;
import common.com.view.DTextView;

import mevs.lge.com.R;

public class SubTextAndImageView extends LinearLayout implements ViewInit{
	
	public DTextView subTextAndImageTextView = null;
	public ImageView subTextAndImageView = null;
	
	public SubTextAndImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
	
	@Override
	public void init(){
		ImageView subTextAndImageTopLineImagView = (ImageView)findViewById(R.id.subTextAndImageTopLineImagView);
		ComUtil.setLayoutParams(subTextAndImageTopLineImagView, this, MarginLayoutParams.MATCH_PARENT, 2, 0, 0, 0, 0);
		
		LinearLayout subTextAndImageLinearLayout = (LinearLayout)findViewById(R.id.subTextAndImageLinearLayout);
		// The right padding goes through getHorizontalSize so it scales the same way as the other
		// sizes.
		subTextAndImageLinearLayout.setPadding(0, 0, ComUtil.getHorizontalSize(42), 0);
		
		subTextAndImageTextView = (DTextView)findViewById(R.id.subTextAndImageTextView);
		
		ComUtil.setLayoutParamsWeight(subTextAndImageTextView, subTextAndImageLinearLayout,
				MarginLayoutParams.WRAP_CONTENT, MarginLayoutParams.WRAP_CONTENT, 1, 39, 32, 0, 0);
		ComUtil.setFontSize(subTextAndImageTextView, 30);
		
		subTextAndImageView = (ImageView)findViewById(R.id.subTextAndImageView);
		// setLayoutParams is applied first; the gravity is then set on those params so the image
		// sits at the bottom of the row.
		ComUtil.setLayoutParams(subTextAndImageView, subTextAndImageLinearLayout, 203, 225, 32, 0, 0, 0);
		((LinearLayout.LayoutParams)subTextAndImageView.getLayoutParams()).gravity = Gravity.BOTTOM;
		
		
		ImageView subTextAndImageLineImagView = (ImageView)findViewById(R.id.subTextAndImageLineImagView);
		ComUtil.setLayoutParams(subTextAndImageLineImagView, this, MarginLayoutParams.MATCH_PARENT, 9, 0, 0, 0, 0);
		
	}
	
}

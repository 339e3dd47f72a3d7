/*
 * Title bar with centred text, a left button and a right button. init fixes the bar height and
 * places the buttons; setButtons then chooses which ones are visible and what they do. Both stored
 * listeners call BaseActivity.onBackPressed; goBackBack first sets the EXIT_ACTIVITY result.
 * Neither listener does anything when the view's context is not a BaseActivity.
 */
package mevs.lge.com.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import common.base.BaseActivity;
import common.com.ComUtil;
import common.com.view.DTextView;

import mevs.lge.com.R;

public class SubTitleView extends RelativeLayout implements ViewInit{
	
    private ImageView subTiteleRightButtonImage;
    public DTextView subTitleTextView = null;
    
    private RelativeLayout subTiteleGoMainButton = null;
    public RelativeLayout subTiteleRightButton = null;
    
    private OnClickListener goBack = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Context context = v.getContext();
			if(context instanceof BaseActivity){
				((BaseActivity)context).onBackPressed();
			}
		}
	};
	
	/**
	 * The result is set before onBackPressed, so it is already in place if that call closes the
	 * activity.
	 */
	private OnClickListener goBackBack = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(v.getContext() instanceof BaseActivity){
				((BaseActivity)v.getContext()).setResult(BaseActivity.EXIT_ACTIVITY);
				((BaseActivity)v.getContext()).onBackPressed();
			}
		}
	};

    public SubTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(){
        // This replaces any layout params from the XML, setting the height through
        // getVerticalSize(100).
        ViewGroup.LayoutParams layoutPrams = new ViewGroup.LayoutParams(MarginLayoutParams.MATCH_PARENT, ComUtil.getVerticalSize(100));
        setLayoutParams(layoutPrams);
        
        subTitleTextView = (DTextView)findViewById(R.id.subTitleTextView);
        ComUtil.setFontSize(subTitleTextView, 41);
        
        subTiteleGoMainButton = (RelativeLayout)findViewById(R.id.subTiteleGoMainButton);
        ((RelativeLayout.LayoutParams)(ComUtil.setLayoutParams(subTiteleGoMainButton, this, 99, 64, 20, 0, 0, 0))).addRule(RelativeLayout.CENTER_VERTICAL);
        
        ImageView subTiteleGoMainButtonImage = (ImageView)findViewById(R.id.subTiteleGoMainButtonImage);
        ((RelativeLayout.LayoutParams)(ComUtil.setLayoutParams(subTiteleGoMainButtonImage, subTiteleGoMainButton, 39, 33, 0, 0, 0, 0))).addRule(RelativeLayout.CENTER_IN_PARENT);
        
        subTiteleRightButton = (RelativeLayout)findViewById(R.id.subTiteleRightButton);
        RelativeLayout.LayoutParams subTiteleRightButtonLayoutParams
	        = (RelativeLayout.LayoutParams)(ComUtil.setLayoutParams(subTiteleRightButton, this, 99, 100, 0, 0, 20, 0));
        subTiteleRightButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        subTiteleRightButtonLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        
        subTiteleRightButtonImage = (ImageView)findViewById(R.id.subTiteleRightButtonImage);
        
    }
    
    /**
     * type 0: the left button goes back, and the right image gets the back icon but the button is
     * not shown. type 1: the left button sets EXIT_ACTIVITY and goes back, and the right button is
     * shown and goes back. type 2: only the right button is shown, with a close icon. Any other
     * value changes nothing.
     */
    public void setButtons(int type){
    	OnClickListener mainOnClickListener = goBack;
    	switch(type){
    		// case 1 falls into case 0 with mainOnClickListener swapped, so the shared steps run
    		// once for both.
    		case 1:
    			mainOnClickListener = goBackBack;
    			subTiteleRightButton.setOnClickListener(goBack);
    			subTiteleRightButton.setVisibility(VISIBLE);
    			// falls through to case 0
    		case 0:
    			subTiteleGoMainButton.setOnClickListener(mainOnClickListener);
    			
    			RelativeLayout.LayoutParams subTiteleRightButtonImageLayoutParams
			        = (RelativeLayout.LayoutParams)(ComUtil.setLayoutParams(subTiteleRightButtonImage, subTiteleRightButton, 42, 33, 0, 0, 0, 0));
    			subTiteleRightButtonImageLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
    			subTiteleRightButtonImage.setBackgroundResource(R.drawable.icon_back);
    			subTiteleGoMainButton.setVisibility(VISIBLE);
    			break;
    		// No click listener is set here; a caller has to set one on the public
    		// subTiteleRightButton.
    		case 2:
    			subTiteleRightButton.setVisibility(VISIBLE);
    			RelativeLayout.LayoutParams subTiteleRightButtonImageLayoutParams1
    		        = (RelativeLayout.LayoutParams)(ComUtil.setLayoutParams(subTiteleRightButtonImage, subTiteleRightButton, 33, 33, 0, 0, 0, 0));
    			subTiteleRightButtonImageLayoutParams1.addRule(RelativeLayout.CENTER_IN_PARENT);
    			subTiteleRightButtonImage.setBackgroundResource(R.drawable.icon_close);
    			break;
    	}
    }
    
    /**
     * Margin params are applied against parent vg and returned, so the caller can add rules to
     * them.
     */
    public MarginLayoutParams setComUtillLayoutParams(ViewGroup vg){
    	return ComUtil.setLayoutParams(this, vg, MarginLayoutParams.MATCH_PARENT, 96, 0, 0, 0, 0);
    }
    
    
}

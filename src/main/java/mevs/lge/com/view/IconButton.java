/*
 * Compound button made of a left icon, a text view and a right icon. The constructor installs a
 * gate handler on the underlying view, and the public setOnClickListener only stores the caller's
 * listener. A click runs that listener only while ViewPostAsync.DBUTTON_BACK is true, and
 * otherwise shows a wait toast. init must run before setText.
 */
package mevs.lge.com.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import common.com.ComUtil;
import common.com.view.DTextView;
import common.thread.ViewPostAsync;

import mevs.lge.com.R;

public class IconButton extends LinearLayout implements ViewInit{
	
	private OnClickListener thisOnClickListener = null;

    public DTextView iconButtonTextView = null;
    public View icon = null;
    public View iconRight = null;
    
    public IconButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        // clicks are only forwarded while no request is running; otherwise a wait message is shown
        super.setOnClickListener(new OnClickListener() {
        	@Override
            public void onClick(View v) {
                if(ViewPostAsync.DBUTTON_BACK){
                    if(thisOnClickListener != null)thisOnClickListener.onClick(v);
                }else{
                    Toast.makeText(getContext(), ComUtil.getXmlString(getContext(), R.string.wait), Toast.LENGTH_SHORT).show();
                }
        	}
        });
    }
    
    @Override
    public void init(){
    	icon = findViewById(R.id.iconButtonIconImageView);
        // The two icons are sized alike, with the 8 margin on the outer side of each.
        ComUtil.setLayoutParams(icon, this, 61, 43, 8, 0, 0, 0);
        
        iconButtonTextView = (DTextView)findViewById(R.id.iconButtonTextView);
        
        iconRight = findViewById(R.id.iconButtonIconRightImageView);
        ComUtil.setLayoutParams(iconRight, this, 61, 43, 0, 0, 8, 0);
    }
    
    public void setText(CharSequence text){
        iconButtonTextView.setText(text);
    }
    
    /**
     * super is not called, so the gate handler from the constructor stays attached; passing null
     * just makes clicks do nothing.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
    	thisOnClickListener = l;
    }
    
}

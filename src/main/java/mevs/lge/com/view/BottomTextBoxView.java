/*
 * Footer box with a dotted text line, an optional second line and a call-centre button. init looks
 * up the child views, so it must run after inflation and before setVisibleCall or setText2. The
 * button label takes UserInfo.callNumber at init time. A click asks for confirmation and then
 * opens the dialer with that number.
 */
package mevs.lge.com.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import common.com.ComUtil;
import common.com.view.DCheckBox;
import common.com.view.DTextView;

import mevs.lge.com.R;
import mevs.lge.com.user.UserInfo;

public class BottomTextBoxView extends LinearLayout implements ViewInit{
	
	public DTextView bottomTextView = null;
	public DCheckBox bottomDotCheckBox = null;
	
	private ImageView bottomLineView = null;
	private IconButton bottomCallButton = null;
	
	private IconButton bottomCallButton2 = null;
	
	private Context context = null;
	
	private DTextView bottomTextView2 = null;
	
	/**
	 * The context is kept for string lookups, the dialog and starting the dialer activity.
	 */
	public BottomTextBoxView (Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        
    }
	
	@Override
	public void init(){
		
		ComUtil.setLayoutParams(this, this, MarginLayoutParams.MATCH_PARENT, MarginLayoutParams.WRAP_CONTENT, 36, 0, 36, 0);
		ComUtil.setPadding(this, 43, 34, 43, 23);
		
		bottomDotCheckBox = (DCheckBox)findViewById(R.id.bottomDotCheckBox);
		ComUtil.setLayoutParams(bottomDotCheckBox, this, 11, 11, 0, 10, 0, 0);
		// A transparent drawable replaces the check mark, so the box shows no button image.
		bottomDotCheckBox.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
		
		bottomTextView = (DTextView)findViewById(R.id.bottomTextView);
		ComUtil.setLayoutParams(bottomTextView, this, MarginLayoutParams.MATCH_PARENT, MarginLayoutParams.WRAP_CONTENT, 22, 0, 0, 11);
		ComUtil.setFontSize(bottomTextView, 27);
		
		// This box stays local; the second line is shown through its container in setText2.
		DCheckBox bottomDotCheckBox2 = (DCheckBox)findViewById(R.id.bottomDotCheckBox2);
		ComUtil.setLayoutParams(bottomDotCheckBox2, this, 11, 11, 0, 10, 0, 0);
		bottomDotCheckBox2.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
		
		bottomTextView2 = (DTextView)findViewById(R.id.bottomTextView2);
		ComUtil.setLayoutParams(bottomTextView2, this, MarginLayoutParams.MATCH_PARENT, MarginLayoutParams.WRAP_CONTENT, 22, 0, 0, 11);
		ComUtil.setFontSize(bottomTextView2, 27);
		
		bottomLineView = (ImageView)findViewById(R.id.bottomLineView);
		ComUtil.setLayoutParams(bottomLineView, this, MarginLayoutParams.MATCH_PARENT, 2, 0, 12, 0, 23);
		
		bottomCallButton = (IconButton)findViewById(R.id.bottomCallButton);
		// init must run before setText, because it is what resolves the button's text view.
		bottomCallButton.init();
		
		// UserInfo.callNumber is still null on the login screen, where the button stays hidden; the
		// marker then gets nothing. The value is used as a regex replacement, so any '$' or '\' in
		// it would be read specially.
		bottomCallButton.setText(
				ComUtil.getXmlString(context, R.string.bottomCallButtonText)
				.replaceAll("00000", UserInfo.callNumber == null ? "" : UserInfo.callNumber));
		
		
		bottomCallButton.setBackgroundResource(R.drawable.bottom_button);
		bottomCallButton.iconButtonTextView.setShadowLayer(0, 0, 0, Color.TRANSPARENT);
		ComUtil.setFontSize(bottomCallButton, 27);
		
		ComUtil.setLayoutParams(bottomCallButton, this, 370, 70, 0, 0, 0, 0);
		
		bottomCallButton.icon.setBackgroundResource(R.drawable.call_center_icon);
		((LinearLayout.LayoutParams)ComUtil.setLayoutParams(bottomCallButton.icon, 0, 35, 24, 20, 0, 0, 0)).gravity = Gravity.CENTER_VERTICAL;
		
		
		// IconButton only stores this listener, so it fires only while ViewPostAsync.DBUTTON_BACK
		// is true.
		bottomCallButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The dialog reads callNumber at click time, so it can differ from the label set
				// in init. The confirm handler dismisses the dialog and dials; cancel passes no
				// handler.
				ComUtil.showDialog(
						24, context,
						"“"+UserInfo.callNumber+"”"+ComUtil.getXmlString(context, R.string.bottomCallButtonPopupText),
						ComUtil.getXmlString(context, R.string.ok), ComUtil.getXmlString(context, R.string.cancel),
						new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								makeCall(UserInfo.callNumber);
							}
						}, null, false, null);
				
			}
		});
	}
	
	/**
	 * Nothing in this class hides these views again once shown.
	 */
	public void setVisibleCall(){
		bottomLineView.setVisibility(VISIBLE);
		bottomCallButton.setVisibility(VISIBLE);
	}
	
	/**
	 * ACTION_DIAL opens the dialer with the number filled in and does not place the call itself.
	 * Afterwards, a PhoneStateListener with no overridden callbacks is registered for call state.
	 */
	public void makeCall(String tellNumber){
			
			Intent callIntent = new Intent(Intent.ACTION_DIAL); 
			callIntent.setData(Uri.parse("tel:" + tellNumber)); 
			context.startActivity(callIntent); 
			
			TelephonyManager TelMgr = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
	        PhoneStateListener Tellistener = new PhoneStateListener();
	        TelMgr.listen(Tellistener, PhoneStateListener.LISTEN_CALL_STATE);
	        
		
	}
	
	/**
	 * Setting the text also reveals the whole second line container.
	 */
	public void setText2(CharSequence text){
		
		bottomTextView2.setText(text);
		findViewById(R.id.bottomDotAndTextBox2).setVisibility(VISIBLE);
		
	}
	
}

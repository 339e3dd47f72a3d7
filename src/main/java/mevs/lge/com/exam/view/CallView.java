/*
 * Wires a call prompt inside a PopupDialog: init sizes this view to the popup's content area,
 * finds the text and three buttons in the inflated layout and attaches their click handlers. The
 * first button ends an exam hosted by AllExamService by stopping the service. The other two call
 * ComUtil.noCall and then dismiss the popup, and the last one also sets a static flag on
 * BroadcastReceiverAndIntentFilter first.
 */
package mevs.lge.com.exam.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import common.com.ComUtil;
import common.com.Log;
import common.com.broadcast.BroadcastReceiverAndIntentFilter;
import common.com.dialog.PopupDialog;

import mevs.lge.com.R;
import mevs.lge.com.exam.all.service.AllExamService;

public class CallView extends LinearLayout {
	private Context context = null;
	private PopupDialog  thisPop = null;
	public TextView callTextView = null;
	
	public CallView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	/**
	 * Must run after the layout is inflated, since every child is found with findViewById, and pop
	 * must be non-null because its content layout and dismiss are both used.
	 */
	public void init(PopupDialog pop) {
		this.thisPop = pop;
		ComUtil.setLayoutParams(this, thisPop.popupContentRelativeLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0,0,0,0);
		ComUtil.setPadding(this, 36, 0, 36, 0);
		
		callTextView		= (TextView)findViewById(R.id.callTextView);
		ComUtil.setFontSize(callTextView, 38);
		
		LinearLayout callButtonSLayoout = (LinearLayout)findViewById(R.id.callButtonSLayoout);

		ComUtil.setPadding(callButtonSLayoout, 36, 36, 36, 0);
		
		Button callOnButton = (Button)findViewById(R.id.callOnButton); 
		callOnButton.setPadding(0, 0, 0, 0);
		ComUtil.setLayoutParamsWeight(callOnButton, callButtonSLayoout, 0, 79, 1, 0, 0, 0, 0);
		ComUtil.setFontSize(callOnButton, 30);
		callOnButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only an AllExamService context is handled: examServiceLife is set to 2 before
				// stopSelf, and with any other context this click does nothing.
				if (context instanceof AllExamService) {
					((AllExamService)context).examServiceLife = 2;
					Log.i("call","AllExamService exit 4444");
					((AllExamService)context).stopSelf();
				}
				
			}
		});
		
		Button callOffButton = (Button)findViewById(R.id.callOffButton); 
		ComUtil.setLayoutParamsWeight(callOffButton, callButtonSLayoout, 0, 79, 1, 14, 0, 0, 0);
		callOffButton.setPadding(0, 0, 0, 0);
		ComUtil.setFontSize(callOffButton, 30);
		callOffButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ComUtil.noCall(context);
				thisPop.dismiss();
			}
		});
		
		Button callAlwaysOffButton = (Button)findViewById(R.id.callAlwaysOffButton); 
		ComUtil.setLayoutParamsWeight(callAlwaysOffButton, callButtonSLayoout, 0, 79, 2, 14, 0, 0, 0);
		callAlwaysOffButton.setPadding(0, 0, 0, 0);
		ComUtil.setFontSize(callAlwaysOffButton, 30);
		callAlwaysOffButton.setOnClickListener(new OnClickListener() {
			
				@Override
				public void onClick(View v) {
					// The static flag is set before noCall runs, so it is already true while
					// noCall executes and after the popup closes.
					BroadcastReceiverAndIntentFilter.callAlwaysOff = true;
					ComUtil.noCall(context);
					thisPop.dismiss();
				}
		});
	}
}

/*
 * Builds the question-navigation panel from already inflated children: a grid of question cells
 * backed by UserInfo.questionDataS, four legend rows and a bottom text box. It can also install
 * itself as the content of a PopupDialog. init looks up each child by id and sizes it through
 * ComUtil, so it needs the layout in place. setPopup then puts a title bar above everything and
 * wires its right button to close the popup. Both methods act differently when UserInfo.selectMenu
 * equals CONS.STUDY_TYPE.
 */
package mevs.lge.com.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import common.com.ComUtil;
import common.com.dialog.PopupDialog;
import common.list.BaseListAdapter;

import mevs.lge.com.CONS;
import mevs.lge.com.R;
import mevs.lge.com.user.UserInfo;
import mevs.lge.com.view.BottomTextBoxView;
import mevs.lge.com.view.SubTitleView;

public class NavigationView extends LinearLayout
{
	private String tag = "NavigationView";
	
	/**
	 * Public so other code can reach the grid and its adapter; both stay null until init runs.
	 */
	public GridView naviGridView = null;
	public BaseListAdapter naviGridViewAdapter = null;
	
	private TextView navigationStudyTextView = null;
	
	public NavigationView(Context context, AttributeSet attrs)
	{
		super(context,attrs);
	}
	public NavigationView(Context context)
	{
		super(context);
	}
	/**
	 * Run once after inflation; each call unconditionally appends another bottom text box.
	 */
	public void init()
	{
		naviGridView = (GridView)findViewById(R.id.naviGridView);
		
		// Only the grid goes through the weighted helper, with weight 1; the other children use
		// fixed or wrap sizes.
		ComUtil.setLayoutParamsWeight(naviGridView, this,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT,1,41,35,41,29);
		// The adapter reads the shared UserInfo.questionDataS list and inflates
		// R.layout.navilistitemview for each item.
		naviGridViewAdapter = new BaseListAdapter(getContext(),UserInfo.questionDataS,R.layout.navilistitemview);
		naviGridView.setAdapter(naviGridViewAdapter);
		
		View naviLine = findViewById(R.id.naviLine);
		
		// Divider with a height of 3 across the full width.
		ComUtil.setLayoutParams(naviLine,this,ViewGroup.LayoutParams.MATCH_PARENT,3,36,0,36,0);
		
		// The four legend rows repeat one pattern: each is centred vertically and full width, with
		// a 36 by 36 marker and a text at font size 32.
		LinearLayout naviInfoLinearLayout1 = (LinearLayout)findViewById(R.id.naviInfoLinearLayout1);
		
		naviInfoLinearLayout1.setGravity(Gravity.CENTER_VERTICAL);
		
		ComUtil.setLayoutParams(naviInfoLinearLayout1,this,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT,67,29,67,24);
		
		TextView naviInfoImageView1 = (TextView)findViewById(R.id.naviInfoImageView1);		
		ComUtil.setLayoutParams(naviInfoImageView1,naviInfoLinearLayout1,36,36,0,0,34,0);
		
		TextView naviInfoTextView1 = (TextView)findViewById(R.id.naviInfoTextView1);
		
		ComUtil.setFontSize(naviInfoTextView1,32);
		
		LinearLayout naviInfoLinearLayout2 = (LinearLayout)findViewById(R.id.naviInfoLinearLayout2);
		
		naviInfoLinearLayout2.setGravity(Gravity.CENTER_VERTICAL);
		
		ComUtil.setLayoutParams(naviInfoLinearLayout2,this,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT,67,0,67,24);
		
		TextView naviInfoImageView2 = (TextView)findViewById(R.id.naviInfoImageView2);
		ComUtil.setLayoutParams(naviInfoImageView2,naviInfoLinearLayout2,36,36,0,0,34,0);
		
		TextView naviInfoTextView2 = (TextView)findViewById(R.id.naviInfoTextView2);
		
		ComUtil.setFontSize(naviInfoTextView2,32);
		
		LinearLayout naviInfoLinearLayout3 = (LinearLayout)findViewById(R.id.naviInfoLinearLayout3);
		
		// In study mode the third legend row is hidden but still laid out below.
		if(UserInfo.selectMenu==CONS.STUDY_TYPE)
		{
			naviInfoLinearLayout3.setVisibility(GONE);
		}
		
		naviInfoLinearLayout3.setGravity(Gravity.CENTER_VERTICAL);
		ComUtil.setLayoutParams(naviInfoLinearLayout3,this,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT,67,0,67,24);
		
		TextView naviInfoImageView3 = (TextView)findViewById(R.id.naviInfoImageView3);
		ComUtil.setLayoutParams(naviInfoImageView3,naviInfoLinearLayout3,36,36,0,0,34,0);
		
		TextView naviInfoTextView3 = (TextView)findViewById(R.id.naviInfoTextView3);
		
		ComUtil.setFontSize(naviInfoTextView3,32);

		LinearLayout naviInfoLinearLayout4 = (LinearLayout)findViewById(R.id.naviInfoLinearLayout4);
		
		naviInfoLinearLayout4.setGravity(Gravity.CENTER_VERTICAL);
		// The last row's final spacing value is 36 instead of the 24 used by the rows above.
		ComUtil.setLayoutParams(naviInfoLinearLayout4,this,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT,67,0,67,36);
		
		TextView naviInfoImageView4 = (TextView)findViewById(R.id.naviInfoImageView4);
		ComUtil.setLayoutParams(naviInfoImageView4,naviInfoLinearLayout4,36,36,0,0,34,0);
		
		TextView naviInfoTextView4 = (TextView)findViewById(R.id.naviInfoTextView4);
		
		ComUtil.setFontSize(naviInfoTextView4,32);		
		
		// Added after the inflated children, so the text box sits after all of them.
		BottomTextBoxView bottomTextBoxView = (BottomTextBoxView)ComUtil.makeItemView(getContext(),R.layout.bottomtextboxview);
		bottomTextBoxView.bottomTextView.setText(ComUtil.getXmlString(getContext(), R.string.navigationView_Class_bottomTextView));
		addView(bottomTextBoxView);
		
		ComUtil.setPadding(this, 0, 0, 0, 28);

	}
	/**
	 * Makes this view the popup's content; popup.layout must contain popupLinearLayout and
	 * popupContentRelativeLayout must exist.
	 */
	public void setPopup(PopupDialog popup)
	{
		SubTitleView subTitleView = (SubTitleView) ComUtil.makeItemView(getContext(), R.layout.subtitleview);
		
		subTitleView.setButtons(2);
		
		subTitleView.subTitleTextView.setText(ComUtil.getXmlString(getContext(), R.string.navigationView_Class_subTitleTextView));
		// Index 0 places the title before everything init added.
		addView(subTitleView,0);
		// The title's right button becomes the popup's exit control.
		popup.setOutExitButton(subTitleView.subTiteleRightButton);
		
		LinearLayout popupLinearLayout = (LinearLayout) popup.layout.findViewById(R.id.popupLinearLayout);
		// The container, the content area and this view are each stretched to match their parent
		// with zero spacing, so the panel fills the dialog.
		ComUtil.setLayoutParams(popupLinearLayout,popup.layout, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT, 0, 0, 0, 0);
		
		ComUtil.setLayoutParams(popup.popupContentRelativeLayout,popupLinearLayout, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT, 0, 0, 0, 0);
		popup.popupContentRelativeLayout.setGravity(Gravity.CENTER);
		
		ComUtil.setLayoutParams(NavigationView.this,popup.popupContentRelativeLayout, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT, 0, 0, 0, 0);
		    
		// Registers this view as the dialog's content.
		popup.contentView = NavigationView.this;
		
		// Only study mode also calls setPopupDialogFall.
		if(UserInfo.selectMenu==CONS.STUDY_TYPE)
		{
			popup.setPopupDialogFall();
		}
	}
}

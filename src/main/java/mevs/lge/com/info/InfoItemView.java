/*
 * Binds one info list row: init looks up the title, body and image views and sets their padding,
 * sizes and font sizes, and setData then fills the title and body from an InfoDataItem. init must
 * run before setData, because setData writes to the views that init looks up.
 */
package mevs.lge.com.info;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import common.com.ComUtil;
import common.com.view.DTextView;
import common.list.DataListItem;
import common.list.item.LinearLayoutListItemView;

import mevs.lge.com.R;
import mevs.lge.com.view.ViewInit;

public class InfoItemView extends LinearLayoutListItemView implements ViewInit {
	private String tag = "InfoItemView";
	private DTextView infoListItemTitle = null;
	private DTextView infoListItemBody = null;
	public ImageView infoListItemImage = null;
	
	public InfoItemView(Context context, int layout) {
		super(context, layout);
	}
	
	public InfoItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	@Override
	public void init(){
		ComUtil.setPadding(this, 36, 0, 36, 0);
		
		
		infoListItemTitle = (DTextView)findViewById(R.id.infoListItemTitle);
		// The title is held to one line and cut with an ellipsis at the end, so a long title does
		// not make the row taller; the body has no line limit.
		infoListItemTitle.setLines(1);
		infoListItemTitle.setEllipsize(TextUtils.TruncateAt.END);
		ComUtil.setLayoutParams(infoListItemTitle, this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 33, 0, 0);
		ComUtil.setFontSize(infoListItemTitle, 34);
		
		
		infoListItemBody = (DTextView)findViewById(R.id.infoListItemBody);
		ComUtil.setLayoutParams(infoListItemBody, this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 22, 0, 33);
		ComUtil.setFontSize(infoListItemBody, 28);
		
		
		infoListItemImage = (ImageView)findViewById(R.id.infoListItemImage);
		ComUtil.setLayoutParams(infoListItemImage, this, 63, 63, 0, 0, 0, 0);
		
		
	}
	@Override
	public void setData(DataListItem obj, int index, View parent) {
		if(obj instanceof InfoDataItem){
			InfoDataItem tempInfoDataItem = (InfoDataItem) obj;
			infoListItemTitle.setText(tempInfoDataItem.title);
			infoListItemBody.setText(tempInfoDataItem.day);
		}
	}

}

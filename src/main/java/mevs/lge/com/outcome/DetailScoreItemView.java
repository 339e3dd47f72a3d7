/*
 * A list row that shows a DetailDataListItem's name, score and percentRank in three text views.
 * The views are found and set to font size 32 on the first setData call, then reused for every
 * later binding.
 */
package mevs.lge.com.outcome;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import common.com.ComUtil;
import common.com.view.DTextView;
import common.list.DataListItem;
import common.list.item.LinearLayoutListItemView;

import mevs.lge.com.R;

public class DetailScoreItemView extends LinearLayoutListItemView 
{
	private String tag = "DetailScoreItemView";
	
	public DetailScoreItemView(Context context, int id)
	{
		super(context, id);
	}
	public DetailScoreItemView(Context context,AttributeSet attr)
	{
		super(context,attr);	
	}
	
	private DTextView detailCenterTopText1 = null, detailCenterTopText2 = null, detailCenterTopText3 = null;
	
	@Override
	public void setData(DataListItem obj, int position, View parent) 
	{
		// A null first field means the lookup has not run yet; all three fields are filled
		// together.
		if(detailCenterTopText1==null)
		{
			detailCenterTopText1 = (DTextView) findViewById(R.id.detailCenterTopText1);
			ComUtil.setFontSize(detailCenterTopText1, 32);
			
			detailCenterTopText2 = (DTextView) findViewById(R.id.detailCenterTopText2);
			ComUtil.setFontSize(detailCenterTopText2, 32);
			
			detailCenterTopText3 = (DTextView) findViewById(R.id.detailCenterTopText3);
			ComUtil.setFontSize(detailCenterTopText3, 32);
		}
		// The cast expects the adapter to supply a DetailDataListItem.
		DetailDataListItem temp = (DetailDataListItem) obj;
		
		detailCenterTopText1.setText(temp.name);
		// The score is wrapped in a font tag for setHTMLText; the empty default score gives an
		// empty tag.
		detailCenterTopText2.setHTMLText("<font color=#ff008a>"+temp.score+"</font>");
		// percentRank defaults to "", so an unset rank shows blank.
		detailCenterTopText3.setText(temp.percentRank);
	}
}

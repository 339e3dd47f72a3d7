/*
 * A list row that shows a DetailDataListItem's name, count and date range in three text views. The
 * views are looked up on the first setData call and set to font size 32. Later bindings reuse the
 * stored references.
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

public class DetailInfoItemView extends LinearLayoutListItemView 
{
	private String tag = "DetailInfoItemView";
	
	public DetailInfoItemView(Context context, int id)
	{
		super(context, id);
	}
	public DetailInfoItemView(Context context,AttributeSet attr)
	{
		super(context,attr);	
	}
	
	private DTextView detailBottomTopText1 = null, detailBottomTopText2 = null, detailBottomTopText3 = null;
	
	@Override
	public void setData(DataListItem obj, int position, View parent) 
	{
		// A null first field means the lookup has not run yet; all three fields are filled
		// together.
		if(detailBottomTopText1==null)
		{
			detailBottomTopText1 = (DTextView) findViewById(R.id.detailBottomTopText1);
			ComUtil.setFontSize(detailBottomTopText1, 32);
			
			detailBottomTopText2 = (DTextView) findViewById(R.id.detailBottomTopText2);
			ComUtil.setFontSize(detailBottomTopText2, 32);
			
			detailBottomTopText3 = (DTextView) findViewById(R.id.detailBottomTopText3);
			ComUtil.setFontSize(detailBottomTopText3, 32);
		}
		// The cast expects the adapter to supply a DetailDataListItem; the count shows -1 until it
		// is set.
		DetailDataListItem temp = (DetailDataListItem) obj;
		
		detailBottomTopText1.setText(temp.name);
		detailBottomTopText2.setText(temp.count+"");
		// The dates stack on three lines as start, "~", end; a null date prints as "null".
		detailBottomTopText3.setText(temp.dStartDt+"\n~\n"+temp.dEndDt);
	}
}

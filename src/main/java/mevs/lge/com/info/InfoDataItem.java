/*
 * Row data for the notice and survey lists: title, date text, server id (-1 when unset) and survey
 * URL, drawn with infolistitemview.
 */
package mevs.lge.com.info;

import common.list.DataListItem;

import mevs.lge.com.R;

public class InfoDataItem extends DataListItem {
	public String title = null;
	public String day = null;
	public int subIndex = -1;
	public String url = null;	//설문에서 사용함다.
	
	public InfoDataItem() {
		super(R.layout.infolistitemview);
	}
}

/*
 * Holds one outcome row's name, dates, count, score and percentRank for the two detail item views
 * to display.
 */
package mevs.lge.com.outcome;

import common.list.DataListItem;

public class DetailDataListItem extends DataListItem
{
	public String name = null;
	public String dStartDt = null;
	public String dEndDt = null;
	
	public String score = "";
	public int count = -1;
	public String percentRank = "";
	
	public DetailDataListItem()
	{
		super(-1);
	}
}

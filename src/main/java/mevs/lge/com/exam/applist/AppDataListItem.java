/*
 * Holds one installed app's package name, display name and icon as a list row tied to the
 * applistitemview layout.
 */
package mevs.lge.com.exam.applist;

import android.graphics.drawable.Drawable;

import common.list.DataListItem;

import mevs.lge.com.R;

public class AppDataListItem extends DataListItem {
	public String packageName = null;
	public String appName = null;
	public Drawable icon = null;
	
	public AppDataListItem() {
		super(R.layout.applistitemview);
		
	}
}

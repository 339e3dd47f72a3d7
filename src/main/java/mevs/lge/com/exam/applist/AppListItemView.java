/*
 * Shows one AppDataListItem as a row with an icon and a name. The Context-only constructor builds
 * both child views in code. The AttributeSet constructor does not build them, so setData finds
 * them by id in the layout on its first call. Each bind then copies the item's name and icon into
 * the row.
 */
package mevs.lge.com.exam.applist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import common.com.ComUtil;
import common.list.DataListItem;
import common.list.item.LinearLayoutListItemView;

import mevs.lge.com.R;

public class AppListItemView extends LinearLayoutListItemView {
	private ImageView applistitemviewIconImageView = null;
	private TextView applistitemviewNameTextView = null;

	public AppListItemView(Context context) {
		super(context, R.layout.applistitemview);
		create(context);
	}
	
	public AppListItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	private void create(Context context){
		setOrientation(LinearLayout.HORIZONTAL);
		// AbsListView params are used because this row is placed directly inside a list.
		setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		applistitemviewIconImageView = new ImageView(context);
		applistitemviewNameTextView = new TextView(context);
		addView(applistitemviewIconImageView);
		addView(applistitemviewNameTextView);
	}
	
	@Override
	public void setData(DataListItem obj, int index, View parent) {
		if(obj instanceof AppDataListItem){
			AppDataListItem temp = (AppDataListItem)obj;
			// Null only when the AttributeSet constructor skipped create. The views are then
			// looked up once, and the icon's layout params are set once.
			if(applistitemviewNameTextView == null){
				applistitemviewNameTextView = (TextView)findViewById(R.id.applistitemviewNameTextView);
				applistitemviewIconImageView = (ImageView)findViewById(R.id.applistitemviewIconImageView);
				ComUtil.setLayoutParams(applistitemviewIconImageView, this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 20, 0, 0, 0);
			}
			// A null name leaves whatever text the reused row showed last.
			if(temp.appName != null){
				applistitemviewNameTextView.setText(temp.appName);
			}
			// The icon is applied as the background, so a null icon clears the old one.
			applistitemviewIconImageView.setBackgroundDrawable(temp.icon);
		}
	}
}

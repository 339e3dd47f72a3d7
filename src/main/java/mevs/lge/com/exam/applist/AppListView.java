/*
 * Lists the given app items by wrapping them in a BaseListAdapter, which is set on this view
 * during construction.
 */
package mevs.lge.com.exam.applist;

import android.content.Context;
import android.widget.ListView;

import common.list.BaseListAdapter;

import java.util.ArrayList;

public class AppListView extends ListView {
	private ArrayList<AppDataListItem> listDatas = null;
	private BaseListAdapter listAdapter = null;

	public AppListView(Context context, ArrayList<AppDataListItem > listDatas) {
		super(context);
		this.listDatas = listDatas;
		init(context);
	}
	
	private void init(Context context){
		listAdapter = new BaseListAdapter(context, listDatas);
		setAdapter(listAdapter);
	}
}

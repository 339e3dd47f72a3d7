/*
 * Shows a drop-down list under a selection box when clicked. The PopupWindow and its ListView are
 * built on the first click and reused afterwards; later clicks only re-show the popup and resize
 * it to the box's width. A click on the box checks the checkbox, and dismissing the popup unchecks
 * it and then calls the optional dismiss listener. Picking an item dismisses the popup before
 * passing the click on to the optional item listener.
 */
package mevs.lge.com;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;

import common.com.ComUtil;
import common.list.BaseListAdapter;

import java.util.ArrayList;

/**
 * 선택 부분에 대한 bottomUp or TopDown 하는 로직 구현을 위한 클래스.
 * 
 * 
 */
public class SelectOnClickListener implements View.OnClickListener {
	public Context context = null;
	public View selectBox = null;
	public CheckBox selectCheckBox = null;
	private ListView listView = null;
	private PopupWindow pw = null;
	private ArrayList listData = null;
	private AdapterView.OnItemClickListener listOnItemClickListener = null;
	private PopupWindow.OnDismissListener pwOnDismissListener = null;

	public SelectOnClickListener(Context context, View selectBox, CheckBox selectCheckBox, ArrayList listData, AdapterView.OnItemClickListener listOnItemClickListener, PopupWindow.OnDismissListener pwOnDismissListener) {
		this.context = context;
		this.selectBox = selectBox;
		this.selectCheckBox = selectCheckBox;
		this.listData = listData;
		this.listOnItemClickListener = listOnItemClickListener;
		this.pwOnDismissListener = pwOnDismissListener;
	}

	public void onClick(View view) {

		// Only a click coming from selectBox checks the box; a click from any other view opens the
		// popup without checking it.
		if (view.equals(selectBox)) {
			selectCheckBox.setChecked(true);
		}
		if (pw == null) // 최초 한번만 팝업 윈도우 클릭 하면 생성.
		{
			pw = new PopupWindow(context);
			if (listView == null) // 최초 한번만 팝업 윈도우에 들어가는
										// listView 클릭하면 생성.
			{
				listView = (ListView) ComUtil.makeItemView(context, R.layout.evaluationlist);
				ComUtil.setPadding(listView, 4, 0, 4, 20);
				listView.setAdapter(new BaseListAdapter(context, listData));
			}
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> listviewpopup, View view, int position, long id) {
					// Dismissing first fires the dismiss listener, which unchecks the box, before
					// the caller's item listener runs.
					pw.dismiss();
					if (listOnItemClickListener != null) {
						listOnItemClickListener.onItemClick(listviewpopup, view, position, id);
					}
				}
			});
			pw.setContentView(listView);
			pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
				public void onDismiss() {
					selectCheckBox.setChecked(false);
					if (pwOnDismissListener != null) {
						pwOnDismissListener.onDismiss();
					}
				}
			});
			pw.setOutsideTouchable(true);
			pw.setFocusable(true);
			// A non-null background, here fully transparent, lets a touch outside the popup
			// dismiss it.
			pw.setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
			pw.showAsDropDown(selectBox);
			// Width is copied from selectBox, and update runs after showing so it applies to the
			// popup now on screen.
			pw.update(selectBox.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT); // 팝업
																					// 윈도우
																					// 사이즈
																					// 변경.
		} else {
			pw.showAsDropDown(selectBox);
			pw.update(selectBox.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT); // 팝업
																					// 윈도우
																					// 사이즈
																					// 변경.
		}
	} // onClick
}

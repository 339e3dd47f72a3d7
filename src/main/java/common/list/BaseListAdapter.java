/*
 * Adapter over a list of DataListItems. getView picks the row layout, reuses a recycled row only
 * when it came from the same layout, and binds it. A view that implements ListItemSetData gets
 * setData; a plain TextView gets the text from getText. Any other row is returned unbound.
 */
package common.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import common.com.ComUtil;

import java.util.ArrayList;

import mevs.lge.com.info.InfoDataItem;
import mevs.lge.com.login.LoginActivity;
import mevs.lge.com.selectexam.EvaluationDataItem;
import mevs.lge.com.selectexam.SelectExamActivity;
import mevs.lge.com.selectexam.SubjectDataItem;

/**
 * Rows of DataListItems. Each row is inflated from the item's layout, or from the adapter's when
 * one is given, and bound by its view's setData; a plain text row shows the item's name.
 */
public class BaseListAdapter extends BaseAdapter {
	private Context context = null;
	public ArrayList<? extends DataListItem> listdata = null;
	private int layout = -1;

	public BaseListAdapter(Context context, ArrayList<? extends DataListItem> listdata) {
		this(context, listdata, -1);
	}

	public BaseListAdapter(Context context, ArrayList<? extends DataListItem> listdata, int layout) {
		this.context = context;
		this.listdata = listdata;
		this.layout = layout;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows.
		return listdata == null ? 0 : listdata.size();
	}

	@Override
	public Object getItem(int position) {
		return listdata.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DataListItem item = listdata.get(position);
		// A layout given to the adapter overrides every item's own layout.
		int itemLayout = layout != -1 ? layout : item.layout;

		// A recycled row is reused only when it was inflated from the same layout.
		View view = convertView;
		// The tag holds the layout id the view came from, so rows with different layouts are never
		// mixed when the list recycles them.
		if (view == null || !Integer.valueOf(itemLayout).equals(view.getTag())) {
			view = ComUtil.makeItemView(context, itemLayout);
			view.setTag(itemLayout);
		}

		// ListItemSetData is checked first, so a TextView row that implements it is bound through
		// setData.
		if (view instanceof ListItemSetData) {
			((ListItemSetData) view).setData(item, position, parent);
		} else if (view instanceof TextView) {
			((TextView) view).setText(getText(item));
		}
		return view;
	}

	/**
	 * The text of the rows that have no view class of their own.
	 */
	private String getText(DataListItem item) {
		if (item instanceof EvaluationDataItem) {
			return ((EvaluationDataItem) item).sNm;
		} else if (item instanceof SubjectDataItem) {
			return ((SubjectDataItem) item).name;
		} else if (item instanceof InfoDataItem) {
			return ((InfoDataItem) item).title;
		} else if (item instanceof LoginActivity.CompanyDataListItem) {
			return ((LoginActivity.CompanyDataListItem) item).name;
		} else if (item instanceof SelectExamActivity.TempDataListItem) {
			return ((SelectExamActivity.TempDataListItem) item).text;
		}
		// Item types not listed show an empty row.
		return "";
	}
}

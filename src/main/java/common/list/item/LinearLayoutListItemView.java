/*
 * Abstract row view whose subclasses bind rows in setData. The code constructor fills the view
 * from a layout resource; the constructor for layout files leaves its children to the inflater.
 */
package common.list.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import common.list.ListItemSetData;

/**
 * LinearLayout base of the row views.
 */
public abstract class LinearLayoutListItemView extends LinearLayout implements ListItemSetData {

	/**
	 * Built in code: the row layout is inflated into this view, so its children are found by id.
	 */
	public LinearLayoutListItemView(Context context, int layout) {
		// attachToRoot true makes the layout's root a child of this view (or, for a merge root,
		// its children), so children are found by id from here.
		super(context);
		((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(layout, this, true);
	}

	public LinearLayoutListItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

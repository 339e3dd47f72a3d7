/*
 * Contract BaseListAdapter calls on every row view, new or recycled, to bind it to the item at a
 * position.
 */
package common.list;

import android.view.View;

/**
 * A row view that shows one DataListItem; parent is the list the row is in.
 */
public interface ListItemSetData {
	public void setData(DataListItem obj, int position, View parent);
}

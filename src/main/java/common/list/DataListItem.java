/*
 * Base of the list models: subclasses add the fields their rows show and pass their row layout
 * through the only constructor.
 */
package common.list;

/**
 * Base of the list rows. layout is the row layout BaseListAdapter inflates for it; -1 means the
 * adapter's own layout is used.
 */
public class DataListItem {
	public int layout = -1;

	public DataListItem(int layout) {
		this.layout = layout;
	}
}

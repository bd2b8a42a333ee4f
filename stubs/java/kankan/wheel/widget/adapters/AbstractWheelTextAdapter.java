package kankan.wheel.widget.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Stand-in for the kankan wheel widget's text adapter (library not served): inflates the item
 * layout and puts getItemText(index) into its text view (the one with the item text id, or the
 * item itself).
 */
public abstract class AbstractWheelTextAdapter {

	public static final int NO_RESOURCE = 0;

	private final LayoutInflater inflater;
	private final int itemResourceId;
	private int itemTextResourceId;

	protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
		inflater = LayoutInflater.from(context);
		itemResourceId = itemResource;
		itemTextResourceId = itemTextResource;
	}

	public void setItemTextResource(int itemTextResourceId) {
		this.itemTextResourceId = itemTextResourceId;
	}

	public abstract int getItemsCount();

	protected abstract CharSequence getItemText(int index);

	public View getItem(int index, View convertView, ViewGroup parent) {
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		if (convertView == null) {
			convertView = inflater.inflate(itemResourceId, parent, false);
		}
		View text = itemTextResourceId == NO_RESOURCE ? convertView : convertView.findViewById(itemTextResourceId);
		if (text instanceof TextView) {
			((TextView) text).setText(getItemText(index));
		}
		return convertView;
	}
}

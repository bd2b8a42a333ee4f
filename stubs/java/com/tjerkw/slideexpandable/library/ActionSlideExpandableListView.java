package com.tjerkw.slideexpandable.library;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Stand-in for the slide-expandable list library's ActionSlideExpandableListView (not served): a
 * ListView whose rows each hold an expandable part, shown for one row at a time (opened and
 * closed by the row's toggle button, or by a click on the row once enableExpandOnItemClick is
 * called), and whose action buttons report to an OnActionClickListener with the row's position
 * in the given adapter. The part opens without the slide animation.
 */
public class ActionSlideExpandableListView extends ListView {

	public interface OnActionClickListener {
		void onClick(View itemView, View clickedView, int position);
	}

	private ExpandableAdapter mAdapter;
	private OnActionClickListener mActionListener;
	private int[] mActionButtonIds = new int[0];

	public ActionSlideExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * toggleButtonId and expandableViewId are ids inside each row of adapter.
	 */
	public void setAdapter(ListAdapter adapter, int toggleButtonId, int expandableViewId) {
		mAdapter = new ExpandableAdapter(adapter, toggleButtonId, expandableViewId);
		setAdapter(mAdapter);
	}

	/**
	 * A click on a row opens its expandable part, or closes it when it is open. This takes the
	 * place of any item click listener set before.
	 */
	public void enableExpandOnItemClick() {
		setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (mAdapter != null) {
					mAdapter.toggle(position - getHeaderViewsCount());
				}
			}
		});
	}

	public void setItemActionListener(OnActionClickListener listener, int... buttonIds) {
		mActionListener = listener;
		mActionButtonIds = buttonIds;
		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}
	}

	private class ExpandableAdapter extends BaseAdapter {

		private final ListAdapter mWrapped;
		private final int mToggleButtonId;
		private final int mExpandableViewId;
		private int mExpanded = -1;

		ExpandableAdapter(ListAdapter wrapped, int toggleButtonId, int expandableViewId) {
			mWrapped = wrapped;
			mToggleButtonId = toggleButtonId;
			mExpandableViewId = expandableViewId;
			wrapped.registerDataSetObserver(new DataSetObserver() {
				@Override
				public void onChanged() {
					notifyDataSetChanged();
				}

				@Override
				public void onInvalidated() {
					notifyDataSetInvalidated();
				}
			});
		}

		void toggle(int position) {
			if (position < 0 || position >= getCount()) {
				return;
			}
			mExpanded = mExpanded == position ? -1 : position;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return mWrapped.getCount();
		}

		@Override
		public Object getItem(int position) {
			return mWrapped.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return mWrapped.getItemId(position);
		}

		@Override
		public int getViewTypeCount() {
			return mWrapped.getViewTypeCount();
		}

		@Override
		public int getItemViewType(int position) {
			return mWrapped.getItemViewType(position);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final View itemView = mWrapped.getView(position, convertView, parent);
			View expandable = itemView.findViewById(mExpandableViewId);
			if (expandable != null) {
				expandable.setVisibility(position == mExpanded ? View.VISIBLE : View.GONE);
			}
			View toggle = itemView.findViewById(mToggleButtonId);
			if (toggle != null) {
				toggle.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						toggle(position);
					}
				});
			}
			for (int id : mActionButtonIds) {
				View button = itemView.findViewById(id);
				if (button != null) {
					button.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							if (mActionListener != null) {
								mActionListener.onClick(itemView, v, position);
							}
						}
					});
				}
			}
			return itemView;
		}
	}
}

/*
 * Backs a two-level expandable list: groups are GroupInfo.GroupItemInfo entries, and each group's
 * getList supplies its ChildInfo children. setList supplies the data, and every count and lookup
 * reads mGroup directly. A null mGroup therefore throws once the list view asks for counts. Group
 * and child rows both reuse views through ExpandableListHolder and show only a name in the
 * itemname view. IDs are plain positions, and stable IDs are reported as false.
 */
package com.torvira.callassistant.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvira.callassistant.R;
import com.torvira.callassistant.bean.ChildInfo;
import com.torvira.callassistant.bean.GroupInfo;

import java.util.ArrayList;
import java.util.List;

public class ExpandableListviewAdapter extends BaseExpandableListAdapter
{

	private List<GroupInfo.GroupItemInfo> mGroup;
	private Activity mContext;

	/**
	 * The list is kept by reference; a caller's later edits are seen by the adapter but need
	 * another notifyDataSetChanged to be redrawn.
	 */
	public void setList(ArrayList<GroupInfo.GroupItemInfo> list)
	{
		mGroup = list;
		notifyDataSetChanged();
	}
	
	/**
	 * The cast always holds, because setList accepts only an ArrayList.
	 */
	public ArrayList<GroupInfo.GroupItemInfo> getList()
	{
	    return (ArrayList<GroupInfo.GroupItemInfo>)mGroup;
	}

	public ExpandableListviewAdapter(Activity c)
	{
		mContext = c;
	}

	/**
	 * An out-of-range group or child index throws from the underlying list.
	 */
	@Override
	public Object getChild(int groupPosition, int childPosition)
	{
		return mGroup.get(groupPosition).getList().get(childPosition);
	}

	/**
	 * IDs are positions, so they change when items move; hasStableIds returning false matches
	 * that.
	 */
	@Override
	public long getChildId(int groupPosition, int childPosition)
	{
		return childPosition;
	}

	@Override
	public int getChildrenCount(int groupPosition)
	{
		return mGroup.get(groupPosition).getList().size();
	}

	@Override
	public Object getGroup(int groupPosition)
	{
		return mGroup.get(groupPosition);
	}

	@Override
	public int getGroupCount()
	{
		return mGroup.size();
	}

	@Override
	public long getGroupId(int groupPosition)
	{
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent)
	{

		ExpandableListHolder holder;
		View v;
		if (convertView == null)
		{
			v = mContext.getLayoutInflater().inflate(
					R.layout.expandable_group_item, null);
			holder = new ExpandableListHolder();

			holder.appInfo = (TextView) v.findViewById(R.id.itemname);
			v.setTag(holder);
		}
		else
		{
			v = convertView;
			holder = (ExpandableListHolder) v.getTag();
		}

		// A null group entry leaves whatever text the recycled view held before.
		GroupInfo.GroupItemInfo info = mGroup.get(groupPosition);
		if (info != null)
		{

			holder.appInfo.setText(info.getGroupname());
		}

		return v;
	}

	@Override
	public boolean hasStableIds()
	{
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition)
	{
		return false;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent)
	{

		ExpandableListHolder holder;
		View v;
		if (convertView == null)
		{
			v = mContext.getLayoutInflater().inflate(
					R.layout.expandable_child_item, null);
			holder = new ExpandableListHolder();

			holder.appInfo = (TextView) v.findViewById(R.id.itemname);
			v.setTag(holder);
		}
		else
		{
			v = convertView;
			holder = (ExpandableListHolder) v.getTag();
		}

		// The child layout also uses R.id.itemname, which is why one holder class serves both row
		// kinds.
		ChildInfo info = mGroup.get(groupPosition).getList()
				.get(childPosition);
		if (info != null)
		{
			holder.appInfo.setText(info.getChildname());
		}

		return v;
	}

	class ExpandableListHolder
	{
		TextView appInfo;
		ImageView appIcon;
	}
}

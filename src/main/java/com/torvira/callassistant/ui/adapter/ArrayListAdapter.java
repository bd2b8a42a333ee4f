package com.torvira.callassistant.ui.adapter;

import android.app.Activity;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * 列表适配器基类: 持有 Activity 和数据列表, 子类只写 getView。
 */
public abstract class ArrayListAdapter<T> extends BaseAdapter {

	protected Activity mContext;
	protected ArrayList<T> mList;

	public ArrayListAdapter(Activity context) {
		this.mContext = context;
	}

	public void setList(ArrayList<T> list) {
		this.mList = list;
		notifyDataSetChanged();
	}

	public ArrayList<T> getList() {
		return mList;
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList == null ? null : mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}

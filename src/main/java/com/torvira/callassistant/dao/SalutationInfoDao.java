/*
 * Stores greeting entries in the salutation_info table, each identified by s_id and carrying a
 * name, a ring file path and a check state. Reads map rows through fetchDataFromCursor.
 * addSalutation first checks s_id through queryRecordIsDb, so an s_id is inserted only once.
 * updateSalutation clears every check state before writing one entry, so at most one entry ends up
 * checked. Deletion goes by s_id inside a transaction on the database shared through DateBaseDao.
 */
package com.torvira.callassistant.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;

import com.torvira.callassistant.bean.SalutationInfo;
import com.torvira.callassistant.dao.impl.SalutationInfoDaoImpl;

import java.util.ArrayList;
import java.util.List;

public class SalutationInfoDao extends DateBaseDao implements
		SalutationInfoDaoImpl {
	private static final String TABLE_NAME = "salutation_info";
	private static final String FIELDS = "_id," + "s_id," + "s_name,"
			+ "s_ring_path," + "s_check_state";

	public SalutationInfoDao(Context context) {
		super(context);
	}

	private Cursor getSalutationCursor() {
		String selectSql = "select " + FIELDS + " from " + TABLE_NAME;
		return query(selectSql, null);
	}

	private Cursor getSalutationCursor(long s_id) {
		String selectSql = "select " + FIELDS + " from " + TABLE_NAME;
		// Unlike the contact cursor, every s_id, including 0, is filtered on.
		selectSql += " where " + "s_id" + " =" + s_id;
		return query(selectSql, null);
	}

	private SalutationInfo fetchDataFromCursor(Cursor c) {
		SalutationInfo info = new SalutationInfo();
		info.set_id(c.getInt(c.getColumnIndex("_id")));
		info.setS_id(c.getInt(c.getColumnIndex("s_id")));
		info.setS_name(c.getString(c.getColumnIndex("s_name")));
		info.setS_ring_path(c.getString(c.getColumnIndex("s_ring_path")));
		info.setS_check_state(c.getInt(c.getColumnIndex("s_check_state")));
		return info;
	}

	/**
	 * 获取所有的问候语列表，s_id为5的记录放在最后
	 * 
	 * @return
	 */
	@Override
	public List<SalutationInfo> getSalutationInfos() {
		// Null only when no cursor is returned.
		List<SalutationInfo> salInfos = null;
		Cursor cursor = getSalutationCursor();
		SalutationInfo recordInfo = null;
		if (cursor != null) {
			try {
				salInfos = new ArrayList<SalutationInfo>();
				while (cursor.moveToNext()) {
					SalutationInfo info = fetchDataFromCursor(cursor);
					// The row with s_id 5 is held back and appended after the loop. If several
					// rows have s_id 5 only the last is kept, and if none does, a null element is
					// appended.
					if (info.getS_id() != 5)
						salInfos.add(info);
					else
						recordInfo = info;
				}
				salInfos.add(recordInfo);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				cursor.close();
			}
		}
		return salInfos;
	}

	/**
	 * 问候语信息转为ContentValues
	 */
	private ContentValues updateSalutationValues(SalutationInfo salutationInfo) {
		// Returns null for null input; _id is not written.
		ContentValues values = null;
		if (salutationInfo != null) {
			values = new ContentValues();
			values.put("s_id", salutationInfo.getS_id());
			values.put("s_name", salutationInfo.getS_name());
			values.put("s_ring_path", salutationInfo.getS_ring_path());
			values.put("s_check_state", salutationInfo.getS_check_state());
			return values;
		} else {
			return values;
		}
	}

	/**
	 * 修改单个问候语
	 * 
	 * @return boolean 是否成功
	 */
	@Override
	public boolean updateSalutation(SalutationInfo entity) {
		// Every row is first cleared to the unchecked state. The row matching _id is then
		// overwritten with all of the entity's fields.
		String updateStatus = "update salutation_info set s_check_state = 0";
		execute(updateStatus);
		// After the reset, only this row can keep a nonzero s_check_state. The row is matched on
		// _id rather than s_id, and true comes back only when such a row exists.
		return update(TABLE_NAME, updateSalutationValues(entity), "_id=?",
				new String[] { String.valueOf(entity.get_id()) }) > 0;
	}

	/**
	 * 增加单个问候语
	 */
	@Override
	public boolean addSalutation(SalutationInfo info) {
		boolean isAdd = false;
		if (queryRecordIsDb(info.getS_id())) {
			// 表示已存在该问候语
			return false;
		}
		// 添加
		isAdd = insert(TABLE_NAME, null, updateSalutationValues(info)) > 0;
		return isAdd;
	}

	/**
	 * 删除单个问候语
	 * 
	 */
	@Override
	public boolean delSalutation(SalutationInfo info) {
		boolean ret = false;
		// The single delete runs in a transaction. Because execute absorbs its errors and reports
		// no row count, true is returned whether or not a row matched.
		db.beginTransaction();
		try {
			String delSql = "delete from " + TABLE_NAME + " where " + "s_id"
					+ "=" + String.valueOf(info.getS_id());
			execute(delSql);
			db.setTransactionSuccessful();
			ret = true;
		} catch (SQLiteConstraintException e) {

		} finally {
			db.endTransaction();
		}
		return ret;
	}

	@Override
	public boolean queryRecordIsDb(long s_id) {
		Cursor cursor = getSalutationCursor(s_id);
		boolean isdb = false;
		int count = 0;
		if (cursor != null) {
			count = cursor.getCount();
		}
		// Any row with this s_id counts as present.
		if (count > 0) {
			isdb = true;
		}
		cursor.close();
		return isdb;
	}

}

/*
 * Reads and deletes rows of the goods_info table. Each row is keyed by a text id built as
 * cid;type;gid, so a cid of 3, type 1 and gid 42 give "3;1;42". Lookups and deletes rebuild that
 * key from the three numbers.
 */
package com.torvira.comm.record.dao;

import android.content.Context;
import android.database.Cursor;

import com.torvira.comm.record.bean.GoodsInfo;

public class GoodsInfoDao extends BaseDao {
	
	private static final String TABLE_NAME = "goods_info";
	/**
	 * Column order here fixes the indexes fetchDataFromCursor reads.
	 */
	private static final String FIELDS = "name, synopsis, picpath, type, cid, isnew, goodsid,id";
	public GoodsInfoDao(Context context) {
		super(context);
	}
	
	/**
	 * 将查询到的数据赋值给 GoodsInfo
	 * @param cursor 查询到的数据
	 * @return 赋值好的商品信息
	 */
	private GoodsInfo fetchDataFromCursor(Cursor cursor) {
		GoodsInfo goodsInfo = new GoodsInfo();
		goodsInfo.setName(cursor.getString(0));
		goodsInfo.setSynopsis(cursor.getString(1));
		goodsInfo.setPicpath(cursor.getString(2));
		goodsInfo.setType(cursor.getInt(3));
		goodsInfo.setCid(cursor.getInt(4));
		goodsInfo.setIsnew(cursor.getInt(5));
		goodsInfo.setGoodsid(cursor.getInt(6));
		// The id is rebuilt from the cid, type and goodsid columns rather than read from the id
		// column.
		goodsInfo.setId(cursor.getInt(4)+";"+cursor.getInt(3)+";"+cursor.getInt(6));
		return goodsInfo;
	}
	
	private Cursor getCursor(String whereCondition) {
		// The condition is appended as raw SQL with no bound arguments.
		String sql = "select " + FIELDS + " from " + TABLE_NAME + " where " + whereCondition;
		return query(sql, null);
	}
	/**
	 * 删除所有商品信息
	 */
	public void deleteAll() {
		delete(TABLE_NAME, null, null);
	}
	public void deleteByGid(int cid,int type,int gid) {
		String id = cid+";"+type+";"+gid;
		String whereClause = "id='"+id + "'";
		delete(TABLE_NAME, whereClause, null);
	}
	/**
	 * 根据gid查询记录
	 * @param cid
	 * @param type
	 * @param gid
	 * @return 商品信息，没有则为null
	 */
	public GoodsInfo getGoodsInfoListByGid(int cid,int type,int gid) {
		GoodsInfo goodsInfo = null;
		Cursor cursor = null;
		try {
			String id = cid+";"+type+";"+gid;
			cursor = getCursor("id='"+id + "'");
			if (cursor != null) {
				// If several rows share the id, the last one read is returned; any exception
				// leaves the result null.
				while (cursor.moveToNext()) {
					goodsInfo = fetchDataFromCursor(cursor);
				}
			}
		 } catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return goodsInfo;
	}
	
}

/*
 * Stores purchase records in goodRecord, goods details in goods_info and named record categories
 * in record_info, and lists purchases joined with their goods. A purchase's gid holds the goods
 * key cid;type;gid, which links it to goods_info.id. Records with recordType 0 are the default
 * purchases; addHasBought resolves any other category to a record_info id through getRecordType
 * before inserting. A puid of 0 marks shared records, which the list queries and
 * deleteByPuidAndGid include alongside the given puid.
 */
package com.torvira.comm.record.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import com.torvira.api.bean.DataInfo;
import com.torvira.comm.record.bean.GoodsInfo;
import com.torvira.comm.record.bean.HasBoughtRecord;

import java.util.ArrayList;
import java.util.List;

public class HasBoughtDao extends BaseDao {
	private static final String TABLE_NAME = "goodRecord";
	private static final String TABLE_GOODS = "goods_info";
	/**
	 * Column order fixes the indexes read by fetchDataFromCursor.
	 */
	private static final String FIELDS = "puid, gid,recordType,orderId,boughtDate";
	private static final int TYPE_BOUGHT = 0;//默认的商品
	/**
	 * Used only as a switch case; the recordType stored for such records comes from record_info
	 * instead.
	 */
	private static final int TYPE_OTHER = 1;//其他商品，需判别类型
	
	public HasBoughtDao(Context context) {
		super(context);
	}
	/**
	 * 记录信息 ORM转换成ContentValues,
	 * @param goodsInfo
	 * @return
	 */
	private ContentValues FI2CV(GoodsInfo goodsInfo) {
		ContentValues cv = new ContentValues();
		cv.put("name", goodsInfo.getName());
		cv.put("synopsis", goodsInfo.getSynopsis());
		cv.put("picpath", goodsInfo.getPicpath());
		cv.put("type", goodsInfo.getType());
		cv.put("cid", goodsInfo.getCid());
		cv.put("isnew", goodsInfo.getIsnew());
		cv.put("goodsid", goodsInfo.getGoodsid());
		cv.put("id", goodsInfo.getId());
		return cv;
	}
	/**
	 * 记录信息 ORM转换成ContentValues,
	 * @param mHasBoughtRecord
	 * @return
	 */
	private ContentValues FI2CV(HasBoughtRecord mHasBoughtRecord) {
		ContentValues cv = new ContentValues();
		cv.put("puid", mHasBoughtRecord.getPuid());
		cv.put("gid", mHasBoughtRecord.getGid());
		cv.put("recordType", mHasBoughtRecord.getRecordType());
		cv.put("orderId", mHasBoughtRecord.getOrderId());
		cv.put("boughtDate", mHasBoughtRecord.getBoughtDate());
		return cv;
	}
	
	/**
	 * GoodsInfo表里面是否存在此gid
	 * @param gid
	 * @return
	 */
	private boolean GidIsExistInGoodsInfo(String gid){
		Cursor cursor = null;
		boolean result = false;
		try {
			String sql = "select id from "+TABLE_GOODS+" where id=?";
			cursor = query(sql, new String[]{String.valueOf(gid)});
			if (cursor != null  && cursor.moveToNext()) {
				result = true;
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}
	
	/**
	 * 将查询到的赋值给 mHasBoughtRecord
	 * @param cursor 查询到的数据
	 * @return 赋值好的消费记录
	 */
	private HasBoughtRecord fetchDataFromCursor(Cursor cursor) {
		HasBoughtRecord mHasBoughtRecord = new HasBoughtRecord();
		mHasBoughtRecord.setPuid(cursor.getString(0));
		mHasBoughtRecord.setGid(cursor.getString(1));
		mHasBoughtRecord.setRecordType(cursor.getInt(2));
		mHasBoughtRecord.setOrderId(cursor.getString(3));
		mHasBoughtRecord.setBoughtDate(cursor.getString(4));
		return mHasBoughtRecord;
	}
	/**
	 * 将商品信息赋值给mGoodsInfo
	 * @param cursor 查询到的数据
	 * @return  赋值好的商品信息
	 */
	private DataInfo fetchGoodsDataFromCursor(Cursor cursor) {
		DataInfo mGoodsInfo = new DataInfo();
		mGoodsInfo.setName(cursor.getString(0));
		mGoodsInfo.setSynopsis(cursor.getString(1));
		mGoodsInfo.setPicpath(cursor.getString(2));
		mGoodsInfo.setType(cursor.getInt(3));
		mGoodsInfo.setCid(cursor.getInt(4));
		// Column 4 holds cid, so spid receives the same value as text.
		mGoodsInfo.setSpid(cursor.getString(4));
		mGoodsInfo.setIsnew(cursor.getInt(5));
		mGoodsInfo.setGoodsid(cursor.getInt(6));
		// boughtDate comes from the joined goodRecord row.
		mGoodsInfo.setBoughtDate(cursor.getString(7));
		return mGoodsInfo;
	}
	
	private Cursor getCursor(String msisdn, int offset, int count) {
		// A count of 0 becomes -1, which SQLite's LIMIT takes as no upper bound; offset 10 and
		// count 0 give "LIMIT 10,-1", every row after the first ten.
		count = (count == 0 ? -1 : count);
		String sql ;
		String[] args = null;
		if (!msisdn.equals("0")) {
			// AND binds tighter than OR, so this matches rows of the given puid of any type plus
			// default-type rows with puid 0.
			sql = "select " + FIELDS + " from " + TABLE_NAME + " where " + "puid =? or puid=0 and recordType=0";
			args = new String[]{msisdn};
		}else{//0的情况下不要重复显示
			// With msisdn "0" only the shared default rows are read, so they are not listed twice.
			// msisdn must be non-null because equals is called on it.
			sql = "select " + FIELDS + " from " + TABLE_NAME + " where " + "puid=0 and recordType=0";
		}
		sql+= " LIMIT " + offset + ","+ count;
		return query(sql, args);
	}
	
	
	private Cursor getGoodsInfoCursor(String msisdn, int offset, int count) {
		count = (count == 0 ? -1 : count);
		String sql ;
		String[] args = null;
		if (!msisdn.equals("0")) {
			// The WHERE filter on goodRecord columns drops goods with no matching record, so only
			// goods that have a purchase row are listed.
			sql = "SELECT g.[name],g.synopsis,g.picpath,g.type,g.cid,g.isnew,g.goodsid,r.boughtDate from "+TABLE_GOODS+" as g LEFT JOIN "+TABLE_NAME+" as r ON g.id=r.gid where puid =? or puid=0 and recordType=0";
			args = new String[]{msisdn};
		}else{
			sql = "SELECT g.[name],g.synopsis,g.picpath,g.type,g.cid,g.isnew,g.goodsid,r.boughtDate from "+TABLE_GOODS+" as g LEFT JOIN "+TABLE_NAME+" as r ON g.id=r.gid where puid=0 and recordType=0";
		}
		sql+= " LIMIT " + offset + ","+ count;
		return query(sql, args);
	}
	
	
	private Cursor getGoodsInfoCursorNoRepeat(String msisdn, int offset, int count) {
		count = (count == 0 ? -1 : count);
		String sql ;
		String[] args = null;
		if (!msisdn.equals("0")) {
			// DISTINCT collapses rows identical in all eight selected columns, so the same goods
			// with the same boughtDate appears once.
			sql = "SELECT distinct g.[name],g.synopsis,g.picpath,g.type,g.cid,g.isnew,g.goodsid,r.boughtDate from "+TABLE_GOODS+" as g LEFT JOIN "+TABLE_NAME+" as r ON g.id=r.gid where puid =? or puid=0 and recordType=0";
			args = new String[]{msisdn};
		}else{
			sql = "SELECT distinct g.[name],g.synopsis,g.picpath,g.type,g.cid,g.isnew,g.goodsid,r.boughtDate from "+TABLE_GOODS+" as g LEFT JOIN "+TABLE_NAME+" as r ON g.id=r.gid where puid=0 and recordType=0";
		}
		sql+= " LIMIT " + offset + ","+ count;
		return query(sql, args);
	}
	
	private int getRecordType(String recoredName) {
		Cursor cursor = null;
		int recordType = 0;
		String sql = "SELECT id FROM record_info where recName=?";
		try {
		// Any failure of this insert is ignored, and the lookup below still runs.
		ContentValues values = new ContentValues();
		values.put("recName", recoredName);
		insert("record_info", null, values);
		} catch (Exception e) {	
		}
		try {
			cursor = query(sql, new String[]{String.valueOf(recoredName)});
			if (cursor != null && cursor.moveToNext()) {
				// The id found becomes the record type; if none is found the result stays 0, the
				// default type.
				recordType = cursor.getInt(0);
			}

		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return recordType;
	}
	
	public boolean GidInRecordTypeIsExist(String gid,String recoredName) {
		Cursor cursor = null;
		boolean result = false;
		// Joins each record's recordType to record_info.id so the category can be matched by name.
		String sql = "SELECT g.gid from goodRecord as g left JOIN record_info as r ON g.recordType=r.id where r.recName =?"+" and g.gid=?";
		try {
			cursor = query(sql, new String[]{String.valueOf(recoredName), String.valueOf(gid)});
			if (cursor != null && cursor.moveToNext()) {
				result = true;
			}
		} catch (Exception e) {
			result = false;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}	
	/**
	 * 只增加商品信息
	 * @return 插入的行号，已存在时为-1
	 */
	public long addGoodsInfo(GoodsInfo goodsInfo) throws SQLException {
		long result = -1;
		// Inserts only when no goods_info row has this id; otherwise returns -1 without touching
		// the table.
		if(!GidIsExistInGoodsInfo(goodsInfo.getId())){
			result = insert(TABLE_GOODS, null, FI2CV(goodsInfo));
		}
		return result;
	}
	
	
	/**
	 * 判断插入的类型是否是默认
	 * 
	 * @param hasBoughtRecord
	 * @param recoredName
	 * @return 插入的行号或更新的行数，类型未知时为-1
	 */
	public long addHasBought(HasBoughtRecord hasBoughtRecord,String recoredName) throws SQLException {
		long result = -1;
		// A record type other than 0 or 1 matches no case and returns -1.
		switch (hasBoughtRecord.getRecordType()) {
		case TYPE_BOUGHT://默认 
			if(!puidAndGidIsExist(hasBoughtRecord)){
				result = insert(TABLE_NAME, null, FI2CV(hasBoughtRecord));
			}else{//已经有记录,覆盖现有订单号
				ContentValues values = new ContentValues();
				values.put("orderId", hasBoughtRecord.getOrderId());
				String whereCondition = "gid"+"=? and recordType=0"+" and puid=?";
				result = update(TABLE_NAME, values, whereCondition, new String[]{String.valueOf(hasBoughtRecord.getGid()), String.valueOf(hasBoughtRecord.getPuid())});
			}
			break;
		case TYPE_OTHER://其他
			// This overwrites the caller's record type with the record_info id, so the object
			// passed in is changed.
			hasBoughtRecord.setRecordType(getRecordType(recoredName));//需判断传进来的类型是否存在数据库中
			result = insert(TABLE_NAME, null, FI2CV(hasBoughtRecord));
			break;
		}
		return result;
	}
	/**
	 * 删除所有消费记录
	 */
	public void deleteAll() {
		// Only default-type records are removed; rows of named categories remain.
		delete(TABLE_NAME, "recordType=0", null);
	}
	
	/**
	 * 根据msisdn删除消费记录
	 * @param msisdn
	 */
	public void deleteAllByPuid(String msisdn) {
		String whereClause = "puid=? and recordType=0";
		delete(TABLE_NAME, whereClause, new String[]{String.valueOf(msisdn)});
	}
	
	public int deleteByPuidAndGid(String msisdn,int cid,int gid,int type) {
		int result = 0;
		// The key is built as cid;type;gid even though the parameters arrive in cid, gid, type
		// order.
		String id = cid+";"+type+";"+gid;
		// Rows with puid 0 are deleted too, not only those of the given msisdn.
		String sql = "(puid=? or puid=0) and gid=?" +" and recordType=0";
		result = delete(TABLE_NAME, sql, new String[]{String.valueOf(msisdn), id});
		return result;
	}
	
	
	/**
	 * 查询商品的消费记录
	 * 
	 * @param msisdn
	 * @param offset
	 * @param count
	 * @param repeat 为true时过滤重复
	 * @return 商品的消费记录列表
	 */
	public List<DataInfo> getGoodsInfoListByPuid(String msisdn, int offset,int count,boolean repeat) {
		List<DataInfo> hasBoughtList = null;
		Cursor cursor = null;
		// repeat true selects the DISTINCT query.
		if(repeat){
			cursor = getGoodsInfoCursorNoRepeat(msisdn, offset, count);
		}else{
			cursor = getGoodsInfoCursor(msisdn, offset, count);
		}
		try {
			if (cursor != null) {
				// The list is created only when the cursor is non-null, so the result may be null;
				// an exception mid-read returns the rows read so far.
				hasBoughtList = new ArrayList<DataInfo>();
				while (cursor.moveToNext()) {
					hasBoughtList.add(fetchGoodsDataFromCursor(cursor));
				}
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return hasBoughtList;
	}
		
	/**
	 * 查询消费记录
	 * @param msisdn
	 * @param offset
	 * @param count
	 * @return 消费记录列表
	 */
	public List<HasBoughtRecord> getHasBoughtListByPuid(String msisdn, int offset,int count) {
		List<HasBoughtRecord> hasBoughtList = null;
		Cursor cursor = getCursor(msisdn, offset, count);
		try {
			if (cursor != null) {
				hasBoughtList = new ArrayList<HasBoughtRecord>();
				while (cursor.moveToNext()) {
					hasBoughtList.add(fetchDataFromCursor(cursor));
				}
			}
		} catch (Exception e) {
			// fillInStackTrace only refreshes the exception's trace; the error is otherwise
			// dropped and the partial list is returned.
			e.fillInStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return hasBoughtList;
	}
	
	
	/**
	 * 根据商品id查询对应的订单记录
	 * @param gid
	 * @return 订单id
	 */
	public String getOrderIdByGid(String gid) {
		Cursor cursor = null;
		String orderId = "";
		// Only shared records with puid 0 are searched; the first match's orderId is returned, or
		// "" when none exists or the query fails.
		String sql = "SELECT orderId FROM goodRecord where gid=? and puid=0";
		try {
			cursor = query(sql, new String[]{String.valueOf(gid)});
			if (cursor != null && cursor.moveToNext()) {
				orderId = cursor.getString(0);
			}
		} catch (Exception e) {
		
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return orderId;
	}
	
	/**
	 * 记录是否存在 
	 * @param hasBought 
	 * @return 是否存在
	 */
	public boolean puidAndGidIsExist(HasBoughtRecord hasBought){
		Cursor cursor = null;
		boolean result = false;
		try {
			// Limited to default-type rows, matching the update condition in addHasBought.
			String sql =  "select " + FIELDS + " from " + TABLE_NAME + " where " + "puid =?" + " and gid=? and recordType=0" ;
			cursor = query(sql, new String[]{String.valueOf(hasBought.getPuid()), String.valueOf(hasBought.getGid())});
			if (cursor != null  && cursor.moveToNext()) {//有记录
				result = true;
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}	

}

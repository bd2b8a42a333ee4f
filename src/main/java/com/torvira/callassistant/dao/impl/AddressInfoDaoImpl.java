package com.torvira.callassistant.dao.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.torvira.callassistant.bean.AddressInfo.AddressItem;
import com.torvira.callassistant.dao.AddressInfoDao;
import com.torvira.callassistant.dao.DateBaseDao;

import java.util.ArrayList;
import java.util.List;

/**
 * DAO for the address_info table. Rows are matched by m_address_id, not by _id.
 */
public class AddressInfoDaoImpl extends DateBaseDao implements AddressInfoDao {
	/**
	 * Shared by both select queries. fetchDataFromCursor reads every column here except _id.
	 */
	private static final String FIELDS = "_id,m_address_id,m_enable,m_name,m_lat,"
        + "m_lng,m_radius,m_bsicCodes";

	private static final String TABLE_NAME = "address_info";
	
	public AddressInfoDaoImpl(Context context) {
		super(context);
	}

	@Override
	public boolean delAddress(AddressItem info) {
		return false;
	}

	@Override
	public boolean addAddress(AddressItem info) {
		boolean isOk = false;
		// Inserts only when no row has this address id yet. Adding an existing id returns false
		// and leaves the row as it is.
		Cursor cursor = getAddressCursor(info.getAddressId());
		int count =0;
        if (cursor != null) {
        	count = cursor.getCount();
        	cursor.close();
        }
        // Success needs both an empty lookup and a positive insert result.
        if(count <= 0&&insert(TABLE_NAME,null,addAddressContentValues(info))>0){
        	isOk=true;
        }
		return isOk;
	}

	@Override
	public boolean updateAddress(AddressItem info) {
		boolean isOk = false;
		// Matches on m_address_id, so every row with that id has all seven columns overwritten.
		isOk=update(TABLE_NAME,addAddressContentValues(info),"m_address_id=?",new String[]{ String.valueOf(info.getAddressId())})>0;
		return isOk;
	}
	@Override
	public List<AddressItem> getAddressList() {
		// Null when no cursor comes back. If reading fails partway, the list holds the rows read
		// so far.
		List<AddressItem> list=null;
		Cursor cursor = getAddressCursor();
		if(cursor!=null){
			try {
				list = new ArrayList<AddressItem>();
				while (cursor.moveToNext()) {
					list.add(fetchDataFromCursor(cursor));	
				}
			}catch (Exception e) {
				e.printStackTrace();	
			}finally{
				cursor.close();
			}
		}
		return list;
	}
	private AddressItem fetchDataFromCursor(Cursor c) {
		AddressItem info = new AddressItem();
        info.setAddressId(c.getInt(c.getColumnIndex("m_address_id")));
        info.setName(c.getString(c.getColumnIndex("m_name")));
        info.setLat(c.getString(c.getColumnIndex("m_lat")));
        info.setLng(c.getString(c.getColumnIndex("m_lng")));
        info.setRadius(c.getInt(c.getColumnIndex("m_radius")));
        info.setEnable(c.getInt(c.getColumnIndex("m_enable")));
        info.setBsicCodes(c.getString(c.getColumnIndex("m_bsicCodes")));
        return info;
	}

	private Cursor getAddressCursor() {
		String sql = "select " + FIELDS + " from " + TABLE_NAME;
		return query(sql,null);
	}
	private Cursor getAddressCursor(int id) {
		String sql = "select " + FIELDS + " from " + TABLE_NAME;
		// The int id is appended as a literal, e.g. id 7 gives "... where m_address_id =7".
		sql += " where m_address_id ="+id;
		return query(sql,null);
	}
	private ContentValues addAddressContentValues(AddressItem info){
		// A null item gives null values. _id is never put, so the table supplies it.
		ContentValues value=null;
		if(info!=null){
			value=new ContentValues();
			value.put("m_address_id",info.getAddressId());
			value.put("m_name",info.getName());
			value.put("m_lat",info.getLat());
			value.put("m_lng",info.getLng());
			value.put("m_radius",info.getRadius());
			value.put("m_bsicCodes",info.getBsicCodes());
			value.put("m_enable",info.getEnable());
		}
		return value;
	}
	@Override
	public boolean updateAddress(List<AddressItem> Addresslist) {
		boolean isOk = true;
		for(int i = 0;i<Addresslist.size();i++){
			isOk = updateAddress(Addresslist.get(i)) && isOk;
		}
		return isOk;
	}
}

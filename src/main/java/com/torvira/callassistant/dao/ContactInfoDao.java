/*
 * Stores contacts for the black and white lists in two SQLite tables. contact_info holds one row
 * per contact, keyed by its id column, and phone_list holds that contact's numbers under the same
 * id along with a copy of the contact's con_type. Readers select rows and map each one through
 * fetchDataFromCursor. addContact writes the contact row first and then its numbers. delContact
 * and syncContactInfos clear rows inside a transaction on the database shared through DateBaseDao.
 * Number lookups match phone_list rows on the last seven digits.
 */
package com.torvira.callassistant.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.text.TextUtils;
import android.util.Log;

import com.torvira.callassistant.bean.ContactInfo;
import com.torvira.callassistant.bean.ContactItemInfo;
import com.torvira.callassistant.bean.PhoneInfo;
import com.torvira.callassistant.dao.impl.ContactInfoDaoImpl;

import java.util.ArrayList;
import java.util.List;

public class ContactInfoDao extends DateBaseDao implements ContactInfoDaoImpl {
	private static final String TABLE_NAME = "contact_info";
	private static final String TABLE_PHONE_NAME = "phone_list";
	/**
	 * Column list shared by both contact cursors; con_infocount is selected here but
	 * fetchDataFromCursor does not read it back.
	 */
	private static final String FIELDS = 
		        "_id,"
		+		"id,"
		+		"con_id,"
		+		"con_name,"
		+		"con_pic,"
		+		"con_ringtype,"
		+		"con_ringpath,"
		+		"con_ismail,"
		+		"con_notifi,"
		+		"con_isgroup,"
		+		"con_type, "
		+		"con_infocount,"
		+		"con_time,"
		+		"recode_time";


	public ContactInfoDao(Context context) {
		super(context);
	}

	/**
	 * 获取所有的联系人列表
	 * 
	 * @return
	 */
	@Override
	public List<ContactItemInfo> getContactInfos() {
		// Stays null when no cursor is returned; an exception while reading leaves the rows read
		// so far in the list.
		List<ContactItemInfo> infos = null;
		Cursor cursor = getContactCursor();
		if (cursor != null) {
			try {
				infos = new ArrayList<ContactItemInfo>();
				while (cursor.moveToNext()) {
					ContactItemInfo contactInfo = fetchDataFromCursor(cursor);
					infos.add(contactInfo);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				cursor.close();
			}
		}
		return infos;
	}

	/**
	 * VIP白名单
	 * 
	 * @return
	 */
	@Override
	public List<ContactItemInfo> getVipList() {
		List<ContactItemInfo> infos = null;
		Cursor cursor = getContactCursor();
		if (cursor != null) {
			try {
				infos = new ArrayList<ContactItemInfo>();
				while (cursor.moveToNext()) {
					ContactItemInfo contactInfo = fetchDataFromCursor(cursor);
					// Type 1 is the VIP list; the filter runs in memory over every contact row
					// rather than in SQL.
					if (contactInfo.getType() == 1)
						infos.add(contactInfo);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				cursor.close();
			}
		}
		return infos;
	}

	/**
	 * 黑名单
	 * 
	 * @return
	 */
	@Override
	public List<ContactItemInfo> getBlockList() {
		List<ContactItemInfo> infos = null;
		Cursor cursor = getContactCursor();
		if (cursor != null) {
			try {
				infos = new ArrayList<ContactItemInfo>();
				while (cursor.moveToNext()) {
					ContactItemInfo contactInfo = fetchDataFromCursor(cursor);
					// Type 2 marks block list entries, filtered the same way as in getVipList.
					if (contactInfo.getType() == 2)
						infos.add(contactInfo);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				cursor.close();
			}
		}
		return infos;
	}

	/**
	 * 根据电话号码获取该号码是否属于黑白名单
	 * 
	 */
	@Override
	public int getContactTypeByNum(String phoneNum) {
		// Stays 0 when no phone row matches.
		int con_type = 0;
		String selectSql = "select * from " + TABLE_PHONE_NAME;
		String[] args = null;
		if (!TextUtils.isEmpty(phoneNum)) {
			int l = phoneNum.length();
			// Longer numbers match on their last seven characters, so differing prefixes are
			// ignored: for 13812345678, substring(4, 11) gives 2345678 and the pattern becomes
			// %2345678. Numbers of seven or fewer characters need an exact match.
			if (l > 7) {
				String phSub = phoneNum.substring(l - 7, l);
				selectSql += " where con_phone LIKE ?";
				args = new String[] { "%" + phSub };
			} else {
				selectSql += " where con_phone=?";
				args = new String[] { phoneNum };
			}
		}
		// With a null or empty number no where clause is added, so the con_type of the first
		// phone_list row, if any, is returned.
		Cursor cursor = query(selectSql, args);
		if (cursor != null) {
			try {
				if (cursor.moveToNext()) {
					// This con_type is the copy stored when the number was added, not a value read
					// from contact_info.
					con_type = cursor.getInt(cursor.getColumnIndex("con_type"));
					Log.i("",cursor.getString(cursor.getColumnIndex("con_type")));
				}
			} finally {
				cursor.close();
			}
		}
		return con_type;
	}

	private Cursor getContactCursor() {
		String selectSql = "select " + FIELDS + " from " + TABLE_NAME;
		return query(selectSql, null);
	}

	/**
	 * A contactId of 0 adds no filter and so returns every contact row.
	 */
	private Cursor getContactCursor(long contactId) {
		String selectSql = "select " + FIELDS + " from " + TABLE_NAME;
		if (contactId != 0) {
			selectSql += " where " + "id" + " =" + contactId;
		}
		return query(selectSql, null);
	}
	
	/**
	 * 增加单个联系人
	 */
	@Override
	public boolean addContact(ContactItemInfo contactItemInfo) {
		boolean isAdd = false;
		// Existence check by id. Because of the 0 rule in getContactCursor, a contact with id 0 is
		// refused whenever the table holds any row.
		Cursor cursor = getContactCursor(contactItemInfo.getContactId());
		int c = 0;
		if (cursor != null) {
			c = cursor.getCount();
			cursor.close();
		}
		if (c > 0) {
			return false;
		}
			
			// Phone rows are written only after the contact row is inserted, each tagged with the
			// contact's id and type so number lookups can work on phone_list alone.
			isAdd = insert(TABLE_NAME, null,
					addContactValues(contactItemInfo)) > 0;
			if (isAdd && contactItemInfo.getPhoneInfoList() != null) {
				//通讯录表
				for (int x = 0; x < contactItemInfo.getPhoneInfoList().size(); x++) {
					PhoneInfo phoneinfo = contactItemInfo.getPhoneInfoList().get(x);
					// Null entries in the phone list are skipped.
					if(phoneinfo != null){
						addContactPhone(phoneinfo, contactItemInfo.getType(), contactItemInfo.getContactId());
					}
				}
			}
			
			return isAdd;
		
	}

	/**
	 * Column id feeds setContactId and con_id feeds setId; addContactValues uses the same crossed
	 * mapping, so a row read back matches what was written.
	 */
	private ContactItemInfo fetchDataFromCursor(Cursor c) {
		ContactItemInfo info = new ContactItemInfo();
		info.set_id(c.getInt(c.getColumnIndex("_id")));
		info.setId(c.getInt(c.getColumnIndex("con_id")));
		info.setContactId(c.getInt( c.getColumnIndex("id")));
		info.setName(c.getString(c.getColumnIndex("con_name")));
		info.setPic(c.getString(c.getColumnIndex("con_pic")));
		info.setRingtype(c.getInt(c.getColumnIndex("con_ringtype")));
		info.setRingpath(c.getString(c.getColumnIndex("con_ringpath")));
		info.setIsmail(c.getInt(c.getColumnIndex("con_ismail")));
		info.setIsgroup(c.getInt(c.getColumnIndex("con_isgroup")));
		info.setType(c.getInt(c.getColumnIndex("con_type")));
		info.setNotification(c.getInt(c.getColumnIndex("con_notifi")));
		info.setConTime(c.getString(c.getColumnIndex("con_time")));
		info.setRecodeTime(c.getString(c.getColumnIndex("recode_time")));
		return info;
	}

	/**
	 * Returns null for a null contact; _id is not written.
	 */
	private ContentValues addContactValues(ContactItemInfo contactInfo) {
		ContentValues values = null;
		if (contactInfo != null) {
			values = new ContentValues();
			values.put("id", contactInfo.getContactId());
			values.put("con_id", contactInfo.getId());
			values.put("con_name", contactInfo.getName());
			values.put("con_pic", contactInfo.getPic());
			values.put("con_ringtype", contactInfo.getRingtype());
			values.put("con_ringpath", contactInfo.getRingpath());
			values.put("con_ismail", contactInfo.getIsmail());
			values.put("con_notifi", contactInfo.getNotification());
			values.put("con_isgroup", contactInfo.getIsgroup());
			values.put("con_type", contactInfo.getType());
			values.put("con_infocount", contactInfo.getInfocount());
			values.put("con_time", contactInfo.getConTime());
			values.put("recode_time", String.valueOf(contactInfo.getRecodeTime()));
			return values;
		} else {
			return values;
		}
	}
	
	//号码
	private ContentValues addPhoneContentValues(PhoneInfo phoneinfo,int contype,long id) {
		ContentValues values = null;
		if(phoneinfo != null){
			values = new ContentValues();
			values.put("id", id);
			values.put("con_type", contype);
			values.put("con_phone", phoneinfo.getPhoneNumber());
		}
		return values;
	}


	/**
	 * 修改单个联系人
	 *         联系人信息
	 * @return boolean 是否成功
	 */
	@Override
	public boolean updateContact(
			ContactItemInfo contactItemInfo) {
		// Matches on the id column, that is getContactId; phone_list rows and their stored
		// con_type are left as they were.
		return update(TABLE_NAME, addContactValues(contactItemInfo), "id=?",
				new String[] { String.valueOf(contactItemInfo.getContactId()) }) > 0;
	}

	/**
	 * 查询某个联系人
	 * @return ContactItemInfo
	 */
	@Override
	public ContactItemInfo getContactInfo(
			int contactId) {
		ContactItemInfo Info = null;
		Cursor cursor = getContactCursor(contactId);
		if (cursor != null) {
			try {
				// Only the first row is used, so contactId 0 yields the first contact in the
				// table.
				if (cursor.moveToFirst()) {
					Info = fetchDataFromCursor(cursor);
				}
			} catch (Exception e) {
			} finally {
				cursor.close();
			}
		}
		
		// The phone list is attached only when a contact row was found; otherwise null is
		// returned.
		if(Info != null){
			List<PhoneInfo> phonelist = getContactPhoneList(contactId);
			Info.setPhoneInfoList(phonelist);
		}
		
		return Info;
	}
	
	/**
	 * 添加号码
	 */
	@Override
	public boolean addContactPhone(PhoneInfo phoneinfo,int con_type,long id){
		return insert(TABLE_PHONE_NAME, null,
				addPhoneContentValues(phoneinfo, con_type, id)) > 0;
	}

	/**
	 * 查询联系人电话列表
	 * @return List<PhoneInfo>
	 */
	@Override
	public List<PhoneInfo> getContactPhoneList(int contactId) {
		// Never null: an empty list is returned when nothing matches or no cursor is returned.
		List<PhoneInfo> pInfos = new ArrayList<PhoneInfo>();
		String selectSql = "select con_phone from " + TABLE_PHONE_NAME;
		String whereSql = " where id="+String.valueOf(contactId);
		selectSql += whereSql;
		Cursor cursor = query(selectSql, null);
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					PhoneInfo pInfo = new PhoneInfo();
					pInfo.setPhoneNumber(cursor.getString(cursor.getColumnIndex("con_phone")));
					pInfos.add(pInfo);
				}
			} finally {
				cursor.close();
			}
		}
		return pInfos;
	}

	@Override
	public boolean syncContactInfos(ContactInfo info) {
		boolean ret = false;
		// The deletes and all re-inserts share one transaction. Because execute and insert absorb
		// their own errors, the commit goes ahead unless an exception escapes them. A
		// SQLiteConstraintException that does escape rolls everything back and returns false.
		db.beginTransaction();
		try {
			// Only types 1 to 3 are removed from contact_info, while phone_list is emptied
			// completely. A remaining contact of another type keeps its row but loses its numbers,
			// and addContact will refuse an incoming contact with the same id.
			String delSql = "delete from " + TABLE_NAME
					+ " where con_type=1 or con_type=2 or con_type=3";
			execute(delSql);
			String delSql1 = "delete from " + TABLE_PHONE_NAME;
			execute(delSql1);
			// The loop count comes from getListcount, not from the size of the list.
			for (int i = 0; i < info.getListcount(); i++) {
				ContactItemInfo contactItemInfo = info.getList().get(i);
				addContact(contactItemInfo);
			}
			db.setTransactionSuccessful();
			ret = true;
		} catch (SQLiteConstraintException e) {

		} finally {
			db.endTransaction();
		}
		return ret;
	}

	@Override
	public boolean delContact(ContactItemInfo contactItemInfo) {
		boolean ret = false;
		// The contact row and its numbers are removed together; if the transaction commits,
		// neither is left behind.
		db.beginTransaction();
		try {
			String delSql = "delete from " + TABLE_NAME
					+ " where " + "id" + "="
					+ String.valueOf(contactItemInfo.getContactId());
			execute(delSql);
			
			String delSql1 = "delete from " + TABLE_PHONE_NAME
			+ " where " + "id" + "="
			+ String.valueOf(contactItemInfo.getContactId());
			execute(delSql1);
			
			db.setTransactionSuccessful();
			ret = true;
		} catch (SQLiteConstraintException e) {

		} finally {
			db.endTransaction();
		}
		return ret;
	}

	/**
	 * 根据电话号码获取联系人id，未找到时返回-1
	 */
	@Override
	public int getContactIdByNum(String phoneNum) {
		// -1 is returned when no phone row matches.
		int con_type = -1;
		String selectSql = "select * from " + TABLE_PHONE_NAME;
		String[] args = null;
		// Same number matching as getContactTypeByNum; for an empty number the first phone_list
		// row's id is returned.
		if (!TextUtils.isEmpty(phoneNum)) {
			int l = phoneNum.length();
			if (l > 7) {
				String phSub = phoneNum.substring(l - 7, l);
				selectSql += " where con_phone LIKE ?";
				args = new String[] { "%" + phSub };
			} else {
				selectSql += " where con_phone=?";
				args = new String[] { phoneNum };
			}
		}
		Cursor cursor = query(selectSql, args);
		if (cursor != null) {
			try {
				if (cursor.moveToNext()) {
					// The id column holds the owning contact's getContactId value, as written by
					// addPhoneContentValues.
					con_type = cursor.getInt(cursor.getColumnIndex("id"));
				}
			} finally {
				cursor.close();
			}
		}
		return con_type;
	}
	
	
	

}

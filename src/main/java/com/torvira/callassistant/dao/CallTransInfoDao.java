/*
 * Stores and reads call-transfer records in the SQLite table call_trans_info through the query,
 * insert, update and execute helpers and the db handle inherited from DateBaseDao. Private cursor
 * builders compose raw SQL strings, and the fetchDataFromCursor variants map one cursor row onto a
 * CallTransItemInfo. Public methods pair one builder with one mapper and close the cursor in a
 * finally block. Inserts go through addCallTransInfo, which fills the contact name and the voice
 * flag first; updates and deletes wrap a single statement in a transaction. getLocalMissCall reads
 * the Android system call log instead of the local table.
 */
package com.torvira.callassistant.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.provider.CallLog;
import android.text.TextUtils;

import com.torvira.callassistant.bean.CallStateCountInfo;
import com.torvira.callassistant.bean.CallTransInfo;
import com.torvira.callassistant.bean.CallTransInfo.CallTransItemInfo;
import com.torvira.callassistant.bean.ContactItemInfo;
import com.torvira.callassistant.dao.impl.CallInfoDaoImpl;
import com.torvira.callassistant.manager.ContactInfoManager;
import com.torvira.callassistant.manager.ContactsManager;

import java.util.ArrayList;
import java.util.List;

public class CallTransInfoDao extends DateBaseDao implements CallInfoDaoImpl {

	private static final String TABLE_NAME = "call_trans_info";
	/**
	 * Column list for full-row selects; c_ringtype and c_isvoice are written on insert but are not
	 * in this list, so cursors built from FIELDS do not carry them.
	 */
	private static final String FIELDS = "_id,c_transferid,c_phoneid,c_duration,c_calledphone,c_contactphone,c_contactname,c_messagepath,c_datetime,c_state,c_readed,c_contenttype,c_type";


	public CallTransInfoDao(Context ctx) {
		super(ctx);
	}

	/**
	 * 转义SQL字符串中的单引号
	 */
	private static String escapeSql(String value) {
		// Doubling each single quote keeps a value inside its SQL string literal, so O'Neil is
		// emitted as 'O''Neil'; null passes through and concatenates as the text null.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * 通过手机ID和号码取会话记录，按时间倒序
	 * 
	 * @return
	 */
	private Cursor getCallByPhoneIdCursor(int Phoneid,String phonenum) {
		// The phone id is inlined as a number and the contact phone as an escaped quoted literal,
		// with the newest rows first.
		String sql = "select *";
		sql += " from " + TABLE_NAME;
		sql += " where c_phoneid =" + String.valueOf(Phoneid); 
		sql += " and c_contactphone='" + escapeSql(phonenum)+"'"; 
		sql += " order by c_datetime desc";
		return (query(sql, null));
	}

	/**
	 * 通过手机ID和类型取消息列表，按时间倒序
	 * 
	 * @return
	 */
	private Cursor getCallByPhoneIdCursor(int Phoneid,int type) {
		String sql = "select *";
		sql += " from " + TABLE_NAME;
		sql += " where c_phoneid =" + String.valueOf(Phoneid); 
		sql += " and c_type=" + String.valueOf(type); 
		sql += " order by c_datetime desc";
		return (query(sql, null));
	}


	/**
	 * 黑名单来电，按联系人分组统一显示
	 * 
	 * @return
	 */
	private Cursor getBlockCallCursor() {
		// c_ringtype is filled at insert time from ContactInfoManager, and only rows whose stored
		// value is 2 are grouped here; each group yields lasttime as its newest c_datetime and
		// callcount as its row count, so three rows for one name and number become one row with
		// callcount 3.
		String sql = "select c_contactphone,c_contactname ,max(c_datetime) as lasttime,count(*) as callcount";
		sql += " from " + TABLE_NAME;
		sql += " where c_ringtype =" + 2;
		sql += "  group by c_contactname,c_contactphone ";
		sql += " order by lasttime desc";
		return (query(sql, null));
	}
	
	/**
	 * 所有通话记录，按联系人分组统一显示
	 * 
	 * @return
	 */
	private Cursor getMissCallCursor() {
		// Because grouping uses both name and phone, one number stored under two different names
		// gives two groups until refreshCallList writes one name onto all of its rows.
		String sql = "select c_contactphone,c_contactname ,max(c_datetime) as lasttime,count(*) as callcount";
		sql += " from " + TABLE_NAME;
		sql += " group by c_contactname,c_contactphone ";
		sql += " order by lasttime desc";
		return (query(sql, null));
	}

	/**
	 * 联系人通话记录，按时间倒序
	 * 
	 * @param phonenum
	 * @return
	 */
	private Cursor getDetailCallCursor(String phonenum) {
		String sql = "select * from " + TABLE_NAME;
		sql += " where c_contactphone='" + escapeSql(phonenum) + "'";
		sql += " order by c_datetime desc";
		return query(sql, null);

	}

	/**
	 * 取所有未读的通话记录（包括语音和电话），和未读语音消息记录，已读语音消息记录
	 * 
	 * @param phonenum
	 * @return
	 */
	private Cursor getCountCallCursor(String phonenum) {
		// Grouping by c_isvoice and c_readed yields at most one row per combination, so at most
		// four rows for a number.
		String sql = "select c_isvoice,c_readed,count(*) as callcount from "
				+ TABLE_NAME;
		sql += " where c_contactphone='" + escapeSql(phonenum) + "'";
		sql += " group by c_isvoice,c_readed";
		return query(sql, null);
	}

	/**
	 * 最新的一条通话记录
	 * 
	 * @return
	 */
	private Cursor getLastestCallCursor() {
		String sql = "select * from " + TABLE_NAME;
		sql += " order by c_datetime desc ";
		// Limit 1 leaves only the row with the largest c_datetime.
		sql += " Limit 1 ";
		return query(sql, null);

	}



	/**
	 * 取出不同的号码列表
	 * 
	 * @return
	 */
	private Cursor getDistinctPhonenumCursor() {
		// Feeds refreshCallList, which needs each stored number once.
		String sql = "select distinct c_contactphone from "
				+ TABLE_NAME;
		return query(sql, null);
	}

	/**
	 * 读取分组统计的记录
	 * 
	 * @param c
	 * @return
	 */
	private CallTransItemInfo fetchDataFromCursorA(Cursor c) {
		// Reads the lasttime and callcount aliases, so it only fits the grouped cursors from
		// getBlockCallCursor and getMissCallCursor.
		CallTransItemInfo info = new CallTransItemInfo();

		info.setContactphone(c.getString(c.getColumnIndex("c_contactphone")));
		info.setContactname(c.getString(c.getColumnIndex("c_contactname")));
		info.setDatetime(c.getLong(c.getColumnIndex("lasttime")));
		info.setcallcount(c.getInt(c.getColumnIndex("callcount")));
		return info;

	}
	
	/**
	 * 从系统通话记录中读取未接来电，其他类型返回null
	 * 
	 * @param c
	 * @return
	 */
	private CallTransItemInfo fetchDataFromCursorC(Cursor c) {
		CallTransItemInfo info = null;
		//	1：来电，2：去电，3：未接
		if(c.getString(c.getColumnIndex("type")).equals(String.valueOf(android.provider.CallLog.Calls.MISSED_TYPE))){
			info = new CallTransItemInfo();			
			
			// The raw number serves as both name and phone, and the transfer id and _id of -1 mark
			// the item as not read from the local table.
			String callnum = c.getString(c.getColumnIndex("number"));
			
			info.setDatetime(c.getLong(c.getColumnIndex("date")));
			info.setMessagepath("");
			info.setState(1);
			info.setReaded(1);
			info.setTransferid(-1);
			info.set_id(-1);
			info.setcallcount(1);
			info.setContactname(callnum);
			info.setContactphone(callnum);
		}
		return info;
	}

	/**
	 * @param c
	 * @return
	 */
	private CallTransItemInfo fetchDataFromCursorB(Cursor c) {
		// Sets c_readed but not _id, so items built here should not be passed to setCallState,
		// which updates by _id.
		CallTransItemInfo info = new CallTransItemInfo();
		info.setContactphone(c.getString(c.getColumnIndex("c_contactphone")));
		info.setContactname(c.getString(c.getColumnIndex("c_contactname")));
		info.setDatetime(c.getLong(c.getColumnIndex("c_datetime")));
		info.setMessagepath(c.getString(c.getColumnIndex("c_messagepath")));
		info.setState(c.getInt(c.getColumnIndex("c_state")));
		info.setReaded(c.getInt(c.getColumnIndex("c_readed")));
		info.setTransferid(c.getInt(c.getColumnIndex("c_transferid")));
		
		info.setType(c.getInt(c.getColumnIndex("c_type")));
		info.setContenttype(c.getInt(c.getColumnIndex("c_contenttype")));
		info.setPhoneId(c.getInt(c.getColumnIndex("c_phoneid")));
		info.setCalledPhone(c.getString(c.getColumnIndex("c_calledphone")));
		info.setResDuration(c.getInt(c.getColumnIndex("c_duration")));
		return info;
	}

	/**
	 * 读取一条完整的记录（含_id）
	 * 
	 * @param c
	 * @return
	 */
	private CallTransItemInfo fetchDataFromCursor(Cursor c) {
		// Sets _id but not c_readed, the reverse of fetchDataFromCursorB.
		CallTransItemInfo info = new CallTransItemInfo();
		info.set_id(c.getInt(c.getColumnIndex("_id")));
		info.setTransferid(c.getInt(c.getColumnIndex("c_transferid")));
		info.setContactphone(c.getString(c.getColumnIndex("c_contactphone")));
		info.setContactname(c.getString(c.getColumnIndex("c_contactname")));;
		info.setMessagepath(c
				.getString(c.getColumnIndex("c_messagepath")));
		info.setDatetime(c.getLong(c.getColumnIndex("c_datetime")));
		info.setState(c.getInt(c.getColumnIndex("c_state")));
		
		info.setType(c.getInt(c.getColumnIndex("c_type")));
		info.setContenttype(c.getInt(c.getColumnIndex("c_contenttype")));
		info.setPhoneId(c.getInt(c.getColumnIndex("c_phoneid")));
		info.setCalledPhone(c.getString(c.getColumnIndex("c_calledphone")));
		info.setResDuration(c.getInt(c.getColumnIndex("c_duration")));
		return info;
	}

	/**
	 * 取出按联系人分组的通话记录
	 */ 
	@Override
	public List<CallTransItemInfo> getMissCalllist() {
		// The result is null only when the query returns no cursor; if mapping a row throws, the
		// rows already read are still returned.
		List<CallTransItemInfo> callInfos = null;
		Cursor cursor = getMissCallCursor();
		if (cursor != null) {
			try {
				callInfos = new ArrayList<CallTransItemInfo>();
				while (cursor.moveToNext()) {
					CallTransItemInfo callInfo = fetchDataFromCursorA(cursor);
					callInfos.add(callInfo);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				cursor.close();
			}
		}

		return callInfos;
	}
	/**
	 * @param candid 为0时取全部记录
	 * @return
	 */
	private Cursor getCallTransCursor(long candid) {
		String sql = "select " + FIELDS + " from " + TABLE_NAME;
		// A candid of 0 adds no filter, so the cursor covers every row and a count taken from it
		// counts the whole table.
		if (candid != 0) {
			sql += " where c_transferid="
					+ candid;
		}
		return query(sql, null);
	}

	/**
	 * 查找本地记录中是否已有相同号码（只比较后7位）且时间相差5分钟以内的记录
	 * 
	 * @param Date
	 * @param PhoneNum
	 * @return
	 */
	private boolean findCallTrans(long Date,String PhoneNum) {
		boolean bResult = false;
		Cursor cursor = getCallTransCursorA();
			// Only the last seven digits are compared, so 13800001234 and +8613800001234 both
			// reduce to 0001234 and count as the same number.
			int len = PhoneNum.length();
			if (len > 7) {
				PhoneNum = PhoneNum.substring(len - 7, len);
			}

		// Matches are searched only among rows with transfer id -1, from getCallTransCursorA.
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					CallTransItemInfo callInfo = fetchDataFromCursorB(cursor);
					String tmpnum = callInfo.getContactphone();
					
						len = tmpnum.length();
						if (len > 7) {
							tmpnum = tmpnum.substring(len - 7, len);
						}					
										
					// The window is plus or minus 300000 ms: for Date 1000000, any stored time
					// from 700000 to 1300000 counts as a duplicate, and the loop stops at the
					// first one.
					if (tmpnum.equals(PhoneNum) && callInfo.getDatetime()>=Date-5*60*1000&&callInfo.getDatetime()<=Date+5*60*1000) {
						bResult = true;
						break;
					}
				}
			} catch (Exception e) {

			} finally {
				cursor.close();
			}
		}
		return bResult;
	}
	private Cursor getCallTransCursorA() {
		String sql = "select " + FIELDS + " from " + TABLE_NAME;		
			// Only rows stored without a transfer id, marked by -1, are candidates for the
			// time-window duplicate check.
			sql += " where c_transferid=-1";	
		return query(sql, null);
	}
	public ContentValues addCallTransInfo(Context ctx,CallTransItemInfo info) {
		ContentValues values = null;
		if (info != null) {
			values = new ContentValues();
			// A contact lookup runs only when the item has no name yet, and a found name is
			// written back onto the item itself as well as into the values.
			if(TextUtils.isEmpty(info.getContactname())){
			ContactItemInfo tmpcontact = ContactsManager.getContactByNum(ctx,
					info.getContactphone());
			String callname = null;
			if(tmpcontact != null){
				callname = tmpcontact.getName();
			}			
				
			if (callname != null) {
				info.setContactname(callname);
			}
			}
			int isvoice = 0;
			// c_isvoice is 1 whenever a message path is present; getCountCallCursor groups on this
			// flag.
			if(!TextUtils.isEmpty(info.getMessagepath())){
				isvoice =1;
			}

			// c_ringtype comes from the contact type lookup at insert time and is not refreshed
			// later; getBlockCallCursor filters on it.
			values.put("c_ringtype", ContactInfoManager.getInstance(ctx).getContactTypeByNum(info.getContactphone()));
			values.put("c_transferid", info.getTransferid());
			values.put("c_contactphone", info.getContactphone());
			values.put("c_isvoice", isvoice);
			values.put("c_contactname", info.getContactname());
			values.put("c_messagepath", info.getMessagepath());
			values.put("c_datetime", info.getDatetime());
			values.put("c_state", info.getState());
			
			values.put("c_type", info.getType());
			values.put("c_contenttype", info.getContenttype());
			values.put("c_calledphone", info.getCalledPhone());
			values.put("c_phoneid", info.getPhoneId());
			values.put("c_duration", info.getResDuration());
		}

		return values;
	}

	/**
	 * 增加通话记录，过滤更新或保存的信息
	 * 
	 * @param histrory
	 * @return
	 */
	@Override
	public boolean addCallTrans_Filter(Context ctx, CallTransItemInfo histrory) {
		boolean bSave = false;
		ContentValues tmp = null;
		int count = 0;
		boolean canSave = false;
		if (histrory != null) {
		
				// A row with the same transfer id blocks the insert; for transfer id 0 the cursor
				// is the whole table, so the insert happens only when the table is empty.
				Cursor cursor = getCallTransCursor(histrory.getTransferid());
				if (cursor != null) {
					count = cursor.getCount();
					cursor.close();
				}
				if (count <= 0) {
					// With no id clash, the insert still skips a record whose number matches a row
					// with transfer id -1 within five minutes; the method returns false in both
					// skip cases.
					if(findCallTrans(histrory.getDatetime(),histrory.getContactphone())){
						canSave = false;
					}else{
						canSave = true;						
					}					
					if (canSave) {
						tmp = addCallTransInfo(ctx,histrory);
						bSave = insert(TABLE_NAME, null, tmp) > 0 ? true : false;
					}
				} 
		}
		return bSave;
	}
	
	/**
	 * 增加通话记录，直接存储，无过滤
	 * 
	 * @param histrory
	 * @return
	 */
	@Override
	public boolean addCallTrans_NoFilter(Context ctx, CallTransItemInfo histrory) {
		boolean bSave = false;
		ContentValues tmp = null;
		int count = 0;
		if (histrory != null) {

			// A transfer id of -1 skips the existence check, so such records are always inserted.
			if (histrory.getTransferid() != -1) {
				Cursor cursor = getCallTransCursor(histrory.getTransferid());
				if (cursor != null) {
					count = cursor.getCount();
					cursor.close();
				}
			}
			if (count <= 0) {
				tmp = addCallTransInfo(ctx, histrory);
				bSave = insert(TABLE_NAME, null, tmp) > 0 ? true : false;
			} else {
				// An existing row with the same transfer id counts as success without inserting
				// again.
				bSave = true;
			}
		}
		return bSave;
	}
	
	/**
	 * 取出黑名单来电，按联系人分组
	 */
	@Override
	public List<CallTransItemInfo> getBlockCalllist() {
		List<CallTransItemInfo> callInfos = null;

		Cursor cursor = getBlockCallCursor();
		if (cursor != null) {
			try {
				callInfos = new ArrayList<CallTransItemInfo>();
				while (cursor.moveToNext()) {
					CallTransItemInfo callInfo = fetchDataFromCursorA(cursor);
					callInfos.add(callInfo);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				cursor.close();
			}
		}

		return callInfos;
	}

	/**
	 * 取出通话明细记录
	 */
	@Override
	public List<CallTransItemInfo> getDetailCalllist(CallTransItemInfo callInfo) {
		List<CallTransItemInfo> callInfos = null;
		// callInfo must be non-null; only its contact phone is used to select rows.
		Cursor cursor = getDetailCallCursor(callInfo.getContactphone());
		if (cursor != null) {
			try {
				callInfos = new ArrayList<CallTransItemInfo>();
				while (cursor.moveToNext()) {
					CallTransItemInfo callInfoi = fetchDataFromCursorB(cursor);
					callInfos.add(callInfoi);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				cursor.close();
			}
		}
		// Marks only the non-voice rows as read, and runs after the cursor is closed, so the
		// returned items still show each row's readed value from before this call.
		markReadCalllist(callInfo, false);

		return callInfos;
	}

	@Override
	public void markReadCalllist(CallTransItemInfo callInfoItemInfo, boolean bvoice) {
		// setTransactionSuccessful is reached only if execute does not throw; a swallowed
		// SQLiteConstraintException leaves the transaction uncommitted, and other exceptions
		// propagate after endTransaction.
		db.beginTransaction();
		try {
			String sql = "";
			if (bvoice) {
				sql = "update " + TABLE_NAME
						+ " set c_readed = 1 " + " where c_contactphone='"
						+ escapeSql(callInfoItemInfo.getContactphone()) + "'";
				// In SQL a NULL c_messagepath matches neither the != '' nor the = '' test, so rows
				// stored with a null path are marked read by neither branch.
				sql += " and c_messagepath!=''";
			} else {
				sql = "update " + TABLE_NAME
						+ " set c_readed = 1 " + " where c_contactphone='"
						+ escapeSql(callInfoItemInfo.getContactphone()) + "'";
				sql += " and c_messagepath=''";
			}
			execute(sql);
			db.setTransactionSuccessful();
		} catch (SQLiteConstraintException se) {

		} finally {
			db.endTransaction();
		}
	}


	/**
	 * 设置接听状态
	 * 
	 * @param callInfoItemInfo
	 * @param state
	 * @return
	 */
	public boolean setCallState(CallTransItemInfo callInfoItemInfo, int state) {
		ContentValues values = new ContentValues();
		values.put("c_state", state);
		// Returns true only when at least one row with that _id was updated.
		return update(TABLE_NAME, values,
				"_id=" + callInfoItemInfo.get_id(), null) > 0;
	}

	/**
	 * 取最新的一条通话记录
	 */
	@Override
	public CallTransItemInfo getLastestCall() {
		Cursor cursor = getLastestCallCursor();
		CallTransItemInfo callInfoItemInfo = null;
		if (cursor != null) {
			try {
				if (cursor.moveToNext()) {
					// The cursor holds at most one row, so a single move is enough; null comes
					// back when the table is empty.
					callInfoItemInfo = fetchDataFromCursorB(cursor);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				cursor.close();
			}
		}

		return callInfoItemInfo;
	}

	/**
	 * 取已读和未读的数量
	 */
	@Override
	public CallStateCountInfo getCallStateCount(String phonenum) {
		CallStateCountInfo callstateinfo = new CallStateCountInfo();

		Cursor cursor = getCountCallCursor(phonenum);
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {

					int isvoice = cursor.getInt(cursor
							.getColumnIndex("c_isvoice"));
					int callcount = cursor.getInt(cursor
							.getColumnIndex("callcount"));
					int readed = cursor.getInt(cursor
							.getColumnIndex("c_readed"));
					// Set rather than add is enough because the grouped query returns each
					// c_isvoice and c_readed pair once; any c_isvoice other than 1 counts as a
					// call, and any c_readed other than 1 counts as unread.
					if (isvoice == 1) {
						if (readed == 1) {
							callstateinfo.setVoicereadcount(callcount);
						} else {
							callstateinfo.setVoiceunreadcount(callcount);
						}

					} else {
						if (readed == 1) {
							callstateinfo.setCallreadcount(callcount);
						} else {
							callstateinfo.setCallunreadcount(callcount);							
						}
					}
				}

			} catch (Exception e) {

			} finally {
				cursor.close();
			}
		}

		return callstateinfo;
	}

	/**
	 * 标记为已读
	 */
	@Override
	public void markReadCall(CallTransItemInfo callInfoItemInfo) {
		db.beginTransaction();
		try {
			String sql = "";
			sql = "update " + TABLE_NAME
					+ " set c_readed = 1 "
					+ " where c_transferid=" + callInfoItemInfo.getTransferid();
			execute(sql);
			db.setTransactionSuccessful();
		} catch (SQLiteConstraintException se) {

		} finally {
			db.endTransaction();
		}
	}

	@Override
	public CallTransInfo getLocalMissCall(Context ctx) {
		CallTransInfo resultInfo = new CallTransInfo();
		// The result always has code 1, and its list is empty rather than null when nothing
		// matches.
		resultInfo.setCode(1);;
		List<CallTransItemInfo> infos=new ArrayList<CallTransItemInfo>();
		// A null projection returns every column and an empty selection every row, in the default
		// sort order of the call log.
		Cursor cursor = 	ctx.getContentResolver().query(  
				CallLog.Calls.CONTENT_URI, null, "", null, CallLog.Calls.DEFAULT_SORT_ORDER);
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					CallTransItemInfo info = fetchDataFromCursorC(cursor);
					if( info != null){
						infos.add(info);
					}
				}

			} catch (Exception e) {

			} finally {
				cursor.close();
			}
		}

		resultInfo.setList(infos);
		return resultInfo;
	}
	
	@Override
	public void refreshCallList(Context ctx) {
		Cursor cursor = getDistinctPhonenumCursor();
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					String Phonenum = cursor.getString(cursor
							.getColumnIndex("c_contactphone"));
					ContactItemInfo tmpcontact = ContactsManager.getContactByNum(ctx,
							Phonenum);
					// A contact whose name is null leaves the stored name unchanged, while a
					// number with no contact gets the number itself as its name.
					if (tmpcontact != null) {
						String callname = tmpcontact.getName();
						if (callname != null) {
							updateCalllistName(Phonenum, callname);
						}
					} else {	
						updateCalllistName(Phonenum, Phonenum);						
					}
				}
			} catch (Exception e) {

			} finally {
				cursor.close();
			}
		}
	}

	private void updateCalllistName(String phonenum, String contactName) {
		db.beginTransaction();
		try {
			String sql = "";
			// Both name and phone are escaped, so names containing an apostrophe keep the
			// statement valid.
			sql = "update " + TABLE_NAME + " set c_contactname = '"
					+ escapeSql(contactName) + "'" + " where c_contactphone='" + escapeSql(phonenum)
					+ "'";
			execute(sql);
			db.setTransactionSuccessful();
		} catch (SQLiteConstraintException se) {

		} finally {
			db.endTransaction();
		}
	}

	/**
	 * 删除联系人通话记录，datetime为0时删除该号码的全部记录
	 * 
	 * @param phonenum
	 * @param datetime
	 */
	@Override
	public void deleteCalllistByPhonenum(String phonenum,long datetime) {
		db.beginTransaction();
		try {
			String sql = "";
			// A datetime of 0 deletes every row for the number; any other value deletes only rows
			// whose c_datetime matches it to the millisecond.
			if (datetime == 0) {
				sql = "delete from " + TABLE_NAME + " " + " where c_contactphone='"
						+ escapeSql(phonenum) + "'";
			} else {
				sql = "delete from " + TABLE_NAME + " " + " where c_contactphone='"
						+ escapeSql(phonenum) + "' and c_datetime=" + datetime;
			}

			execute(sql);
			db.setTransactionSuccessful();
		} catch (SQLiteConstraintException se) {

		} finally {
			db.endTransaction();
		}
	}
	
	 public void deleteTransferidIdByPhonenum(String phonenum,int transid){
		db.beginTransaction();
		try {
			String sql = "";
			if (transid == 0) {
				// Deletes every row whose c_transferid equals transid, in the same transaction
				// pattern as the other writes.
				sql = "delete from " + TABLE_NAME + " " + " where c_transferid='"
						+ transid + "'";
			} else {
				sql = "delete from " + TABLE_NAME + " " + " where c_transferid='"
						+ transid + "'";
			}

			execute(sql);
			db.setTransactionSuccessful();
		} catch (SQLiteConstraintException se) {

		} finally {
			db.endTransaction();
		}
}
	 
	/**
	 * 取出联系人通话记录的id，timetag为0时取全部id并以"|"分隔
	 */
	@Override
	public String getIdsByPhonenum(String phonenum,long timetag) {
		String strResultId = "";
		 
		Cursor cursor = getDetailCallCursor(phonenum);
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					CallTransItemInfo callInfoi = fetchDataFromCursorB(cursor);
					// Rows with a transfer id of 0 or below, such as the -1 records, are left out
					// of the result.
					if(callInfoi.getTransferid() > 0){
						if(timetag == 0){
							if(strResultId.equals("")){
								strResultId = String.valueOf(callInfoi.getTransferid());
							}else{
								// Rows come newest first, so transfer ids 9 and 5 stored in that
								// time order produce 9|5.
								strResultId += "|" + String.valueOf(callInfoi.getTransferid()) ;
							}
						}else{
							// Each match overwrites the previous one, so when several rows share
							// timetag the id of the last one read, the oldest, is kept; with no
							// match the result is an empty string.
							if(callInfoi.getDatetime() == timetag)
							{
								strResultId = String.valueOf(callInfoi.getTransferid());								
							}							
						}						
					}					
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				cursor.close();
			}
		}

		return strResultId;
	}
	
	
	/**
	 * 通过手机ID和类型取消息列表
	 */
	@Override
	public CallTransInfo getCallListByPhoneId(int phoneid,int type) {
		CallTransInfo resultInfo = new CallTransInfo();
		// Both phone-id list methods return code 1000 with a list that is empty rather than null
		// when nothing matches.
		resultInfo.setCode(1000);
		List<CallTransItemInfo> infos=new ArrayList<CallTransItemInfo>();
		Cursor cursor = getCallByPhoneIdCursor(phoneid,type);
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					// fetchDataFromCursor includes _id, so these items can be passed to
					// setCallState, but it does not read c_readed.
					CallTransItemInfo info = fetchDataFromCursor(cursor);
					if( info != null){
						infos.add(info);
					}
				}

			} catch (Exception e) {

			} finally {
				cursor.close();
			}
		}

		resultInfo.setList(infos);
		return resultInfo;
	}
	
	/**
	 * 通过手机ID取某人的会话
	 */
	@Override
	public CallTransInfo getCallListByPhonenum(int phoneid,String Phonenum) {
		CallTransInfo resultInfo = new CallTransInfo();
		resultInfo.setCode(1000);
		List<CallTransItemInfo> infos=new ArrayList<CallTransItemInfo>();
		Cursor cursor = getCallByPhoneIdCursor(phoneid,Phonenum);
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					// Rows are limited to the given phone id and exact contact number, newest
					// first.
					CallTransItemInfo info = fetchDataFromCursor(cursor);
					if( info != null){
						infos.add(info);
					}
				}

			} catch (Exception e) {

			} finally {
				cursor.close();
			}
		}

		resultInfo.setList(infos);
		return resultInfo;
	}
}

package com.base.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地数据库 NBoxSVM.db: 建立各 DAO 读写的表
 */
public class DBUtil extends SQLiteOpenHelper {

	public DBUtil(Context context, String name, CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// 留言和未接来电, c_type 1 来电 2 留言
		db.execSQL("create table if not exists call_trans_info (_id integer primary key autoincrement,"
				+ "c_transferid integer, c_phoneid integer, c_duration integer, c_calledphone text,"
				+ "c_contactphone text, c_contactname text, c_messagepath text default '',"
				+ "c_datetime integer, c_state integer default 0, c_readed integer default 0,"
				+ "c_contenttype integer default 0, c_type integer, c_ringtype integer default 0,"
				+ "c_isvoice integer default 0)");
		// 联系人, con_type 1 VIP 2 黑名单 3 陌生号码
		db.execSQL("create table if not exists contact_info (_id integer primary key autoincrement,"
				+ "id integer, con_id integer, con_name text, con_pic text, con_ringtype integer,"
				+ "con_ringpath text, con_ismail integer, con_notifi integer, con_isgroup integer,"
				+ "con_type integer, con_infocount integer, con_time text, recode_time text)");
		// 联系人的号码
		db.execSQL("create table if not exists phone_list (_id integer primary key autoincrement,"
				+ "id integer, con_type integer, con_phone text)");
		// 免打扰场景, c_begin/c_end 为秒
		db.execSQL("create table if not exists scene_info (_id integer primary key autoincrement,"
				+ "c_id integer, c_type integer, c_phoneId integer, c_name text, c_repeat integer,"
				+ "c_begin integer, c_end integer, c_passgroup integer, c_reply integer,"
				+ "c_voicd_id integer, c_address_id integer, c_enable integer)");
		// 免打扰地点
		db.execSQL("create table if not exists address_info (_id integer primary key autoincrement,"
				+ "m_address_id integer, m_enable integer, m_name text, m_lat text, m_lng text,"
				+ "m_radius integer, m_bsicCodes text)");
		// 问候语
		db.execSQL("create table if not exists salutation_info (_id integer primary key autoincrement,"
				+ "s_id integer, s_name text, s_ring_path text, s_check_state integer)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}

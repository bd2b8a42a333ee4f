package com.torvira.comm.record.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 已购记录数据库: 建立 HasBoughtDao、GoodsInfoDao 读写的表, 一个应用共用一个实例
 */
public class DBHelper extends SQLiteOpenHelper {

	private static DBHelper mInstance;
	private final Context mContext;

	private DBHelper(Context context, String name, CursorFactory factory, int version) {
		super(context, name, factory, version);
		mContext = context;
	}

	public static synchronized DBHelper getInstance(Context context, String name,
			CursorFactory factory, int version) {
		if (mInstance == null || mInstance.mContext != context.getApplicationContext()) {
			mInstance = new DBHelper(context.getApplicationContext(), name, factory, version);
		}
		return mInstance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// 购买及其他记录, gid 为 "cid;type;goodsid", recordType 0 为已购, 其他为 record_info 的 id
		db.execSQL("create table if not exists goodRecord (puid text, gid text,"
				+ " recordType integer, orderId text, boughtDate text)");
		// 商品信息, id 与 gid 同为 "cid;type;goodsid"
		db.execSQL("create table if not exists goods_info (name text, synopsis text, picpath text,"
				+ " type integer, cid integer, isnew integer, goodsid integer, id text)");
		// 记录类别, 名称不重复
		db.execSQL("create table if not exists record_info (id integer primary key autoincrement,"
				+ " recName text unique)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}

/*
 * Wraps one writable SQLite database, opened through DBHelper in the constructor, behind thin
 * helpers that subclasses call for raw queries, inserts, updates, deletes and scalar reads.
 * Transactions are explicit: call beginTransaction, then either commit to keep the changes or
 * rollback to drop them. dispose closes the connection, after which the helpers should not be
 * used.
 */
package com.torvira.comm.record.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torvira.comm.record.db.DBHelper;

/**
 * 作为所有数据访问的基类
 * 封装了一些数据库操作
 */
public class BaseDao {
	private SQLiteDatabase db;
	/**
	 * Passed to DBHelper as the schema version for the database file named below.
	 */
	private static final int DATABASE_VERSION = 2;
	//数据库名称
	private static final String DATABASENAME = "has_bounght.db";
	private Context mContext;
	//构造方法传载上下文，打开可写数据库
	public BaseDao(Context mContext){
		this.mContext = mContext;
		DBHelper helper = DBHelper.getInstance(this.mContext, DATABASENAME, null, DATABASE_VERSION);
		db = helper.getWritableDatabase();
	}
	
	public void beginTransaction(){
		 db.beginTransaction(); 
	}
	
	
	/**
	 * Marking success before endTransaction is what makes the work persist; endTransaction alone,
	 * as in rollback, discards it.
	 */
	public void commit(){
		 db.setTransactionSuccessful();
		 db.endTransaction(); 
	} 
	
	
	protected int delete(String tabName, String whereClause, String[] whereArgs) throws android.database.SQLException{
		return db.delete(tabName, whereClause, whereArgs);
	}
	//资源释放
	public void dispose(){
		if(db != null && db.isOpen()){
			db.close();
		}
	}
	//执行sql
	protected void execute(String sql) throws android.database.SQLException{
		db.execSQL(sql);
	}

	/**
	 * Reads column 0 of the first row as an int; returns 0 when the cursor is null or empty, so a
	 * missing row and a real zero look the same.
	 */
	protected int getScalarValue(String sql, String[] whereArgs){
		int ndtValue = 0;
		Cursor cursor = query(sql, whereArgs);
		if(cursor != null){
			if(cursor.getCount() > 0){
				cursor.moveToFirst();
				ndtValue = cursor.getInt(0);
			}
			cursor.close();
		}
		
		return ndtValue;
	}
	
	
	protected long insert(String tabName, String nullColumnHack, ContentValues args) throws android.database.SQLException{
		return db.insertOrThrow(tabName, nullColumnHack, args);
	}
	
	public int isCreateTable(String TableName) {
		// Counts sqlite_master tables with this name, so the result is 1 when the table exists and
		// 0 when it does not.
		return getScalarValue("Select Count(*) From sqlite_master Where type='table' And name=?", new String[]{String.valueOf(TableName)});
	}
	
	protected Cursor query(String sql, String[] whereArgs){
		return db.rawQuery(sql, whereArgs);
	}
	
	protected Cursor query(String tabName, String[] cols, String whereClause, String[] whereArgs){
		return db.query(tabName, cols, whereClause, whereArgs, null, null, null);
	}
	
	public void rollback(){
		 db.endTransaction(); 
	}
	
	
	protected int update(String tabName, ContentValues v, String whereClause, String[] whereArgs) throws android.database.SQLException{
		return db.update(tabName, v, whereClause, whereArgs);
	}
}

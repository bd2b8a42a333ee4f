/*
 * Provides the SQLite access that every DAO shares. One static database handle is opened by the
 * first constructor call and then reused by all instances and subclasses. Thin wrappers around
 * that handle turn constraint errors into zero results. dispose closes the handle, after which the
 * next constructor call opens it again.
 */
package com.torvira.callassistant.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.base.util.DBUtil;

public class DateBaseDao {
	private static final int DATABASE_VERSION = 1;
	private Context mContext;
	/**
	 * Shared across all instances; null until the first DAO is built and again after dispose.
	 */
	public static SQLiteDatabase db = null;
	
	public DateBaseDao(Context context) {
		mContext = context;
		
		init(context);
	}

	/**
	 * Static synchronization stops two DAOs created at once on separate threads from both opening
	 * the file.
	 */
	private synchronized static void init(Context context){


		if(db == null){
			DBUtil dbUtil = new DBUtil(context,"NBoxSVM.db",null,DATABASE_VERSION);
			db = dbUtil.getWritableDatabase();
			if(db != null){
				Log.i("DateBaseDao", "DateBaseDao");
			}
		}
	}
	
  protected void execute(String sql) throws SQLException{
		try {
			// Any exception is absorbed here, so callers never see a failed statement.
			db.execSQL(sql);
		} catch (Exception e) {

		}
	}
	
	protected int delete(String table,String whereClause,String[] whereArgs){
		int result = 0;
		try {
			result = db.delete(table, whereClause, whereArgs);
		} catch (SQLiteConstraintException e) {}
		return result;
	}
	
	/**
	 * Returns 0 on a constraint error and SQLiteDatabase.insert's -1 on other failures; callers
	 * test for a result above 0 to detect success.
	 */
	protected long insert(String table,String nullColumnHack,ContentValues values) throws SQLException{
		long result = 0L;
		try {
			result = db.insert(table, nullColumnHack, values);
		} catch (SQLiteConstraintException e) {}
		return result;
	}
	
	protected int update(String table,ContentValues values,String whereClause,String[] whereArgs){
		int result = 0;
		try {
			result = db.update(table, values, whereClause,whereArgs);
		} catch(SQLiteConstraintException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	protected Cursor query(String sql, String[] selectionArgs){
		return db.rawQuery(sql, selectionArgs);
	}
	
	protected Cursor query(String table, String[] columns, String selection,
			String[] selectionArgs){
		return db.query(table, columns, selection, selectionArgs, null, null,null);
	}
	
	/**
	 * Reads column 0 of the first row, or returns 0 when there is no row.
	 */
	protected int getScalarValue(String sql, String[] selectionArgs){
		int ret = 0;
		Cursor c = query(sql, selectionArgs);
		if( c != null ){
			if(c.getCount() > 0){
				c.moveToFirst();
				ret = c.getInt(0);
			}
			c.close();
		}
		
		return ret;
	}
	
	/**
	 * Counts sqlite_master entries of type table with this name, giving 1 when the table exists
	 * and 0 otherwise.
	 */
	public int isCreateTable(String tableName){
		String sql= "Select Count(*) From sqlite_master Where type='table' And name=?";
		return getScalarValue(sql, new String[] { tableName });
	}
	
	public static void dispose()
	{
		if(db!=null)
		{
			synchronized (db) {
				if(db!=null && db.isOpen())
				{
					db.close();
				}
			}
		}
		db = null;
	}
	
	

}

/*
 * Reads and writes rows of the scene_info table through the query, update, insert, delete and
 * execute helpers inherited from DateBaseDao, and turns each row into a SceneItemInfo. Private
 * cursor builders each produce a select over FIELDS with one filter: id, type, type plus enable, a
 * time point or window, or address. The public readers walk that cursor with fetchDataFromCursor,
 * close it in finally, and usually wrap the list in a SceneInfo. Writers build their values with
 * addSceneContentValues, and addScene checks c_id before inserting, which syncSceneInfos relies on
 * after clearing one type.
 */
package com.torvira.callassistant.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.text.TextUtils;
import android.util.Log;

import com.torvira.callassistant.bean.SceneInfo;
import com.torvira.callassistant.bean.SceneInfo.SceneItemInfo;
import com.torvira.callassistant.dao.impl.SceneInfoDaoImpl;

import java.util.ArrayList;
import java.util.List;

public class SceneInfoDao extends DateBaseDao implements SceneInfoDaoImpl{
	private static final String TABLE_NAME = "scene_info";
	/**
	 * Shared column list for every select, so fetchDataFromCursor can look each column up by name
	 * from any of the cursors built here.
	 */
	private static final String FIELDS ="_id,c_id,c_type,c_phoneId,c_name,c_repeat,c_begin,c_end,c_passgroup," +
			"c_reply,c_voicd_id,c_address_id,c_enable";
	
	
	public SceneInfoDao(Context context) {
		super(context);
	}
	
	/**
	 * Matches rows by c_id; addScene uses it only as an existence check, counting rows, and
	 * getSceneInfo reads the first match.
	 */
	private Cursor getSceneCursor(int scene_id){
		String sql =null;
		sql = "select "+FIELDS+" from "+ TABLE_NAME;
		sql += " where c_id ="+scene_id;
		return query(sql, null);
	}
	
	private Cursor getSceneCursor(){
		String sql =null;
		sql = "select "+FIELDS+" from "+ TABLE_NAME;
		return query(sql, null);
	}
	
	private Cursor getSceneCursorByType(int type){
		String sql =null;
		sql = "select "+FIELDS+" from "+ TABLE_NAME;
		sql += " where c_type="+String.valueOf(type);
		return query(sql, null);
	}
	
	/**
	 * 查找c_type=2情景模式-定时
	 * @param ctime
	 * @return
	 */
	private Cursor getSceneEnabledCursor(long ctime){
		String sql =null;
		sql = "select "+FIELDS+" from "+ TABLE_NAME;
		// Both bounds are inclusive: with c_begin=100 and c_end=200, a ctime of 100 or 200 matches
		// while 201 does not.
		sql += " where c_type=2 and c_enable=1 and c_begin<="+String.valueOf(ctime)+" and c_end>="+String.valueOf(ctime);
		//  begin <  ctime < end 
		return query(sql, null);
	}
	
	/** 查找c_type=1情景模式-临时
	 * @param ctime
	 * @return
	 */
	private Cursor getSceneEnabledCursorA(long ctime){
		String sql =null;
		sql = "select "+FIELDS+" from "+ TABLE_NAME;
		sql +=" where c_type=1 and c_enable=1 and c_begin<="+String.valueOf(ctime)+"" +
				" and c_end>="+String.valueOf(ctime);
		return query(sql, null);
	}
	
	/** 查找c_type=1情景模式-临时
	 * 结束时间小于当前时间的关设置为 0
	 * @param ctime
	 * @return
	 */
	private boolean getUpdateEnabledCursorA(long ctime,int enable){
		long v= 0 ;
		ContentValues cv = new ContentValues();
		cv.put("c_enable", enable); //关闭为0  情景模式-临时
		// Matches enabled temporary scenes whose end is at or before ctime, e.g. c_end=500 with
		// ctime=500 is changed; returns true when at least one row was updated.
		v = update(TABLE_NAME,cv," c_type=1 and c_enable=1 and c_begin<="+String.valueOf(ctime)+"" +
				" and c_end<="+String.valueOf(ctime),null);
		return v>0?true:false ;
	}
	
	/**
	 * 按c_id设置c_type=2情景模式的开关
	 * @param cid
	 * @param enable
	 * @return
	 */
	private boolean getUpdateEnabledCursorIds(int cid,int enable){
		long v= 0 ;
		ContentValues cv = new ContentValues();
		cv.put("c_enable", enable); //关闭为0
		// The c_type=2 condition means an id that belongs to a scene of another type is left
		// unchanged and the method returns false.
		v = update(TABLE_NAME,cv," c_type=2 and c_id="+String.valueOf(cid),null);
		return v>0?true:false ;
	}
	/**
	 * 查找c_type=4情景模式-本地  加载查询为开启情景模式
	 * @return
	 */
	private Cursor getSceneEnabledCursorB(){
		String sql =null;
		sql = "select "+FIELDS+" from "+ TABLE_NAME;
		sql += " where c_type=4 and c_enable=1";
		return query(sql, null);
	}
	
	private Cursor getSceneByAddressCursor(int addressid){
		String sql =null;
		sql = "select "+FIELDS+" from "+ TABLE_NAME;
		sql += " where c_address_id="+String.valueOf(addressid);
		return query(sql, null);
	}
	
			
	/**
	 * Reads the row the cursor currently points at, so the caller must have moved it onto a row
	 * first; setModify(false) marks the bean as matching what is stored.
	 */
	private SceneItemInfo fetchDataFromCursor(Cursor cursor){
		SceneItemInfo scene = new SceneItemInfo();
		scene.setEnable(cursor.getInt(cursor.getColumnIndex("c_enable")));
		scene.setId(cursor.getInt(cursor.getColumnIndex("c_id")));
		scene.setType(cursor.getInt(cursor.getColumnIndex("c_type")));
		scene.setPhoneId(cursor.getInt(cursor.getColumnIndex("c_phoneId")));
		scene.setName(cursor.getString(cursor.getColumnIndex("c_name")));
		scene.setRepeat(cursor.getInt(cursor.getColumnIndex("c_repeat")));
		scene.setBegin(cursor.getLong(cursor.getColumnIndex("c_begin")));
		scene.setEnd(cursor.getLong(cursor.getColumnIndex("c_end")));
		scene.setPassGroup(cursor.getInt(cursor.getColumnIndex("c_passgroup")));
		scene.setVoicd_id(cursor.getInt(cursor.getColumnIndex("c_voicd_id")));
		scene.setAddress_id(cursor.getInt(cursor.getColumnIndex("c_address_id")));
		scene.setModify(false);
		return scene;
	}
	
	
	@Override
	public List<SceneItemInfo> getSceneInfos() {
		// Returns null only when query gives no cursor; otherwise a list, empty when the table has
		// no rows, holding the rows read before any exception.
		List<SceneItemInfo> sceneInfos = null;
		Cursor cursor = getSceneCursor();
		if (cursor == null) {
			return sceneInfos;
		}
		try{
			sceneInfos = new ArrayList<SceneItemInfo>();
			while (cursor.moveToNext()) {
				sceneInfos.add(fetchDataFromCursor(cursor));
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			cursor.close();
		}
		
		return sceneInfos;
	}

	/**
	 * @param sceneId
	 * @description    代表启动还是停用
	 */
	public boolean startScene(String sceneId, int enable) {
		boolean result = false;
		ContentValues cv =null;
		if (sceneId != null) {
			cv = new ContentValues();
			cv.put("c_enable", enable);
		}
		// The id is passed as a bound argument, so no quoting of sceneId is needed here.
		result = (update(TABLE_NAME, cv, "c_id=?",
				new String[] { sceneId } ) > 0);
		
		return result;
	}
	
	/**
	 * 配置情景模式
	 * @param activeSceneIds
	 * @param closeSceneIds
	 * @return
	 */
	public boolean configScene(String activeSceneIds, String closeSceneIds){
		boolean result = false;
		
		// TextUtils.isEmpty skips a null or empty group; each comma-separated id is updated on its
		// own, and result keeps only the outcome of the last update run, so "3,9" where only 3
		// exists yields false.
		if (!TextUtils.isEmpty(activeSceneIds)) {
			ContentValues cv = null;
			cv = new ContentValues();
			cv.put("c_enable", 1);
			String[] idArray = activeSceneIds.split(",");
			for (int i = 0; i < idArray.length; i++) {
				result =  (update(TABLE_NAME, cv, "c_id=?",
						new String[] { idArray[i] } ) > 0);
			}
		}
		
		// Runs after the activation loop, so an id listed in both strings ends with c_enable=0;
		// with both strings empty the method returns false.
		if (!TextUtils.isEmpty(closeSceneIds)) {
			ContentValues cv = null;
			cv = new ContentValues();
			cv.put("c_enable", 0);
			String[] idArray = closeSceneIds.split(",");
			for (int i = 0; i < idArray.length; i++) {
				result =  (update(TABLE_NAME, cv, "c_id=?",
						new String[] { idArray[i] } ) > 0);
			}
		}
		return result;
	}

	public boolean startScene(SceneItemInfo sceneInfo) {
		boolean result = false;
		ContentValues cv =null;
		if (sceneInfo != null) {
			cv = new ContentValues();
			cv.put("c_enable", 1);
		}
		result = (update(TABLE_NAME, cv, "c_id=?",
				new String[] { String.valueOf(sceneInfo.getId()) } ) > 0);
		
		return result;
	}
	@Override
	public boolean updateScene(SceneItemInfo scene) {
		
		boolean value_back = false;
	
		// Every mapped column is rewritten, c_id included, using the bean's own id both as a value
		// and as the key.
		ContentValues cv = addSceneContentValues(scene);
	
		String where = "c_id=?";
		String[] whereVals = new String[] { String.valueOf(scene.getId()) };
		value_back = (update(TABLE_NAME, cv, where, whereVals) > 0);
		return value_back;
	}
	
	/**
	 * 添加/更新情景模式的操作值
	 * 
	 * @param scene
	 * @return
	 */
	private ContentValues addSceneContentValues(SceneItemInfo scene) {
		ContentValues cv = null;
		if (scene != null) {
			cv = new ContentValues();
			// Holds the same columns for insert and update, so a field added to the bean must be
			// put here and read back in fetchDataFromCursor to round-trip.
			cv.put("c_id", scene.getId());
			cv.put("c_name", scene.getName());
			cv.put("c_type", scene.getType());
			cv.put("c_phoneId", scene.getPhoneId());
			cv.put("c_repeat", scene.getRepeat());
			cv.put("c_begin", scene.getBegin());
			cv.put("c_end", scene.getEnd());
			cv.put("c_passgroup", scene.getPassGroup());
			cv.put("c_voicd_id", scene.getVoicd_id());
			cv.put("c_address_id", scene.getAddress_id());
			cv.put("c_enable", scene.getEnable());
		}
		return cv;
	}
	

	@Override
	public boolean addScene(SceneItemInfo scene){
		boolean isSuccess = false;
		// An existing row with the same c_id makes this return false without writing; only when
		// the count is zero does it insert and report success from the returned row id being
		// positive.
		Cursor cursor = getSceneCursor(scene.getId());
		int count = 0;
		if(cursor != null){
			count = cursor.getCount();
			cursor.close();
		}
		
		if(count <= 0){//insert
			long id = insert(TABLE_NAME, null, addSceneContentValues(scene));
			isSuccess = (id > 0);
		}
		return isSuccess;
	}

	@Override
	public boolean delSceneById(long id) {
		boolean value  = (delete(TABLE_NAME,  "c_id=?",
				new String[] { String.valueOf(id) }) > 0);
		return value;
	}
	
	
	/**
	 * 根据名称  查询情景模式信息  
	 */
	@Override
	public SceneItemInfo selSceneInfoByName(String cname){
		String sql = "select "+FIELDS+" from "+ TABLE_NAME;
		// With a null or empty name no where clause is added, so the first row of the whole table
		// is returned.
		if (!TextUtils.isEmpty(cname)) {
			// double quotes inside the quoted value are escaped by doubling them
			sql += " where c_name = "+"\""+cname.replace("\"", "\"\"")+"\"" ;
		}
		
		SceneItemInfo scene = null;
		Cursor cursor = query(sql, null);
		try {
			if(cursor != null && cursor.moveToNext()){
				scene = fetchDataFromCursor(cursor);
			}
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}
		return scene;
	}

	@Override
	public SceneItemInfo getSceneInfo(int scene_id) {
		SceneItemInfo scene = null;
		Cursor cursor = getSceneCursor(scene_id);
		if(cursor != null){
			try{
				// Takes only the first row with that c_id; any exception while reading is
				// swallowed and null is returned.
				if(cursor.moveToFirst()){
					scene = fetchDataFromCursor(cursor);
				}
			}catch(Exception e){
			}finally{
				cursor.close();
			}
		}
		return scene;
	}
	
	
	/**
	 * 同步sceneinfo
	 */
	@Override
	public boolean syncSceneInfos(SceneInfo scence_list) {
		boolean result = false;
		if (scence_list == null || scence_list.getList() == null) {
			return false;
		}
		try {
			int addsize = scence_list.getList().size(); 
			if(addsize > 0){
				// The type of the first item decides which rows are deleted, so all stored rows of
				// that type are removed before the items are re-added through addScene. Items of
				// another type are added without clearing their old rows and are skipped when
				// their c_id still exists. An empty list deletes nothing and still returns true.
				// Only SQLiteConstraintException is caught, turning it into false.
				int type = scence_list.getList().get(0).getType();
				execute("delete from " + TABLE_NAME+ " where c_type="+String.valueOf(type));//删除指定类型的数据
				for (int i = 0; i < addsize; i++) {
					addScene(scence_list.getList().get(i));
				}
			}
			result = true;
		} catch (SQLiteConstraintException e) { 
			Log.i("", e.getMessage());
		}
		return result;
	}
	
	public SceneInfo getFindTypeId(int type,int enable ){
		
		// Always returns a SceneInfo; its list is null when the cursor is null and empty when no
		// row has that type and c_enable value.
		SceneInfo mSceneInfo = new  SceneInfo();
		List<SceneItemInfo> sceneInfos = null;
		Cursor cursor = getFindType(type,enable);
		if (cursor != null) {
			try {
				sceneInfos = new ArrayList<SceneItemInfo>();
				while (cursor.moveToNext()) {
					sceneInfos.add(fetchDataFromCursor(cursor));
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if(cursor!=null){//不为空
					cursor.close();
				}
			}
		}
		mSceneInfo.setList(sceneInfos);
		
		return mSceneInfo;
	}
	
	
	@Override
	public SceneInfo getSceneInfos(int type) {
		// Same pattern as getFindTypeId but filtered by c_type alone, so enabled and disabled
		// scenes are both included.
		SceneInfo mSceneInfo = new  SceneInfo();
		List<SceneItemInfo> sceneInfos = null;
		Cursor cursor = getSceneCursorByType(type);
		if (cursor != null) {
			try {
				sceneInfos = new ArrayList<SceneItemInfo>();
				while (cursor.moveToNext()) {
					sceneInfos.add(fetchDataFromCursor(cursor));
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				cursor.close();
			}
		}
		mSceneInfo.setList(sceneInfos);
		
		return mSceneInfo;
	}
		
	
	/**
	 * 查询c_type=2 情景模式-定时的  是否有开启的
	 */
	@Override
	public SceneInfo getCommonSceneEnabledInfos(long ctime) {
		// Collects enabled c_type=2 scenes whose begin and end enclose ctime; the wrapped list is
		// null only if the query returned no cursor.
		SceneInfo mSceneInfo = new  SceneInfo();
		List<SceneItemInfo> sceneInfos = null;
		Cursor cursor = getSceneEnabledCursor(ctime);
		if (cursor != null) {
			try {
				sceneInfos = new ArrayList<SceneItemInfo>();
				while (cursor.moveToNext()) {
					sceneInfos.add(fetchDataFromCursor(cursor));
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				cursor.close();
			}
		}
		mSceneInfo.setList(sceneInfos);
		
		return mSceneInfo;
	}
	
	/**
	 * 查询c_type=1 情景模式-临时的  是否有开启的
	 */
	@Override
	public SceneInfo getTempSceneEnabledInfos(long ctime) {
		// Same as the c_type=2 reader but for c_type=1, using the inclusive begin and end bounds
		// of getSceneEnabledCursorA.
		SceneInfo mSceneInfo = new  SceneInfo();
		List<SceneItemInfo> sceneInfos = null;
		Cursor cursor = getSceneEnabledCursorA(ctime);
		if (cursor != null) {
			try {
				sceneInfos = new ArrayList<SceneItemInfo>();
				while (cursor.moveToNext()) {
					sceneInfos.add(fetchDataFromCursor(cursor));
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				cursor.close();
			}
		}
		mSceneInfo.setList(sceneInfos);
		
		return mSceneInfo;
	}
	
	/**
	 * 更新   临时情景模式
	 * @param ctime
	 * @param enable   0
	 * @return
	 */
	public boolean getUpdateEnabledInfos(long ctime,int enable) {
		boolean mSceneInfo = getUpdateEnabledCursorA(ctime,0);
		return mSceneInfo;
	}
	

	/**
	 * 按c_id更新c_type=2情景模式的开关
	 * @param cid
	 * @param enable
	 * @return
	 */
	public boolean getUpdateEnabledInfoId(int cid,int enable) {
		// Delegates to getUpdateEnabledCursorIds, so only rows with c_type=2 and the given c_id
		// can change.
		boolean mSceneInfo = getUpdateEnabledCursorIds(cid,enable);
		return mSceneInfo;
	}
	
	
	
	private Cursor getFindType(int type,int enable){
		String sql =null;
		sql = "select "+FIELDS+" from "+ TABLE_NAME;
		sql += " where c_type="+  String.valueOf(type)+" and c_enable="+enable;
		return query(sql, null);
	}
	
	
	/**
	 * 
	 * 根据type 和 时间段  查找 c_enable=1 且与时间段有交集的情景模式
	 * @param headtime 开始时间
	 * @param endtime 结束时间
	 * @return
	 */
	public SceneInfo getFindTimeEnabledInfos(long headtime,long endtime,int enable,int type) {
		// Returns enabled scenes of the given type whose time range touches the window from
		// headtime to endtime, wrapped like the other readers.
		SceneInfo mSceneInfo = new  SceneInfo();
		List<SceneItemInfo> sceneInfos = null;
		Cursor cursor = getFindTimeEnabled(headtime,endtime,enable,type);
		if (cursor != null) {
			try {
				sceneInfos = new ArrayList<SceneItemInfo>();
				while (cursor.moveToNext()) {
					sceneInfos.add(fetchDataFromCursor(cursor));
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				cursor.close();
			}
		}
		mSceneInfo.setList(sceneInfos);
		
		return mSceneInfo;
	}
	
	
	private Cursor getFindTimeEnabled(long beginTime,long endTime,int enable,int type){
		String sql =null;
		sql = "select "+FIELDS+" from "+ TABLE_NAME;
		// The four OR branches cover a scene inside the window, one that starts before and ends
		// inside it, one that encloses it, and one that starts inside and ends after. For a window
		// of 100 to 200, a scene from 150 to 250 matches the fourth branch, one from 50 to 100
		// matches the second, and one from 50 to 90 matches none.
		sql += " where c_type="+type+" and c_enable=1" +
				" and ( " +
				    " ( c_begin>="+String.valueOf(beginTime)+" and c_end<="+String.valueOf(endTime)+" ) " +
				    " or ( c_begin<="+String.valueOf(beginTime)+" and c_end<="+String.valueOf(endTime)+" and c_end>="+String.valueOf(beginTime)+" ) " +
				    " or ( c_begin<="+String.valueOf(beginTime)+" and c_end>="+String.valueOf(endTime)+" )" +
				    " or ( c_begin>="+String.valueOf(beginTime)+" and c_end>="+String.valueOf(endTime)+" and c_begin<="+String.valueOf(endTime)+" ) " +
				" ) ";
		
		return query(sql, null);
	}
	
	
	
	@Override
	public SceneInfo getAbroadSceneEnabledInfos() {//本地触发式的情景模式
		// Collects every enabled scene with c_type=4, with no time condition.
		SceneInfo mSceneInfo = new  SceneInfo();
		List<SceneItemInfo> sceneInfos = null;
		Cursor cursor = getSceneEnabledCursorB();
		if (cursor != null) {
			try {
				sceneInfos = new ArrayList<SceneItemInfo>();
				while (cursor.moveToNext()) {
					sceneInfos.add(fetchDataFromCursor(cursor));
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				cursor.close();
			}
		}
		mSceneInfo.setList(sceneInfos);
		
		return mSceneInfo;
	}
	
	// 根据地理位置触发的情景模式是否设置
	@Override
	public SceneItemInfo getLocationSceneInfo(int addressId) {
		// Starts from a new empty bean, so when no row has that address the caller gets an empty
		// SceneItemInfo rather than null; only the first matching row is read.
		SceneItemInfo scenceItem = new SceneItemInfo();
		Cursor cursor = getSceneByAddressCursor(addressId);
		if (cursor != null) {
			try {
				if (cursor.moveToNext()) {
					scenceItem =fetchDataFromCursor(cursor);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				cursor.close();
			}
		}
		return scenceItem;
	}
}

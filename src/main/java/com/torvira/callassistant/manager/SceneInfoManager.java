/*
 * Thin facade over SceneInfoDao for reading, writing, syncing and toggling scene records.
 * getInstance replaces the static context and DAO on every call and returns a new manager. Because
 * every manager reads the same static DAO, all of them use the context passed most recently.
 */
package com.torvira.callassistant.manager;

import android.content.Context;

import com.torvira.callassistant.bean.SceneInfo;
import com.torvira.callassistant.dao.SceneInfoDao;

import java.util.List;

/**
 * 场景信息管理类
 */
public class SceneInfoManager {
	private static Context mContext;

	static SceneInfoDao sceneInfoDao;

	/**
	 * Must be called before any instance method, since sceneInfoDao stays null until then.
	 */
	public static synchronized SceneInfoManager getInstance(Context context) {
		mContext = context;
		sceneInfoDao = new SceneInfoDao(mContext);
		return new SceneInfoManager();
	}

	/**
	 * 根据ID获取场景信息
	 * 
	 * @param sceneId
	 */
	public SceneInfo.SceneItemInfo getSceneInfo(int sceneId) {
		return sceneInfoDao.getSceneInfo(sceneId);
	}

	/**
	 * 获取所有场景信息
	 * 
	 * @return
	 */
	public List<SceneInfo.SceneItemInfo> getSceneInfos() {

		return sceneInfoDao.getSceneInfos();
	}

	/**
	 * 更新场景信息
	 * 
	 * @param scene
	 * @return true表示更新数据成功
	 */
	public boolean updateScene(SceneInfo.SceneItemInfo scene) {
		return sceneInfoDao.updateScene(scene);
	}

	/**
	 * 插入一条场景信息
	 * 
	 * @param scene
	 * @return true表示插入数据成功
	 */
	public boolean addScene(SceneInfo.SceneItemInfo scene) {
		return sceneInfoDao.addScene(scene);
	}

	/**
	 * 根据场景ID删除场景信息
	 * 
	 * @param sceneId
	 * @return true表示删除数据成功
	 */
	public boolean delSceneById(long sceneId) {
		return sceneInfoDao.delSceneById(sceneId);
	}

	/**
	 * 根据场景名获取场景信息
	 * 
	 * @param sceneName
	 */
	public SceneInfo.SceneItemInfo selSceneInfoByName(String sceneName) {
		return sceneInfoDao.selSceneInfoByName(sceneName);
	}

	/**
	 * 同步场景数据，仅当返回码为1000且列表不为空时执行
	 * 
	 * @param sceneInfo
	 * @return
	 */
	public boolean syncSceneInfos(SceneInfo sceneInfo) {
		// Syncs only when the response code is 1000 and the list is non-null. An empty list still
		// passes this check.
		if (sceneInfo != null && sceneInfo.getCode() == 1000
				&& sceneInfo.getList() != null) {
			return sceneInfoDao.syncSceneInfos(sceneInfo);
		}
		return false;
	}

	/**
	 * 按类型获取场景信息
	 * 
	 * @return
	 */
	public SceneInfo getSceneInfos(int sceneType) {
		return sceneInfoDao.getSceneInfos(sceneType);
	}

	/**
	 * The scene id and enable flag go to the DAO unchanged.
	 */
	public boolean startScene(String sceneId, int enable) {
		return sceneInfoDao.startScene(sceneId,enable);
	}
	
	public boolean configScene(String ActiveScene, String closeScene) {
		return sceneInfoDao.configScene(ActiveScene,closeScene);
	}
	
	/**
	 * 获取所有可用的常用场景
	 * 
	 * @return
	 */
	public SceneInfo getCommonSceneEnabledInfos(long lastDataVersion) {
		return sceneInfoDao.getCommonSceneEnabledInfos(lastDataVersion);
	}

	/**
	 * 获取所有可用的临时场景
	 * 
	 * @return
	 */
	public SceneInfo getTempSceneEnabledInfos(long lastDataVersion) {
		return sceneInfoDao.getTempSceneEnabledInfos(lastDataVersion);
	}
	
	/**
	 * 通过时间来查询
	 * 
	 */
	public SceneInfo getFindTimeEnabledInfos(long startDate,long endDate,int enable,int type){
		return sceneInfoDao.getFindTimeEnabledInfos(startDate, endDate, enable, type);
	}
	
	/**
	 * @param lastDataVersion
	 * @param status
	 * @return
	 */
	public boolean getUpdateEnabledInfos(long lastDataVersion,int status) {
		// Despite the get prefix, this writes: it passes the data version and status to the DAO
		// and returns its boolean result.
		return sceneInfoDao.getUpdateEnabledInfos(lastDataVersion, status);
	}
	
	/**
	 * 修改标识位
	 * @param sceneId ， status
	 * @return boolean
	 */
	public boolean getUpdateEnabledId(int sceneId,int status) {
		// Writes the status for one scene id through getUpdateEnabledInfoId.
		return sceneInfoDao.getUpdateEnabledInfoId(sceneId, status);
	}
	/**
	 * 根据类型查询
	 * @param sceneType ， status
	 * @return SceneInfo
	 */
	public SceneInfo getFindType(int sceneType,int status) {
		// Delegates to the DAO's getFindTypeId with the type and status unchanged.
		return sceneInfoDao.getFindTypeId(sceneType, status);
	}

	/**
	 * @return SceneInfo
	 */
	public SceneInfo getAbroadSceneEnabledInfos() {
		return sceneInfoDao.getAbroadSceneEnabledInfos();
	}
	
	/**
	 * 获取地理感知场景信息
	 * @return SceneInfo
	 */
	public SceneInfo.SceneItemInfo getLocationSceneInfo(int addressCode) {
		return sceneInfoDao.getLocationSceneInfo(addressCode);
	}
}

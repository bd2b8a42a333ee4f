package com.torvira.callassistant.dao.impl;

import com.torvira.callassistant.bean.SceneInfo;
import com.torvira.callassistant.bean.SceneInfo.SceneItemInfo;

import java.util.List;

public interface SceneInfoDaoImpl {

	List<SceneItemInfo> getSceneInfos();
	public boolean syncSceneInfos(SceneInfo scenInfos);
	/**
	 * Scenes are read by int id here but deleted by long id in delSceneById.
	 */
	SceneItemInfo getSceneInfo(int sceneId);
	boolean updateScene(SceneItemInfo t);
	boolean addScene(SceneItemInfo sceneItemInfo);
	boolean delSceneById(long id);
	/**
	 * An int type selects a SceneInfo group, while the Enabled queries take a long listID.
	 */
	SceneInfo getSceneInfos(int type);
	SceneItemInfo selSceneInfoByName(String str);
	SceneItemInfo getLocationSceneInfo(int addressid);
	SceneInfo getTempSceneEnabledInfos(long listID);
	SceneInfo getCommonSceneEnabledInfos(long listID);
	SceneInfo getAbroadSceneEnabledInfos();
	

}

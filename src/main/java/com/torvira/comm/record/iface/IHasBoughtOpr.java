package com.torvira.comm.record.iface;

import android.database.SQLException;

import com.torvira.api.bean.BaseChapter;
import com.torvira.api.bean.DataInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 已购记录操作: 与服务器同步, 本地记录与查询购买及其他记录, 删除
 */
public interface IHasBoughtOpr {

	void AddRecord(int cid, int type, int goodsid, String chapterTitle);

	boolean AddServerToClient(String puid);

	boolean AddServerToClient(String puid, String sort, int page, int pagesize);

	boolean CheckOrder(String token, String puid, int goodsid, int cid, int type);

	boolean IsExiste(int cid, int type, int goodsi, String boughtTime);

	boolean addBoughtInfo(String puid, DataInfo dataInfo) throws SQLException;

	boolean addBoughtInfoList(String puid, List<DataInfo> listDataInfo);

	void deleteAllBoughtInfos();

	void deleteAllBoughtInfosByPuid(String puid);

	boolean deleteBoughtInfoByPuid(String token, String puid, int cid, int goodsid);

	boolean deleteBoughtInfoByPuid(String token, String puid, int cid, int goodsid, int type);

	List<Integer> getCidListByPuid(String puid);

	List<DataInfo> getDataInfoListByPuid(String puid, boolean isFromServer, int pageindex,
			int pagesize);

	List<DataInfo> getDataInfoListByPuid(String puid, boolean isFromServer, int pageindex,
			int pagesize, boolean onlyNew);

	boolean hasBought(String puid, int cid, int type);

	boolean hasBought(String puid, int cid, int type, int goodsid);

	void initNewRecordData(ArrayList<BaseChapter> listBaseChapter);
}

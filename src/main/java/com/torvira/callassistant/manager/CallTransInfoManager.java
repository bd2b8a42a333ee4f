/*
 * Thin layer over CallTransInfoDao for stored call-transfer records; most methods forward straight
 * to it. syncCallTrans writes the items of a CallTransInfo response into the DAO, and
 * getMissCalllist can fall back to filling it from the device's local missed calls. getInstance
 * replaces the static context and DAO on each call and returns a new manager, so all managers
 * share the DAO created last.
 */
package com.torvira.callassistant.manager;

import android.content.Context;

import com.base.util.SettingUtil;
import com.torvira.callassistant.bean.CallStateCountInfo;
import com.torvira.callassistant.bean.CallTransInfo;
import com.torvira.callassistant.dao.CallTransInfoDao;

import java.util.List;

public class CallTransInfoManager {

	private static CallTransInfoDao callInfoDao = null;
	private static Context mContext;

	/**
	 * Not a singleton: each call builds a fresh DAO and manager.
	 */
	public static synchronized CallTransInfoManager getInstance(Context context) {
		mContext = context;
		callInfoDao = new CallTransInfoDao(mContext);
		return new CallTransInfoManager();
	}

	/**
	 * When the stored list is null or empty and IsNoneGetLocal is set, local missed calls are
	 * synced in and the query repeated; the result can still be empty or null.
	 */
	public List<CallTransInfo.CallTransItemInfo> getMissCalllist(boolean IsNoneGetLocal) {
		List<CallTransInfo.CallTransItemInfo> infos = callInfoDao.getMissCalllist();
		if((infos == null || infos.size() == 0) && IsNoneGetLocal){
			syncCallTransByLocalList(mContext);
			infos = callInfoDao.getMissCalllist();
		}
		return infos;
	}

	public List<CallTransInfo.CallTransItemInfo> getBlockCalllist() {
		List<CallTransInfo.CallTransItemInfo> infos = callInfoDao.getBlockCalllist();
		return infos;
	}

	/**
	 * Only a response with code 1000 is used. ret is overwritten per item, so it reports the last
	 * non-null item's add, and stays false for a null or empty list.
	 */
	public boolean syncCallTrans(Context ctx, CallTransInfo info, boolean NeedFilter, boolean resetLastDateTime) {
		boolean ret = false;
		if (info != null && info.getCode() == 1000) {
			if (resetLastDateTime)
				SettingUtil.setSetting_transferlasttime(ctx, info.getDatetime());
			if (info.getList() != null) {
				CallTransInfo.CallTransItemInfo itemInfo;
				for (int i = 0; i < info.getList().size(); i++) {
					itemInfo = info.getList().get(i);
					// NeedFilter chooses addCallTrans_Filter over addCallTrans_NoFilter for every
					// item.
					if (NeedFilter) {
						if (itemInfo != null) {
							ret = callInfoDao.addCallTrans_Filter(ctx, itemInfo);
						}
					} else {
						if (itemInfo != null) {
							ret = callInfoDao.addCallTrans_NoFilter(ctx, itemInfo);
						}
					}
				}
			}
		}
		return ret;
	}

	public List<CallTransInfo.CallTransItemInfo> getDetailCalllist(CallTransInfo.CallTransItemInfo info) {
		return callInfoDao.getDetailCalllist(info);
	}

	public void markReadCalllist(CallTransInfo.CallTransItemInfo info, boolean isVoiceMessage) {
		callInfoDao.markReadCalllist(info, isVoiceMessage);
	}

	public CallTransInfo.CallTransItemInfo getLastestCall() {
		return callInfoDao.getLastestCall();
	}

	public CallStateCountInfo getCallStateCount(String phonenum) {
		return callInfoDao.getCallStateCount(phonenum);
	}

	public void markReadCall(CallTransInfo.CallTransItemInfo info) {
		callInfoDao.markReadCall(info);
	}

	public void syncCallTransByLocalList(Context ctx) {
		CallTransInfo infos = callInfoDao.getLocalMissCall(ctx);
		// Added unfiltered, and the stored transfer time is left unchanged.
		syncCallTrans(ctx, infos, false, false);
	}

	public void refreshCallList(Context ctx) {
		callInfoDao.refreshCallList(ctx);
	}

	public void deleteCalllistByPhonenum(String phonenum, long dateTime) {
		callInfoDao.deleteCalllistByPhonenum(phonenum, dateTime);
	}

	public void deleteTransferidIdByPhonenum(String phonenum, int transferid) {
		callInfoDao.deleteTransferidIdByPhonenum(phonenum, transferid);
	}

	public String getIdsByPhonenum(String phonenum, long dateTime) {
		return callInfoDao.getIdsByPhonenum(phonenum, dateTime);
	}

	public CallTransInfo getCallListByPhoneId(int Phoneid, int type) {
		return callInfoDao.getCallListByPhoneId(Phoneid, type);
	}

	public CallTransInfo getCallListByPhonenum(int Phoneid, String PhoneNum) {
		return callInfoDao.getCallListByPhonenum(Phoneid, PhoneNum);
	}

	public boolean setCallState(CallTransInfo.CallTransItemInfo info, int state) {
		return callInfoDao.setCallState(info, state);
	}
}

package com.torvira.callassistant.dao.impl;

import android.content.Context;

import com.torvira.callassistant.bean.CallStateCountInfo;
import com.torvira.callassistant.bean.CallTransInfo;
import com.torvira.callassistant.bean.CallTransInfo.CallTransItemInfo;

import java.util.List;

/**
 * Storage contract for call-transfer records, returned either as CallTransInfo batches or as lists
 * of CallTransItemInfo.
 */
public interface CallInfoDaoImpl {
    /***
     * get call list
     */
    CallTransInfo getCallListByPhoneId(int limit,int startId);
    
    /**
     * Same result type as getCallListByPhoneId, but selected by phone number instead of a starting
     * id.
     */
    CallTransInfo getCallListByPhonenum(int limit,String phonenum);
    
    /***
     * get Call Detail
     */
    List<CallTransItemInfo> getDetailCalllist(CallTransItemInfo callinfo);
    /***
     * get Miss Calls
     */
    List<CallTransItemInfo> getMissCalllist();
    
    CallStateCountInfo getCallStateCount(String phonenum);
    /***
     * get Miss Calls
     */
    CallTransInfo getLocalMissCall(Context context);
    
    /***
     * Delete Call by phonenum
     */
    void deleteCalllistByPhonenum(String phonenum, long time);
    List<CallTransItemInfo> getBlockCalllist();
    /**
     * Takes the same number and time pair as deleteCalllistByPhonenum and returns the ids as one
     * String.
     */
    String getIdsByPhonenum(String phonenum, long time);
    void refreshCallList(Context context);
	void markReadCall(CallTransItemInfo callinfo);
	CallTransItemInfo getLastestCall();
	/**
	 * mark a call is read or not read. true is read.
	 */
	void markReadCalllist(CallTransItemInfo callinfo, boolean isRead);
	boolean addCallTrans_NoFilter(Context mContext,
			CallTransItemInfo call);
	boolean addCallTrans_Filter(Context mContext,
			CallTransItemInfo call);
}

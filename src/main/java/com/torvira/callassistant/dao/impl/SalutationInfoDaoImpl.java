package com.torvira.callassistant.dao.impl;

import com.torvira.callassistant.bean.SalutationInfo;

import java.util.List;

public interface SalutationInfoDaoImpl {

	List<SalutationInfo> getSalutationInfos();
	public boolean addSalutation(SalutationInfo salutationInfo);
	public boolean updateSalutation(SalutationInfo salutationInfo);
	public boolean delSalutation(SalutationInfo salutationInfo);
	/**
	 * Looks up by a long id. The boolean tells whether that record is present.
	 */
	boolean queryRecordIsDb(long id);
	
}

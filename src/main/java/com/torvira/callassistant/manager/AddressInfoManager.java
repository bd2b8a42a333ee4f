package com.torvira.callassistant.manager;

import android.content.Context;

import com.torvira.callassistant.bean.AddressInfo.AddressItem;
import com.torvira.callassistant.dao.impl.AddressInfoDaoImpl;

import java.util.List;

/**
 * Not a singleton: every getInstance call returns a new manager.
 */
public class AddressInfoManager {
    static AddressInfoDaoImpl AddressInfoDao;
    private static Context mContext;

    /**
     * Each call replaces the shared static DAO and context. All existing managers then use the
     * Context passed last.
     */
    public static synchronized AddressInfoManager getInstance(Context context) {
        mContext = context;
        AddressInfoDao=new AddressInfoDaoImpl(mContext);
        return new AddressInfoManager();
    }
    
	public boolean delAddress(AddressItem info) {
		return AddressInfoDao.delAddress(info);
	}
	public boolean addAddress(AddressItem info) {
		return AddressInfoDao.addAddress(info);
	}
	public boolean updateAddress(AddressItem info) {
		return AddressInfoDao.updateAddress(info);
	}
	public List<AddressItem> getAddressList() {
		return AddressInfoDao.getAddressList();
	}
	public boolean updateAddress(List<AddressItem> addressinfo) {
		return AddressInfoDao.updateAddress(addressinfo);
	}
	
}

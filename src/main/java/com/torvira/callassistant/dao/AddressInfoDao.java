/*
 * Declares operations on AddressInfo.AddressItem values: add, delete, update one or many, and read
 * the full list. Each write operation returns a boolean.
 */
package com.torvira.callassistant.dao;

import com.torvira.callassistant.bean.AddressInfo;

import java.util.List;

public interface AddressInfoDao {
    boolean addAddress(AddressInfo.AddressItem address);
    boolean delAddress(AddressInfo.AddressItem address);
    boolean updateAddress(AddressInfo.AddressItem address);
    boolean updateAddress(List<AddressInfo.AddressItem> addresses);
    List<AddressInfo.AddressItem> getAddressList();
}

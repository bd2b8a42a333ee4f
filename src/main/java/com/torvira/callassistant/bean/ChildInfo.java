/*
 * Holds a single child directory name on top of BaseModel, read and written through its getter and
 * setter.
 */
package com.torvira.callassistant.bean;

import java.io.Serializable;

/**
 * 
  * @ClassName: ChildInfo
  * @Description: 大子目录
 */
public class ChildInfo extends BaseModel implements Serializable {

	String childname;

	public String getChildname() {
		return childname;
	}

	public void setChildname(String childname) {
		this.childname = childname;
	}

}

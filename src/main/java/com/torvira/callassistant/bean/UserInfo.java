package com.torvira.callassistant.bean;

import java.io.Serializable;

/**
 * 用户信息
 */
public class UserInfo extends BaseModel implements Serializable {

}

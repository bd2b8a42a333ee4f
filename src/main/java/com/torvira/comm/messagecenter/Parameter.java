/*
 * Holds configuration values as a mutable, serializable bean: several ids, a key, a last-time
 * string, an interval, two type and icon ints, two Class references, a process name, an app name
 * and an Android Context. Three constructors each fill a different subset of fields. Any field a
 * constructor leaves out keeps its default (null or 0) until a setter fills it. The getters and
 * setters only read and write the fields, with no checks and no copying.
 */
package com.torvira.comm.messagecenter;

import android.content.Context;

import java.io.Serializable;

public class Parameter implements Serializable{
	/**
	 * Fixed stream version id that Java serialization compares when a stored instance is read
	 * back.
	 */
	private static final long serialVersionUID = 1L;
    private String apiUrl ;
    private int appId;
    private String apiId;
    private String apiKey;
    private String duId;
    private int puId;
    private String lastTime;
    private int interval;
    private int AppAPiType;
    private int Notiicon;
    private Class<?> notifClass;
    private String AppProcessName;
    private String lastLoginMsgTime;
    private Class<?> AppMainClass;
    private String AppName;
    /**
     * The bean keeps a reference to whatever Context the caller passes, not a copy.
     */
    private Context context;
    
	/**
	 * Leaves every field at its default, null for references and 0 for ints, so callers must fill
	 * it through the setters.
	 */
	public Parameter(){
		
	}
	/**
	 * Sets ten fields. apiUrl, AppProcessName, AppMainClass, lastLoginMsgTime, AppName and context
	 * stay null.
	 */
	public Parameter(
					 int appId,
					 String apiId,
					 String apiKey,
					 String duId,
					 int puId,
					 String lastTime,
					 int interval,
					 int AppAPiType,
					 int Notiicon,
					 Class<?> notifClass) {
		this.appId = appId;
		this.apiId = apiId;
		this.apiKey = apiKey;
		this.duId = duId;
		this.puId = puId;
		this.lastTime = lastTime;
		this.interval = interval;
		this.AppAPiType = AppAPiType;
		this.Notiicon = Notiicon;
		this.notifClass = notifClass;
	}
	/**
	 * Same as the ten-argument form plus AppProcessName and AppMainClass. apiUrl and context still
	 * stay null.
	 */
	public Parameter(
			 int appId,
			 String apiId,
			 String apiKey,
			 String duId,
			 int puId,
			 String lastTime,
			 int interval,
			 int AppAPiType,
			 int Notiicon,
			 Class<?> notifClass,
			 String AppProcessName,
			 Class<?> AppMainClass) {
		this.appId = appId;
		this.apiId = apiId;
		this.apiKey = apiKey;
		this.duId = duId;
		this.puId = puId;
		this.lastTime = lastTime;
		this.interval = interval;
		this.AppAPiType = AppAPiType;
		this.Notiicon = Notiicon;
		this.notifClass = notifClass;
		this.AppProcessName = AppProcessName;
		this.AppMainClass = AppMainClass;
	}
	
	
	/**
	 * The only constructor that sets apiUrl and context. It takes no AppMainClass, so that field
	 * stays null unless setAppMainClass is called.
	 */
	public Parameter(Context context,
			 String apiUrl,
			 int appId,
			 String apiId,
			 String apiKey,
			 String duId,
			 int puId,
			 String lastTime,
			 int interval,
			 int AppAPiType,
			 int Notiicon,
			 Class<?> notifClass,
			 String AppProcessName) {
		this.apiUrl = apiUrl;
		this.appId = appId;
		this.apiId = apiId;
		this.apiKey = apiKey;
		this.duId = duId;
		this.puId = puId;
		this.lastTime = lastTime;
		this.interval = interval;
		this.AppAPiType = AppAPiType;
		this.Notiicon = Notiicon;
		this.notifClass = notifClass;
		this.AppProcessName = AppProcessName;
		this.context = context;
	}
	/**
	 * @return the apiId
	 */
	public String getApiId() {
		return apiId;
	}
	
	/**
	 * @return the apiKey
	 */
	public String getApiKey() {
		return apiKey;
	}
	
	/**
	 * @return the apiUrl
	 */
	public String getApiUrl() {
		return apiUrl;
	}
	
	/**
	 * @return the appId
	 */
	public int getAppId() {
		return appId;
	}
	
	/**
	 * @return the duId
	 */
	public String getDuId() {
		return duId;
	}
	
	/**
	 * @return the puId
	 */
	public int getPuId() {
		return puId;
	}
	
	/**
	 * @return the lastTime
	 */
	public String getLastTime() {
		return lastTime;
	}
	
	/**
	 * @return the interval
	 */
	public int getInterval() {
		return interval;
	}
	
	/**
	 * @return the AppAPiType
	 */
	public int getAppAPiType() {
		return AppAPiType;
	}
	
	/**
	 * @return the Notiicon
	 */
	public int getNotiicon() {
		return Notiicon;
	}
	
	/**
	 * @return the notifClass
	 */
	public Class<?> getNotifClass() {
		return notifClass;
	}
	
	public String getAppProcessName() {
		return AppProcessName;
	}
	public Class<?> getAppMainClass() {
		return AppMainClass;
	}
	/**
	 * No constructor sets lastLoginMsgTime, so it is null until setLastLoginMsgTime runs.
	 */
	public String getLastLoginMsgTime() {
		return lastLoginMsgTime;
	}

	public void setLastLoginMsgTime(String lastLoginMsgTime) {
		this.lastLoginMsgTime = lastLoginMsgTime;
	}

	/**
	 * @param apiId the apiId to set
	 */
	public void setApiId(String apiId) {
		this.apiId = apiId;
	}
	
	/**
	 * @param apiKey the apiKey to set
	 */
	public void setApiKey(String apiKey) {
		this.apiKey = apiKey;
	}
	
	/**
	 * @param apiUrl the apiUrl to set
	 */
	public void setApiUrl(String apiUrl) {
		this.apiUrl = apiUrl;
	}
	
	/**
	 * @param appId the appId to set
	 */
	public void setAppId(int appId) {
		this.appId = appId;
	}
	
	/**
	 * @param duId the duId to set
	 */
	public void setDuId(String duId) {
		this.duId = duId;
	}
	
	/**
	 * @param puId the puId to set
	 */
	public void setPuId(int puId) {
		this.puId = puId;
	}
	
	/**
	 * @param lastTime the lastTime to set
	 */
	public void setLastTime(String lastTime) {
		this.lastTime = lastTime;
	}
	
	/**
	 * @param interval the interval to set
	 */
	public void setInterval(int interval) {
		this.interval = interval;
	}
	
	/**
	 * @param AppAPiType the AppAPiType to set
	 */
	public void setAppAPiType(int AppAPiType) {
		this.AppAPiType = AppAPiType;
	}
	
	/**
	 * @param Notiicon the Notiicon to set
	 */
	public void setNotiicon(int Notiicon) {
		this.Notiicon = Notiicon;
	}
	
	/**
	 * @param notifClass the notifClass to set
	 */
	public void setNotifClass(Class<?> notifClass) {
		this.notifClass = notifClass;
	}
	/**
	 * The parameter differs from the field only in case, so the bare name on the left resolves to
	 * the field.
	 */
	public void setAppProcessName(String appProcessName) {
		AppProcessName = appProcessName;
	}
	public void setAppMainClass(Class<?> appMainClass) {
		AppMainClass = appMainClass;
	}
	/**
	 * AppName is likewise set only through setAppName and is null before that.
	 */
	public String getAppName() {
		return AppName;
	}
	public void setAppName(String appName) {
		AppName = appName;
	}
	public Context getContext() {
		return context;
	}
	public void setContext(Context context) {
		this.context = context;
	}
	
}

package com.torvira.comm.bean;

/**
 * 接入点信息: 名称, apn, id, 代理地址与端口
 */
public class APNInfo {

	private String name;
	private String apn;
	private String id;
	private long proxyIp;// 代理地址的数值形式
	private int port;
	private String proxyA;// 代理地址

	public APNInfo(String name, String apn, String id, long proxyIp, int port,
			String proxyA) {
		this.name = name;
		this.apn = apn;
		this.id = id;
		this.proxyIp = proxyIp;
		this.port = port;
		this.proxyA = proxyA;
	}

	public String GetShowName() {
		return name;
	}

	public String GetAPN() {
		return apn;
	}

	public String GetId() {
		return id;
	}

	public String GetProxyA() {
		return proxyA;
	}

	public int GetPort() {
		return port;
	}
}

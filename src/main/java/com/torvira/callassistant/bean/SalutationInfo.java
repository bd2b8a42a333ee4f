package com.torvira.callassistant.bean;

import java.io.Serializable;

/**
 * 问候语
 */
public class SalutationInfo implements Serializable {

	private int _id;
	private int s_id;
	private String s_name;
	private String s_ring_path;
	private int s_check_state;

	public int get_id() {
		return _id;
	}

	public void set_id(int _id) {
		this._id = _id;
	}

	public int getS_id() {
		return s_id;
	}

	public void setS_id(int s_id) {
		this.s_id = s_id;
	}

	public String getS_name() {
		return s_name;
	}

	public void setS_name(String s_name) {
		this.s_name = s_name;
	}

	public String getS_ring_path() {
		return s_ring_path;
	}

	public void setS_ring_path(String s_ring_path) {
		this.s_ring_path = s_ring_path;
	}

	public int getS_check_state() {
		return s_check_state;
	}

	public void setS_check_state(int s_check_state) {
		this.s_check_state = s_check_state;
	}
}

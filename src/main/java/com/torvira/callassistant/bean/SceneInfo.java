package com.torvira.callassistant.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 免打扰场景列表
 */
public class SceneInfo extends BaseModel implements Serializable {

	private List<SceneItemInfo> list;

	public List<SceneItemInfo> getList() {
		return list;
	}

	public void setList(List<SceneItemInfo> list) {
		this.list = list;
	}

	/**
	 * 一个场景
	 */
	public static class SceneItemInfo implements Serializable {

		private int id;
		private int type; // 1 临时, 2 定时, 4 地点
		private int phoneId;
		private String name;
		private int repeat; // 重复的星期(按位)
		private long begin; // 开始(秒)
		private long end; // 结束(秒)
		private int passGroup;
		private int voicd_id; // 提示语音
		private int address_id;
		private int enable; // 1 启用
		private boolean modify; // 本地修改过
		private int modifymode;
		private int choiceId;

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		public int getPhoneId() {
			return phoneId;
		}

		public void setPhoneId(int phoneId) {
			this.phoneId = phoneId;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public int getRepeat() {
			return repeat;
		}

		public void setRepeat(int repeat) {
			this.repeat = repeat;
		}

		public long getBegin() {
			return begin;
		}

		public void setBegin(long begin) {
			this.begin = begin;
		}

		public long getEnd() {
			return end;
		}

		public void setEnd(long end) {
			this.end = end;
		}

		public int getPassGroup() {
			return passGroup;
		}

		public void setPassGroup(int passGroup) {
			this.passGroup = passGroup;
		}

		public int getVoicd_id() {
			return voicd_id;
		}

		public void setVoicd_id(int voicd_id) {
			this.voicd_id = voicd_id;
		}

		public int getAddress_id() {
			return address_id;
		}

		public void setAddress_id(int address_id) {
			this.address_id = address_id;
		}

		public int getEnable() {
			return enable;
		}

		public void setEnable(int enable) {
			this.enable = enable;
		}

		public void setModify(boolean modify) {
			this.modify = modify;
		}

		public int getModifymode() {
			return modifymode;
		}

		public void setModifymode(int modifymode) {
			this.modifymode = modifymode;
		}

		public int getChoiceId() {
			return choiceId;
		}

		public void setChoiceId(int choiceId) {
			this.choiceId = choiceId;
		}
	}
}

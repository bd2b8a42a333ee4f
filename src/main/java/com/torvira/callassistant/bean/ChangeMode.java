/*
 * Wraps a list of ChangeItemMode records, each describing one mode switch. A record holds its id,
 * operation code and two-digit mode id. It also has the query, cancel and setup command strings, a
 * transfer type and a prompt text. There is no logic beyond getters and setters.
 */
package com.torvira.callassistant.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 
  * @ClassName: ChangeMode
  * @Description:  切换模式
 */
public class ChangeMode extends BaseModel implements Serializable {

	/**
	 * The list is public as well as reachable through getList and setList, so writes may skip the
	 * setter. Both routes refer to the same list.
	 */
	public List<ChangeItemMode> list;


	public List<ChangeItemMode> getList() {
		return list;
	}

	public void setList(List<ChangeItemMode> list) {
		this.list = list;
	}

	public static class ChangeItemMode implements Serializable {

		private int id; // 记录ID
		private String opCode; // 操作代码
		/**
		 * Stored as a String, so a leading zero such as "05" is kept.
		 */
		private String modeId; // 模型ID （两位数数字）
		private String queryExp; // 查询指令
		private String cancelExp; // 取消指令
		private String transType; // 转移类型
		private String setupExp; // 设置指令模板
		private String transTip; // 转移的提示语


		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}


		public String getOpCode() {
			return opCode;
		}

		public void setOpCode(String opCode) {
			this.opCode = opCode;
		}

		public String getQueryExp() {
			return queryExp;
		}

		public void setQueryExp(String queryExp) {
			this.queryExp = queryExp;
		}

		public String getTransType() {
			return transType;
		}

		public void setTransType(String transType) {
			this.transType = transType;
		}

		public String getSetupExp() {
			return setupExp;
		}

		public void setSetupExp(String setupExp) {
			this.setupExp = setupExp;
		}

		public String getTransTip() {
			return transTip;
		}

		public void setTransTip(String transTip) {
			this.transTip = transTip;
		}

		public String getModeId() {
			return modeId;
		}

		public void setModeId(String modeId) {
			this.modeId = modeId;
		}

		public String getCancelExp() {
			return cancelExp;
		}

		public void setCancelExp(String cancelExp) {
			this.cancelExp = cancelExp;
		}

	}

}

/*
 * Wraps a list of voice message entries from a lookup. Each FindVoidceItem describes one recording
 * for a phone: ids, type, name, text and timestamp. It also carries several path and URL fields
 * for the voice and a system voice, TTS text, and display state in checked, visible and editType.
 */
package com.torvira.callassistant.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 查询留言信息
 */
public class FindVoidceInfo extends BaseModel implements Serializable {

	private List<FindVoidceItem> list;


	public List<FindVoidceItem> getList() {
		return list;
	}

	public void setList(List<FindVoidceItem> list) {
		this.list = list;
	}

	/**
	 * Static nested, Serializable and given an explicit no-argument constructor, so it can be
	 * created without an outer instance.
	 */
	public static class FindVoidceItem implements Serializable {

		public FindVoidceItem() {

		}

		private int phoneId;
		private int voiceId;
		/**
		 * type and timeStamp are strings, so comparing or ordering them is textual: "9" sorts
		 * after "10".
		 */
		private String type;
		private String voiceName;
		private String voicePath;
		private String voiceText;
		private String timeStamp;

		/**
		 * A plain flag with no link to the other fields. It starts false and changes only through
		 * setChecked.
		 */
		private boolean checked;
		private String voiceurl;
		private String voiceFile;

		private String sysVoiceUrl;
		private String tts;
		/**
		 * An int rather than a boolean, and 0, the default, means gone. A new item therefore
		 * starts hidden until setVisible(1) is called.
		 */
		private int visible; // 1:visible 0:gone
		private String sysVoicePath;
		/**
		 * Defaults to 0, and this class gives its values no meaning.
		 */
		private int editType;

		public int getVisible() {
			return visible;
		}

		public void setVisible(int visible) {
			this.visible = visible;
		}

		public String getSysVoicePath() {
			return sysVoicePath;
		}

		public void setSysVoicePath(String sysVoicePath) {
			this.sysVoicePath = sysVoicePath;
		}

		public int getEditType() {
			return editType;
		}

		public void setEditType(int editType) {
			this.editType = editType;
		}

		public String getTts() {
			return tts;
		}

		public void setTts(String tts) {
			this.tts = tts;
		}

		public String getSysVoiceUrl() {
			return sysVoiceUrl;
		}

		public void setSysVoiceUrl(String sysVoiceUrl) {
			this.sysVoiceUrl = sysVoiceUrl;
		}

		public String getVoiceFile() {
			return voiceFile;
		}

		public void setVoiceFile(String voiceFile) {
			this.voiceFile = voiceFile;
		}

		public String getVoiceurl() {
			return voiceurl;
		}

		public void setVoiceurl(String voiceurl) {
			this.voiceurl = voiceurl;
		}

		public boolean isChecked() {
			return checked;
		}

		public void setChecked(boolean checked) {
			this.checked = checked;
		}

		public int getVoiceId() {
			return voiceId;
		}

		public void setVoiceId(int voiceId) {
			this.voiceId = voiceId;
		}

		public int getPhoneId() {
			return phoneId;
		}

		public void setPhoneId(int phoneId) {
			this.phoneId = phoneId;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public String getVoicePath() {
			return voicePath;
		}

		public void setVoicePath(String voicePath) {
			this.voicePath = voicePath;
		}

		public String getVoiceText() {
			return voiceText;
		}

		public void setVoiceText(String voiceText) {
			this.voiceText = voiceText;
		}

		public String getVoiceName() {
			return voiceName;
		}

		public void setVoiceName(String voiceName) {
			this.voiceName = voiceName;
		}

		public String getTimeStamp() {
			return timeStamp;
		}

		public void setTimeStamp(String timeStamp) {
			this.timeStamp = timeStamp;
		}

	}

}

package com.torvira.callassistant.bean;

import java.io.Serializable;

/**
 * 时段: 开始、结束的时和分, 重复日
 */
public class DatatimeInfo implements Serializable {

	private int timeHour;
	private int timeMintue;
	private int endHour;
	private int endMintue;
	private String day; // 星期
	private boolean selected;

	public int getTimeHour() {
		return timeHour;
	}

	public void setTimeHour(int timeHour) {
		this.timeHour = timeHour;
	}

	public int getTimeMintue() {
		return timeMintue;
	}

	public void setTimeMintue(int timeMintue) {
		this.timeMintue = timeMintue;
	}

	public int getEndHour() {
		return endHour;
	}

	public void setEndHour(int endHour) {
		this.endHour = endHour;
	}

	public int getEndMintue() {
		return endMintue;
	}

	public void setEndMintue(int endMintue) {
		this.endMintue = endMintue;
	}

	public String getDay() {
		return day;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}

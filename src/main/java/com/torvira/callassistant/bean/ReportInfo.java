/*
 * Holds a report as one heading row plus a list of body rows, each row a ReportItemInfo. A row
 * carries a colnum int and eleven text slots, textview through textview10, and each slot is set
 * and read on its own. colnum is stored as given and is never checked against which slots hold
 * text.
 */
package com.torvira.callassistant.bean;

import java.io.Serializable;
import java.util.List;

public class ReportInfo extends BaseModel implements Serializable {

	private ReportItemInfo headinfo;

	/**
	 * Stored by reference: setList keeps the caller's list and getList hands back the same object,
	 * so later changes made through either side are shared.
	 */
	private List<ReportItemInfo> list;

	public ReportItemInfo getHeadinfo() {
		return headinfo;
	}

	public void setHeadinfo(ReportItemInfo headinfo) {
		this.headinfo = headinfo;
	}

	public List<ReportItemInfo> getList() {
		return list;
	}

	public void setList(List<ReportItemInfo> list) {
		this.list = list;
	}

	/**
	 * Static nested and Serializable in its own right, so rows can be built or serialized without
	 * an enclosing ReportInfo.
	 */
	public static class ReportItemInfo implements Serializable{
		private int colnum;

		/**
		 * The text slots are package-private, so code in this package can reach them directly as
		 * well as through the accessors.
		 */
		String textview;

		String textview1;

		String textview2;

		String textview3;

		String textview4;

		String textview5;

		String textview6;

		String textview7;

		String textview8;

		String textview9;

		String textview10;

		public int getColnum() {
			return colnum;
		}

		public void setColnum(int colnum) {
			this.colnum = colnum;
		}

		public String getTextview() {
			return textview;
		}

		public void setTextview(String textview) {
			this.textview = textview;
		}

		public String getTextview1() {
			return textview1;
		}

		public void setTextview1(String textview1) {
			this.textview1 = textview1;
		}

		public String getTextview2() {
			return textview2;
		}

		public void setTextview2(String textview2) {
			this.textview2 = textview2;
		}

		public String getTextview3() {
			return textview3;
		}

		public void setTextview3(String textview3) {
			this.textview3 = textview3;
		}

		public String getTextview4() {
			return textview4;
		}

		public void setTextview4(String textview4) {
			this.textview4 = textview4;
		}

		public String getTextview5() {
			return textview5;
		}

		public void setTextview5(String textview5) {
			this.textview5 = textview5;
		}

		public String getTextview6() {
			return textview6;
		}

		public void setTextview6(String textview6) {
			this.textview6 = textview6;
		}

		public String getTextview7() {
			return textview7;
		}

		public void setTextview7(String textview7) {
			this.textview7 = textview7;
		}

		public String getTextview8() {
			return textview8;
		}

		public void setTextview8(String textview8) {
			this.textview8 = textview8;
		}

		public String getTextview9() {
			return textview9;
		}

		public void setTextview9(String textview9) {
			this.textview9 = textview9;
		}

		public String getTextview10() {
			return textview10;
		}

		public void setTextview10(String textview10) {
			this.textview10 = textview10;
		}

	}
}

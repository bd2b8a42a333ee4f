/*
 * Collects four status ImageViews and an EditText from a given layout into public fields so
 * callers can reach them; setView must run before setTextGoOn, which sets every collected image to
 * GONE.
 */
package com.base.view;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.torvira.callassistant.R;

public class LockTextView {
	/**4个状态圆*/
	public ImageView [] ima =new ImageView [4];
	/**输入框*/
	public EditText identcode;
	/**获取控件*/
	public void setView(View v){
		 ImageView ima1=(ImageView) v.findViewById(R.id.ima1);
	     ImageView ima2=(ImageView) v.findViewById(R.id.ima2);
	     ImageView ima3=(ImageView) v.findViewById(R.id.ima3);
	     ImageView ima4=(ImageView) v.findViewById(R.id.ima4);
	     identcode=(EditText) v.findViewById(R.id.editcode);
	     // Array index 0 to 3 follows ima1 to ima4.
	     ima[0]=ima1;
	     ima[1]=ima2;
	     ima[2]=ima3;
	     ima[3]=ima4;
	}
	/**隐藏状态圆*/
	public void setTextGoOn(Context cxt){
		for (int i=0;i<ima.length;i++) {
			ima[i].setVisibility(View.GONE);
			
		}
	}
}

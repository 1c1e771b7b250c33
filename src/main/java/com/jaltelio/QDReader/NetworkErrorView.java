/*
 * Holds the title, message and click handler that describe a network error prompt for a
 * BaseNetworkActivity. The values are fixed at construction and only read back through getters.
 */
package com.jaltelio.QDReader;

import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class NetworkErrorView {

	final BaseNetworkActivity activity;
	
	public NetworkErrorView(BaseNetworkActivity activity, String title, String message, View.OnClickListener listener) {
		this.activity = activity;
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
		this.title = title;
		this.message = message;
		// The level starts at -1 and is never reassigned in this class, so getLevel always returns
		// -1.
		this.level = -1;
		this.clickListener = listener;
	}
	
	private int level;
	private String title;
	private String message;
	private View.OnClickListener clickListener;

	/**
	 * 显示界面提醒的标题
	 */
	public String getTitle() {
		return title;
	}
	
	/**
	 * 显示界面提醒描述内容
	 */
	public String getMessage() {
		return message;
	}
	
	/**
	 * 错误分级
	 */
	public int getLevel() {
		return level;
	}
	
	public View.OnClickListener getClickListener() {
		return clickListener;
	}
}

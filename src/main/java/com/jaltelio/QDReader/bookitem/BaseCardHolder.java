/*
 * Base for card view holders: it stores the root view and stat prefix, receives the card data and
 * list position through bind(), and gives subclasses two URL helpers that route through UriRouter.
 * Subclasses fill their views in bindData(), which reads the item set by bind(), so bind must be
 * called first.
 */
package com.jaltelio.QDReader.bookitem;

import android.net.Uri;
import android.view.View;

import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.other.UriRouter;
import com.jaltelio.QDReader.view.SmartCardData;

/**
 * 这是智能书架分类单元的解析基类
 */
public abstract class BaseCardHolder extends ItemViewHolder {
	View view;
	protected SmartCardData item;
	protected String statPrefix;
	protected int position;

	public BaseCardHolder(View itemView, String statPrefix) {
		super(itemView);
		view = itemView;
		this.statPrefix = statPrefix;
	}

	public abstract void bindData();
	
	public void bind(SmartCardData item, int position) {
		this.item = item;
		this.position = position;
	}

	/**
	 * Any exception from parsing or routing is logged and swallowed, so a bad URL leaves the user
	 * on the current screen.
	 */
	protected void openUrlWithTitle(String mUrl,String title) {
		
		try {
			Uri uri = Uri.parse(mUrl);
			UriRouter.routeWithGroup(view.getContext(), uri , title);
		} catch (Exception ex) {
			QDLog.exception(ex);
		}
	}
	
	/**
	 * Unlike openUrlWithTitle, this routes through handleUpdateConfig and passes no title.
	 */
	protected void openUrl(String url) {
		try {
			Uri uri = Uri.parse(url);
			UriRouter.handleUpdateConfig(view.getContext(), uri);
		} catch (Exception ex) {
			QDLog.exception(ex);
		}
	}
}

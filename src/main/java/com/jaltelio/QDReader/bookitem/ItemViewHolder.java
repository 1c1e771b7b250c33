/*
 * RecyclerView ViewHolder base that keeps the row's root view as contentView, so subclasses can
 * look up children from it and callers can get it back.
 */
package com.jaltelio.QDReader.bookitem;

import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

public class ItemViewHolder extends ViewHolder {
	protected View contentView;

	public ItemViewHolder(View itemView) {
		super(itemView);
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
		contentView = itemView;
	}

	public View getContentView() {
		return contentView;
	}

}

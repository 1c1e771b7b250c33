/*
 * RecyclerView holder base that keeps per-row state pushed in by an adapter through setters: the
 * BookShelfSection data, position, listeners, extras, context and a selectable flag. Subclasses
 * implement bindData, which should run after the setters whose values it reads; nothing here calls
 * bindData or reads these fields itself.
 */
package com.jaltelio.QDReader.bookitem;

import android.content.Context;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.View;

import com.jaltelio.QDReader.components.entity.BookShelfSection;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import java.util.Map;

public abstract class BaseListHolder extends ViewHolder {
	protected BookShelfSection itemData;
	protected View rootView;
	protected Map<String, String> extras;
	protected View.OnClickListener clickListener;
	protected View.OnLongClickListener longClickListener;
	protected int position;
	protected int mode;
	protected Context context;
	/**
	 * Rows start not selectable and visible; setSelectable changes the first, and no setter here
	 * changes visible.
	 */
	protected boolean selectable = false;
	protected boolean visible = true;
	public BaseListHolder(View itemView) {
		super(itemView);
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
		// The same view passed to ViewHolder, kept as a field for subclasses.
		rootView = itemView;
	}

	public void setItemData(BookShelfSection itemData) {
		this.itemData = itemData;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setClickListener(View.OnClickListener listener) {
		clickListener = listener;
	}

	public void setLongClickListener(View.OnLongClickListener longClickListener) {
		this.longClickListener = longClickListener;
	}

	public void setSelectable(boolean selectable) {
		this.selectable = selectable;
	}

	public void setExtras(Map<String, String> extras) {
		this.extras = extras;
	}

	public void setContext(Context context) {
		this.context = context;
	}
	public abstract void bindData();
}

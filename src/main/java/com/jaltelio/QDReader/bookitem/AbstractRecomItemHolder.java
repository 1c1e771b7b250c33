/*
 * Base for recommendation row holders. It keeps the row view and its context, and lets the adapter
 * push selection, a tag name, the shelf item and a retry listener through setters. The adapter
 * then calls bindData, which each subclass implements to draw from those fields.
 */
package com.jaltelio.QDReader.bookitem;

import android.content.Context;
import android.view.View;

import com.jaltelio.QDReader.adapter.RetryListener;
import com.jaltelio.QDReader.components.entity.BookShelfItem;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

public abstract class AbstractRecomItemHolder extends ItemViewHolder {
  View itemView;
  protected boolean selected = false;
  protected Context context;
  protected BookShelfItem itemData;
  protected String tagName;
  protected RetryListener listAdapter;
  public AbstractRecomItemHolder(View itemView) {
    super(itemView);
    // Runs only when NotDoVerifyClasses.DO_VERIFY_CLASSES is true; it prints the AntiLazyLoad
    // class object and changes no holder state.
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
    this.itemView = itemView;
    context = itemView.getContext();
  }

  public void setSelected(boolean selected) {
    this.selected = selected;
  }

  public void setTagName(String name) {
    tagName = name;
  }

  public void setItemData(BookShelfItem item) {
    itemData = item;
  }

  public void setListAdapter(RetryListener adapter) {
    listAdapter = adapter;
  }

  /**
   * Subclasses read itemData, selected, tagName and listAdapter here, so the setters must run
   * before this is called.
   */
  public abstract void bindData();
}

/*
 * Common base for the filter drop-downs: subclasses build their content in createView, parse
 * server JSON in loadFilters and report through FilterPopupCallback. The constructor calls
 * createView; setFilterData then stores the JSON and calls loadFilters. show wraps the prepared
 * view in a new popup anchored below anchorView.
 */
package com.jaltelio.QDReader.view.dialog;

import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;

import com.jaltelio.QDReader.BaseActivity;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.QDPopupWindow;

import org.json.JSONObject;

public abstract class FilterPopupBase
{
  protected LayoutInflater inflater;
  protected JSONObject filterData;
  protected FilterPopupCallback callback;
  QDPopupWindow popupWindow;
  protected BaseActivity activity;
  View anchorView;
  View contentView;
  protected int popupHeight = -2;

  protected abstract void setPopupHeight(int height);

  public FilterPopupBase(BaseActivity paramBaseActivity, View paramView)
  {
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
    this.activity = paramBaseActivity;
    this.anchorView = paramView;
    this.inflater = LayoutInflater.from(this.activity);
    // Runs the subclass's createView before the subclass constructor body and field initializers,
    // so createView may rely only on inflater and activity.
    this.contentView = createView();
  }

  public void setFilterData(JSONObject paramJSONObject) {
    this.filterData = paramJSONObject;
    loadFilters();
  }

  public void setCallback(FilterPopupCallback paramFilterPopupCallback) {
    this.callback = paramFilterPopupCallback;
  }

  public void show() {
    // A new window is built on each call. Width -1 and the default height -2 are the layout
    // match-parent and wrap-content values.
    this.popupWindow = new QDPopupWindow(this.activity);
    this.popupWindow.setContentView(this.contentView);
    this.popupWindow.setHeight(this.popupHeight);
    this.popupWindow.setWidth(-1);
    this.popupWindow.setFocusable(true);
    this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
    this.popupWindow.setOutsideTouchable(true);
    this.popupWindow.setAnimationStyle(2131427333);
    this.popupWindow.showAsDropDown(this.anchorView, 0, 0);
    this.popupWindow.setOnDismissListener(new PopupDismissListener(this));
  }

  /**
   * Does nothing if show was never called or the window is already closed.
   */
  public void dismiss() {
    if ((this.popupWindow != null) && (this.popupWindow.isShowing()))
      this.popupWindow.dismiss();
  }

  protected abstract void loadFilters();

  protected abstract View createView();
}

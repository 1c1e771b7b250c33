/*
 * Holds the three views of one sort-popup row so ChoiceAdapter can restyle a recycled row without
 * looking them up again; the SortPopup reference is stored but not read here.
 */
package com.jaltelio.QDReader.view.dialog;

import android.view.View;
import android.widget.TextView;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * <p>布局持有者，View内部使用</p>
 */
class ChoiceViewHolder {
  
  /**
   * <p>外部类引用</p>
   */
  final SortPopup dialog;
  
  /** 横条 */
  public View colorBar;
  /** 标题文本 */
  public TextView nameText;
  /** check选定标记 */
  public View checkMark;
  
  /**
   * <p>构造方法</p>
   * @param sort
   */
  ChoiceViewHolder(SortPopup sort)
  {
    this.dialog = sort;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
}

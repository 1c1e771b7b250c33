/*
 * Holds five string fields, all left null by the constructor, together with the
 * TabbedRechargeFragment passed in when it is created.
 */
package com.jaltelio.QDReader.recharge.ui;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class PromotionItem
{
  String content;
  String link;
  String negativeText;
  String positiveText;
  String title;
  final TabbedRechargeFragment fragment;
  
  PromotionItem(TabbedRechargeFragment fragment)
  {
    this.fragment = fragment;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
}

/*
 * Presenter for the red-packet send form. setPage fetches a unique id, setRange fetches rules that
 * bindHongBao turns into the hongBao item, setTextPair checks the typed count and amount against
 * that item, and setText sends it. The callbacks write back into hongBao and uniqueId. Because of
 * that, setRange must complete before setTextPair can check limits, and before setText sends
 * anything.
 */
package com.jaltelio.QDReader.hongbao;

import android.content.Context;

import com.jaltelio.QDReader.callback.BookDetailView;
import com.jaltelio.QDReader.callback.PageControl;
import com.jaltelio.QDReader.components.api.ApiRequester;
import com.jaltelio.QDReader.components.entity.HongBaoItem;
import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;

import org.json.JSONObject;

public class HongBaoPresenter
  extends WeakPresenter<BookDetailView>
  implements PageControl
{
  /**
   * Stays null until the setRange reply is bound. Several methods branch on whether it is null.
   */
  HongBaoItem hongBao;
  /**
   * Holds the id from the latest setPage reply. It is "" until that reply arrives or when the
   * request fails.
   */
  String uniqueId;
  Context context;
  
  public HongBaoPresenter(Context context, BookDetailView view)
  {
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
    this.uniqueId = "";
    this.context = context;
    onResult(view);
  }
  
  /**
   * Rebuilds the item from the rule data on every call, replacing any earlier values the user
   * entered. The min and max money limits read here are the ones later checked by setTextPair.
   */
  final void bindHongBao(JSONObject json, int count, int total)
  {
    this.hongBao = new HongBaoItem(json);
    this.hongBao.setSendState(0);
    this.hongBao.setRuleType(total);
    this.hongBao.setRemainingMoney(1);
    this.hongBao.setBookId(count);
    this.hongBao.setSingleMaxMoney(json.optInt("SingleMaxMoney"));
    this.hongBao.setSingleMinMoney(json.optInt("SingleMinMoney"));
    if (isViewAttached()) {
      getView().showRating(json, this.hongBao.getCheckBtnText(), this.hongBao.getCheckHongBaoMsg(), this.hongBao.getServiceFee());
    }
  }
  
  @Override
  public String getText()
  {
    return this.uniqueId;
  }
  
  @Override
  public int indexOf(int amount)
  {
    if (this.hongBao == null) {
      return (int)Math.ceil(amount * 1.0F);
    }
    return (int)Math.ceil(amount * (this.hongBao.getServiceFee() + 1.0F));
  }
  
  @Override
  public boolean isEnabled()
  {
    // True only while no rule data has been bound.
    return this.hongBao == null;
  }
  
  @Override
  public void setPage(int bookId)
  {
    // Clears the old id first, so a failed request leaves it empty rather than stale.
    this.uniqueId = "";
    ApiRequester.requestBookData(this.context, bookId, new UniqueIdCallback(this));
  }
  
  @Override
  public void setRange(int count, int total)
  {
    ApiRequester.requestRule(this.context, count, total, new HongBaoInitCallback(this, count, total));
  }
  
  @Override
  public void setText(String signature)
  {
    // Sends nothing until rules are bound. A null signature keeps whatever signature the item
    // already has.
    if (this.hongBao != null)
    {
      if (signature != null) {
        this.hongBao.setSignature(signature);
      }
      ApiRequester.sendRedPacket(this.context, this.hongBao, this.uniqueId, new AddHongBaoCallback(this));
    }
  }
  
  @Override
  public void setTextPair(String numText, String totalText)
  {
    try
    {
      int total = 0;
      int num;
      if (numText.length() > 0)
      {
        // Non-numeric text throws here, before any view update. The catch below logs the error and
        // the method changes nothing.
        num = Integer.valueOf(numText);
      }
      else
      {
        num = 0;
      }
      // Only the exact text "0" triggers this; a value such as "00" parses to 0 without it.
      if ((numText.length() == 1) && (numText.equals("0")) && (isViewAttached())) {
        getView().showAuthor("");
      }
      if (totalText.length() > 0)
      {
        total = Integer.valueOf(totalText);
      }
      if ((totalText.length() == 1) && (totalText.equals("0")) && (isViewAttached())) {
        getView().showCover("");
      }
      // With no rules bound, only the plain total is shown and no checks run.
      if ((this.hongBao == null) && (isViewAttached()))
      {
        getView().showSummary(String.valueOf((int)Math.ceil(total * 1.0F)));
      }
      else
      {
        if (isViewAttached()) {
          getView().showSummary(String.valueOf((int)Math.ceil(total * (this.hongBao.getServiceFee() + 1.0F))));
        }
        if ((num != 0) && (isViewAttached()))
        {
          if ((this.hongBao.getMinNum() != 0) && (num < this.hongBao.getMinNum())) {
            getView().setProgress(0, this.hongBao.getMinNum());
            return;
          }
          if ((this.hongBao.getMaxNum() != 0) && (num > this.hongBao.getMaxNum())) {
            getView().setProgress(1, this.hongBao.getMaxNum());
            return;
          }
        }
        if ((num != 0) && (total != 0) && (isViewAttached()))
        {
          if ((this.hongBao.getSingleMinMoney() != 0) && (this.hongBao.getSingleMinMoney() * num > total)) {
            getView().setProgress(2, this.hongBao.getSingleMinMoney());
            return;
          }
          if ((this.hongBao.getSingleMaxMoney() != 0) && (this.hongBao.getSingleMaxMoney() * num < total)) {
            getView().setProgress(3, this.hongBao.getSingleMaxMoney());
            return;
          }
        }
        // Reached only when every check passes. The stored values are then kept on the item that
        // setText will send.
        this.hongBao.setRemainingNum(num);
        this.hongBao.setTotalMoney(total);
        if (isViewAttached()) {
          getView().setupActionBar();
        }
        // Only non-zero values are saved. AddHongBaoCallback resets these settings to "0" after a
        // successful send.
        if (num != 0) {
          QDConfig.getInstance().SetSetting("SettingHongbaoNum", String.valueOf(num));
        }
        if (total != 0) {
          QDConfig.getInstance().SetSetting("SettingHongbaoTotal", String.valueOf(total));
        }
      }
    }
    catch (Exception e)
    {
      QDLog.exception(e);
    }
  }
}

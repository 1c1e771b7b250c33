/*
 * Callbacks through which the chapter purchase view reports loading state, purchase results and
 * messages, and asks for login or recharge.
 */
package com.jaltelio.QDReader.readerengine.view.buy;

public abstract interface BuyActions
{
  public abstract void hideLoading();

  public abstract void showLoading();

  public abstract void onChapterBought(int position);

  public abstract void onBuyChapter(String from);

  public abstract void onRechargeNeeded();

  public abstract void onNoBalanceNotify();

  public abstract void onNeedLogin();

  public abstract void showMessage(String msg);
}

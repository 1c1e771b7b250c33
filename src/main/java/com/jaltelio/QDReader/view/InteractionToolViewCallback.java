/*
 * Routes load results for the interaction tool view. The host listener's loading flag is turned on
 * at start and off when any result or error arrives. Card results (TicketInfo) and tag results
 * (DonateInfo) update both the content and the description of the tool view. Each call to the host
 * listener is skipped when toolView.callback is null, but the tool view is still updated.
 */
package com.jaltelio.QDReader.view;

import com.jaltelio.QDReader.components.entity.DonateInfo;
import com.jaltelio.QDReader.components.entity.TicketInfo;
import com.jaltelio.QDReader.components.listener.CardCallback;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.QDHttpResp;

class InteractionToolViewCallback
  extends CardCallback
{
  final InteractionToolView toolView;

  InteractionToolViewCallback(InteractionToolView paramInteractionToolView)
  {
    super();
    this.toolView = paramInteractionToolView;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public void onCard(int type, TicketInfo paramTicketInfo)
  {
    if (this.toolView.callback != null) {
      this.toolView.callback.setLoading(false);
    }
    // Only type 2 results go to onTypedResult; content and description are updated for every type.
    if ((type == 2) && (this.toolView.callback != null)) {
      this.toolView.callback.onTypedResult(paramTicketInfo);
    }
    // Content is updated before description, and the null third argument means no DonateInfo goes
    // with a card.
    this.toolView.updateContent(type, paramTicketInfo, null);
    this.toolView.updateDescription(type, paramTicketInfo, null);
  }
  
  @Override
  public void onError(int error, int type, QDHttpResp paramQDHttpResp)
  {
    if (this.toolView.callback != null) {
      this.toolView.callback.setLoading(false);
    }
    // -2 sets content state 1. -1 reports to the listener, then shows the message for type.
    // Other codes only stop loading.
    switch (error)
    {
    case -2: 
      this.toolView.setContentViewState(1);
      break;
    case -1: 
      if (this.toolView.callback != null) {
        this.toolView.callback.onError(paramQDHttpResp);
      }
      this.toolView.showError(type, paramQDHttpResp.getErrorMessage());
      break;
    default: 
      break;
    }
  }
  
  @Override
  public void onStart()
  {
    if (this.toolView.callback != null) {
      this.toolView.callback.setLoading(true);
    }
  }
  
  @Override
  public void onTag(DonateInfo paramDonateInfo)
  {
    if (this.toolView.callback != null) {
      this.toolView.callback.setLoading(false);
    }
    if (this.toolView.callback != null) {
      this.toolView.callback.onResultEntity(paramDonateInfo);
    }
    // Donation results are always shown as type 1.
    this.toolView.updateContent(1, null, paramDonateInfo);
    this.toolView.updateDescription(1, null, paramDonateInfo);
  }
}

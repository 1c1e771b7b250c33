/*
 * Declares the callbacks the interaction tool views send to their host: loading state, errors and
 * retry requests. It also carries results loaded for a type as TicketInfo or for donation as
 * DonateInfo.
 */
package com.jaltelio.QDReader.view;

import com.jaltelio.QDReader.components.entity.DonateInfo;
import com.jaltelio.QDReader.components.entity.TicketInfo;
import com.jaltelio.QDReader.core.network.QDHttpResp;

public abstract interface InteractionToolListener
{
  public abstract void onDone();
  
  public abstract void onError(QDHttpResp paramQDHttpResp);
  
  public abstract void onProgress(int type, int value);
  
  public abstract void onResultEntity(DonateInfo paramDonateInfo);
  
  public abstract void onRetry();
  
  public abstract void onStart();
  
  public abstract void onTypedResult(TicketInfo paramTicketInfo);
  
  public abstract void setLoading(boolean loading);
}

package com.jaltelio.QDReader;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.QDHttpCallback;
import com.jaltelio.QDReader.core.network.QDHttpResp;

/**
 * The preload books for the picked gender. A failed request takes the bundled list (the parse
 * falls back to it); either way the guide then goes on to the main screen.
 */
class PreloadCallback extends QDHttpCallback
{
  final ActiveGuideActivity activity;

  PreloadCallback(ActiveGuideActivity activity)
  {
    this.activity = activity;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
  }

  @Override
  public void onSuccess(QDHttpResp resp)
  {
    this.activity.parseBooksResponse(resp.getData());
    this.activity.goToMainGroup();
  }

  @Override
  public void onError(QDHttpResp resp)
  {
    this.activity.parseBooksResponse("");
    this.activity.goToMainGroup();
  }
}

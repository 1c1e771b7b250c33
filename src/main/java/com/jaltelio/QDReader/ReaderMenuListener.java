/*
 * Text-to-speech callback for MoreActivity that acts only when speaking fails, by showing a TTS
 * download menu; reset, finish and state changes are ignored.
 */
package com.jaltelio.QDReader;

import com.jaltelio.QDReader.components.tts.TtsPlayCallback;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.readerengine.view.menu.MenuPopupController;

class ReaderMenuListener
  implements TtsPlayCallback
{
  final MoreActivity activity;

  ReaderMenuListener(MoreActivity activity)
  {
    this.activity = activity;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
  }

  @Override
  public void onPlayReset()
  {
  }

  @Override
  public void onSpeakFailed()
  {
    // The popup controller is built once, anchored to the root view of offlineLayout, and kept on
    // the activity for later failures.
    if (this.activity.menuHelper == null)
    {
      this.activity.menuHelper = new MenuPopupController(this.activity, this.activity.readerMenu);
      this.activity.menuHelper.setAnchorView(this.activity.offlineLayout.getRootView());
    }
    // The menu is shown on every failure, whether the controller is new or reused.
    this.activity.menuHelper.showTtsDownloadMenu(0, 0);
  }

  @Override
  public void onSpeakFinished()
  {
  }

  @Override
  public void onStateChanged(int state)
  {
  }
}

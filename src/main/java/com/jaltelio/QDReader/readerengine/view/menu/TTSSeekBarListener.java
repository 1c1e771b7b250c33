/*
 * Links the speech speed seek bar to the menu's SpeechManager and its speed label.
 */
package com.jaltelio.QDReader.readerengine.view.menu;

import android.widget.SeekBar;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class TTSSeekBarListener
  implements SeekBar.OnSeekBarChangeListener
{
  final QDReaderTTSPlayMenu menu;
  
  TTSSeekBarListener(QDReaderTTSPlayMenu paramQDReaderTTSPlayMenu)
  {
    menu = paramQDReaderTTSPlayMenu;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public void onStopTrackingTouch(SeekBar seekBar)
  {
    // Restart and refresh run once per drag, after the thumb is released, rather than on every
    // step.
    menu.callBack.onRestart();
    menu.callBack.onRefresh();
  }
  
  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {}
  
  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
  {
    // Speed is applied and the label updated on every progress step, including steps set in code,
    // since fromUser is not checked. The label shows the value read back from getSpeed.
    menu.speechManager.setSpeed(progress);
    menu.speedText.setText("" + menu.speechManager.getSpeed());
  }
}

/*
 * Applies a pick in the voice list. An entry named "more" does not change the voice: it calls
 * onShowMore and opens the SpeechManager's voice settings. Any other entry becomes the current
 * voice, after which the callback's onRestart then onRefresh run, and the list and the label are
 * updated.
 */
package com.jaltelio.QDReader.readerengine.view.menu;

import android.view.View;
import android.widget.AdapterView;

import com.jaltelio.QDReader.components.entity.VoiceInfo;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class TTSVoicerItemClickListener
  implements AdapterView.OnItemClickListener
{
  final QDReaderTTSPlayMenu menu;
  
  TTSVoicerItemClickListener(QDReaderTTSPlayMenu paramQDReaderTTSPlayMenu)
  {
    menu = paramQDReaderTTSPlayMenu;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    VoiceInfo voiceInfo = menu.voicerList.get(position);
    if (voiceInfo.name.equals("more"))
    {
      menu.callBack.onShowMore();
      menu.speechManager.openVoiceSettings();
    }
    else
    {
      menu.speechManager.setVoiceName(voiceInfo.name);
      menu.callBack.onRestart();
      menu.callBack.onRefresh();
      // Redrawing moves the arrow to the new voice. voicerText is also set directly, since the
      // adapter only updates it when the matching row is bound.
      menu.voicerAdapter.notifyDataSetChanged();
      menu.voicerText.setText(voiceInfo.nickname);
    }
  }
}

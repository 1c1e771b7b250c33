/*
 * Handles a pick in the timer list. The old timer is cancelled and dropped, and the picked index
 * is stored. The value at that index in menu.timeValues is handed to access$1000, then the panel
 * hides and the list redraws to move the arrow.
 */
package com.jaltelio.QDReader.readerengine.view.menu;

import android.view.View;
import android.widget.AdapterView;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class TTSTimeItemClickListener
  implements AdapterView.OnItemClickListener
{
  final QDReaderTTSPlayMenu menu;
  
  TTSTimeItemClickListener(QDReaderTTSPlayMenu paramQDReaderTTSPlayMenu)
  {
    menu = paramQDReaderTTSPlayMenu;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    if (menu.timer != null)
    {
      menu.timer.cancel();
      menu.timer = null;
    }
    menu.selectedTimeIndex = position;
    // timeArray and timeValues are parallel arrays: the same index picks both the label shown and
    // the value used.
    QDReaderTTSPlayMenu.access$1000(menu, menu.timeValues[menu.selectedTimeIndex]);
    menu.hideTimePanel(true);
    menu.timeAdapter.notifyDataSetChanged();
  }
}

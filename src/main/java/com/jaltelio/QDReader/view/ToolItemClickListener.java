/*
 * Opens a tapped image from the grid panel. The adapter item at the tapped position goes to the
 * panel's activity as the selected image, and the activity then shows page 2.
 */
package com.jaltelio.QDReader.view;

import android.view.View;
import android.widget.AdapterView;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class ToolItemClickListener implements AdapterView.OnItemClickListener
{
  final ImageScanGridPanel panel;

  ToolItemClickListener(ImageScanGridPanel paramImageScanGridPanel)
  {
    this.panel = paramImageScanGridPanel;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int position, long id)
  {
    this.panel.activity.setSelectedImage(this.panel.adapter.getItems().get(position));
    this.panel.activity.showPage(2);
  }
}

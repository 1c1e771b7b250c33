/*
 * Handles a tap on a folder in the scan view's list. It reads the folder name from the tapped
 * adapter item and looks up that folder's images in the view's imageGroups map. It then hands both
 * to the activity and switches the activity to page 1.
 */
package com.jaltelio.QDReader.view;

import android.view.View;
import android.widget.AdapterView;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import java.util.List;

class ImageScanItemClickListener
  implements AdapterView.OnItemClickListener
{
  final ImageScanView scanView;

  ImageScanItemClickListener(ImageScanView paramImageScanView)
  {
    this.scanView = paramImageScanView;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int position, long id)
  {
    String folderName = this.scanView.adapter.getItems().get(position).getValue();
    // If imageGroups has no entry for the name, localList is null and null is passed on to the
    // activity.
    List localList = (List)this.scanView.imageGroups.get(folderName);
    this.scanView.activity.setFolderName(folderName);
    this.scanView.activity.setImageList(localList);
    this.scanView.activity.showPage(1);
  }
}

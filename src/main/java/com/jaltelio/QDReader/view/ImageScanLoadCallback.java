/*
 * Receives the result of the folder scan for the scan view, and both outcomes first stop the
 * refresh indicator. On failure it hides the grid and shows the message in the empty text. On
 * success it replaces the view's imageGroups with the loaded folders and rebuilds the views.
 */
package com.jaltelio.QDReader.view;

import android.view.View;
import com.jaltelio.QDReader.components.api.FolderListener;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import java.util.HashMap;
import java.util.List;

class ImageScanLoadCallback
  implements FolderListener
{
  final ImageScanView scanView;

  ImageScanLoadCallback(ImageScanView paramImageScanView)
  {
    this.scanView = paramImageScanView;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public void onError(String message)
  {
    this.scanView.setRefreshing(false);
    this.scanView.gridView.setVisibility(View.GONE);
    this.scanView.emptyTextView.setVisibility(View.VISIBLE);
    this.scanView.emptyTextView.setText(message);
  }
  
  @Override
  public void onFoldersLoaded(HashMap<String, List<String>> paramHashMap)
  {
    this.scanView.setRefreshing(false);
    if (this.scanView.imageGroups.size() > 0) {
      this.scanView.imageGroups.clear();
    }
    // Clearing before putAll keeps folders from an earlier scan from surviving into this one.
    this.scanView.imageGroups.putAll(paramHashMap);
    this.scanView.initViews();
  }
}

/*
 * Confirm action for a dialog: deletes the image and cache directories on disk, clears
 * CacheManager, then shows a toast.
 */
package com.jaltelio.QDReader;

import android.content.DialogInterface;

import com.jaltelio.QDReader.core.cache.CacheManager;
import com.jaltelio.QDReader.core.config.StoragePaths;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.io.AssetReader;
import com.jaltelio.QDReader.core.text.DensityUtil;
import com.jaltelio.QDReader.widget.QDToast;

import java.io.File;

class ClearCacheListener
  implements DialogInterface.OnClickListener
{
  final MoreActivity activity;

  ClearCacheListener(MoreActivity activity)
  {
    this.activity = activity;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    // The directories are deleted inside the click callback, so both deletions finish before the
    // toast appears.
    AssetReader.deleteFile(new File(StoragePaths.getImageDir()));
    AssetReader.deleteFile(new File(StoragePaths.getCacheDir()));
    CacheManager.getInstance().clearAll();
    // The toast text comes from a string resource, and its position uses DensityUtil's bottom
    // offset.
    QDToast.Show(this.activity, this.activity.getResources().getString(2131166518), true, DensityUtil.getBottomOffset(this.activity));
  }
}

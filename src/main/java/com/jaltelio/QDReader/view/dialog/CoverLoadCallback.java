/*
 * Receives cover-load events for BookPreviewDialog and switches between the loading bar, the retry
 * text and the cover. Loading shows only the bar, and an error or a null bitmap shows the retry
 * text. A bitmap is shown square at the dialog's current coverSize, centred, with a top margin
 * from the coverSpace dimension.
 */
package com.jaltelio.QDReader.view.dialog;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.RelativeLayout;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.components.api.ImageListener;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class CoverLoadCallback implements ImageListener {
  
  final BookPreviewDialog dialog;
  
  /**
   * <p>构造方法</p>
   * @param paramBookPreviewDialog 
   */
  CoverLoadCallback(BookPreviewDialog paramBookPreviewDialog)
  {
    dialog = paramBookPreviewDialog;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }

  @Override
  public void onSuccess(Bitmap paramBitmap)
  {
    this.dialog.loadingBar.setVisibility(View.GONE);
    // A success call without a bitmap is handled like an error, so the retry text appears for
    // another attempt.
    if (paramBitmap != null)
    {
      this.dialog.loadingBar.setVisibility(View.GONE);
      this.dialog.retryView.setVisibility(View.GONE);
      RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(this.dialog.coverSize, this.dialog.coverSize);
      // getDimension returns pixels as a float, which is truncated to int for the margin.
      localLayoutParams.setMargins(0, (int)dialog.context.getResources().getDimension(R.dimen.coverSpace), 0, 0);
      localLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
      this.dialog.coverImage.setLayoutParams(localLayoutParams);
      this.dialog.coverImage.setImageBitmap(paramBitmap);
    }else{
      this.dialog.retryView.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onLoading()
  {
    dialog.loadingBar.setVisibility(View.VISIBLE);
    dialog.retryView.setVisibility(View.GONE);
  }

  @Override
  public void onError()
  {
    dialog.loadingBar.setVisibility(View.GONE);
    dialog.retryView.setVisibility(View.VISIBLE);
  }
  
}

/*
 * Keeps the preview cover square and as wide as the intro text view. Each size change stores the
 * new width as the dialog's coverSize and lays the cover out at width by width, centred below a
 * coverSpace top margin.
 */
package com.jaltelio.QDReader.view.dialog;

import android.widget.RelativeLayout;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.SizeChangeListener;

class CoverSizeListener implements SizeChangeListener {
  
   final BookPreviewDialog dialog;
  
  /**
   * <p>构造方法</p>
   * @param previewDialog 
   */
  CoverSizeListener(BookPreviewDialog previewDialog)
  {
    dialog = previewDialog;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }

  @Override
  public void onWidthMeasured(int width)
  {
  }

  @Override
  public void onSizeChanged(int width, int height)
  {
    // Stored so that a cover arriving later through CoverLoadCallback uses the same size; for
    // example, width 300 gives a 300 by 300 cover.
    dialog.coverSize = width;
    RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(this.dialog.coverSize, this.dialog.coverSize);
    localLayoutParams.setMargins(0, (int)dialog.context.getResources().getDimension(R.dimen.coverSpace), 0, 0);
    localLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
    this.dialog.coverImage.setLayoutParams(localLayoutParams);
  }
  
}

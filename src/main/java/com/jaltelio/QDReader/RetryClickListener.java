package com.jaltelio.QDReader;

import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * Loads the categories again from the error layout.
 */
class RetryClickListener implements View.OnClickListener
{
  final BookStoreCategoryActivity activity;

  RetryClickListener(BookStoreCategoryActivity activity)
  {
    this.activity = activity;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }

  @Override
  public void onClick(View view)
  {
    this.activity.errorLayout.setVisibility(View.GONE);
    this.activity.loadCategories();
  }
}

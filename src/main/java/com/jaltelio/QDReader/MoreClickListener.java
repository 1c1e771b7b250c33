package com.jaltelio.QDReader;

import android.content.Intent;
import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * Beyond the category grids: the store's filter search, as the "Filter" route opens it.
 */
class MoreClickListener implements View.OnClickListener
{
  final BookStoreCategoryActivity activity;

  MoreClickListener(BookStoreCategoryActivity activity)
  {
    this.activity = activity;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }

  @Override
  public void onClick(View view)
  {
    Intent intent = new Intent();
    intent.setClass(this.activity, QDSearchActivity.class);
    intent.putExtra("ClickFrom", "BookStoreFilter");
    this.activity.startActivity(intent);
  }
}

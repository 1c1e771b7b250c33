package com.jaltelio.QDReader;

import android.view.View;
import android.widget.AdapterView;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;


/**
 * A tap in the group list shows that group's default ranking from its first page.
 */
class RankingItemClickListener implements AdapterView.OnItemClickListener
{
  final RankingActivity activity;

  RankingItemClickListener(RankingActivity activity)
  {
    this.activity = activity;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    this.activity.selectGroup(position);
  }
}

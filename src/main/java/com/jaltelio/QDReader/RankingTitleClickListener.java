package com.jaltelio.QDReader;

import android.view.View;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;


/**
 * The title bar: the switch button opens the boys'/girls' menu under it; the title and the ranking icon open the category menu.
 */
class RankingTitleClickListener implements View.OnClickListener
{
  final RankingActivity activity;

  RankingTitleClickListener(RankingActivity activity)
  {
    this.activity = activity;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }

  @Override
  public void onClick(View view)
  {
    if (view.getId() == R.id.menuButton) {
      this.activity.showSortDialog();
      this.activity.sortDialog.showAtAnchor(this.activity.switchButton, true);
    } else {
      this.activity.showCategoryDialog();
    }
  }
}

/*
 * Click handler for a section header's more view. It passes the owner's targetUrl to the owner
 * activity's openUrl, and it is only attached when that URL is non-empty.
 */
package com.jaltelio.QDReader.bookitem;

import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class SectionMoreClickListener implements View.OnClickListener {
  final RecomSectionHeaderHolder owner;
  SectionMoreClickListener (RecomSectionHeaderHolder holder) {
    owner = holder;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  @Override
  public void onClick(View v) {
    owner.activity.openUrl(owner.targetUrl);
  }
}

/*
 * Jumps the country list to a chosen index letter. The first character of the chosen section is
 * looked up with the adapter's getPositionForSection, and unless that returns -1, the list is
 * scrolled to that position.
 */
package com.jaltelio.QDReader.view;

import android.text.TextUtils;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.StringCallback;

class SectionLetterListener
  implements StringCallback
{
  final RegisterCountryCodeView countryCodeView;
  
  SectionLetterListener(RegisterCountryCodeView paramRegisterCountryCodeView)
  {
    this.countryCodeView = paramRegisterCountryCodeView;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public void onItemChosen(String section)
  {
    // Empty or null sections and a missing adapter are ignored.
    if ((!TextUtils.isEmpty(section)) && (this.countryCodeView.adapter != null))
    {
      int i = this.countryCodeView.adapter.getPositionForSection(section.charAt(0));
      if (i != -1) {
        this.countryCodeView.countryListView.setSelection(i);
      }
    }
  }
}

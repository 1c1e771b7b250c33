/*
 * Adapts SwipeRefreshLayout's pull gesture to RegisterCountryCodeView. It holds the view it was
 * built with and forwards each pull to that view's internal refresh method.
 */
package com.jaltelio.QDReader.view;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class SwipeRefreshListener
  implements android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener
{
  final RegisterCountryCodeView countryCodeView;
  
  SwipeRefreshListener(RegisterCountryCodeView paramRegisterCountryCodeView)
  {
    this.countryCodeView = paramRegisterCountryCodeView;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public void onRefresh()
  {
    // Every swipe calls setRefreshingInternal with true; no refresh state is checked first.
    this.countryCodeView.setRefreshingInternal(true);
  }
}

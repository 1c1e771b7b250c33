/*
 * Receives the result of loading country codes for RegisterCountryCodeView. Errors go to
 * setLoadingError; success stops the refresh indicator, stores the list, sorts it and sets up
 * scrolling.
 */
package com.jaltelio.QDReader.view;

import com.jaltelio.QDReader.components.entity.TextInfo;
import com.jaltelio.QDReader.components.user.UserListListener;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import java.util.List;

class CountryCodeLoadCallback
  implements UserListListener
{
  final RegisterCountryCodeView countryCodeView;
  
  CountryCodeLoadCallback(RegisterCountryCodeView paramRegisterCountryCodeView)
  {
    this.countryCodeView = paramRegisterCountryCodeView;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public void onError(String message)
  {
    this.countryCodeView.setLoadingError(message);
  }
  
  @Override
  public void onSuccess(List<TextInfo> paramList)
  {
    this.countryCodeView.setRefreshing(false);
    // An empty result keeps the countryCodes stored before, yet sorting and scroll setup still run
    // on them.
    if (paramList.size() > 0) {
      this.countryCodeView.countryCodes = paramList;
    }
    this.countryCodeView.sortCountryCodes();
    this.countryCodeView.initScrollListener();
  }
}

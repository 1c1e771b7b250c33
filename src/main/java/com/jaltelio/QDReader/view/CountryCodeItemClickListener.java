/*
 * Returns the tapped country code to whoever started RegisterCountryCodeActivity. It reads the
 * TextInfo at the tapped position from the adapter and puts its getUrl() value into the activity's
 * own intent as the CountryCode extra. It then sets RESULT_OK with that intent and finishes the
 * activity.
 */
package com.jaltelio.QDReader.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jaltelio.QDReader.RegisterCountryCodeActivity;
import com.jaltelio.QDReader.components.entity.TextInfo;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class CountryCodeItemClickListener
  implements AdapterView.OnItemClickListener
{
  final RegisterCountryCodeView countryCodeView;
  
  CountryCodeItemClickListener(RegisterCountryCodeView paramRegisterCountryCodeView)
  {
    this.countryCodeView = paramRegisterCountryCodeView;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int position, long id)
  {
    System.out.println("11111111111111");
    TextInfo localTextInfo = (TextInfo)this.countryCodeView.adapter.getItem(position);
    // The activity's launch intent is reused as the result, so any extras it already carried go
    // back alongside CountryCode.
    Intent localIntent = this.countryCodeView.activity.getIntent();
    localIntent.putExtra("CountryCode", localTextInfo.getUrl());
    RegisterCountryCodeActivity localActivity = this.countryCodeView.activity;
    localActivity.setResult(RegisterCountryCodeActivity.RESULT_OK, localIntent);
    this.countryCodeView.activity.finish();
  }
}

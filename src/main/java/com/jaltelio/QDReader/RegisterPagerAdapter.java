package com.jaltelio.QDReader;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.fragment.RegisterFragment;
import com.jaltelio.QDReader.fragment.RegisterEmailFragment;
import com.jaltelio.QDReader.fragment.RegisterMobileFragment;

/**
 * The registration screens by index, in the order RegisterActivity restores them: 0 the mobile
 * registration, 1 the email one, 2 the phone login. Each is created once and kept in the
 * activity's field.
 */
class RegisterPagerAdapter extends FragmentPagerAdapter
{
  final RegisterActivity activity;

  RegisterPagerAdapter(RegisterActivity activity, FragmentManager fragmentManager)
  {
    super(fragmentManager);
    this.activity = activity;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
  }

  @Override
  public int getCount()
  {
    return 3;
  }

  @Override
  public Fragment getItem(int position)
  {
    switch (position)
    {
    case 1:
      if (this.activity.emailFragment == null)
        this.activity.emailFragment = new RegisterEmailFragment();
      return this.activity.emailFragment;
    case 2:
      if (this.activity.verifyFragment == null)
        this.activity.verifyFragment = new RegisterFragment();
      return this.activity.verifyFragment;
    default:
      if (this.activity.phoneFragment == null)
        this.activity.phoneFragment = new RegisterMobileFragment();
      return this.activity.phoneFragment;
    }
  }
}

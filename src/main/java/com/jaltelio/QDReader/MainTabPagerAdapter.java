package com.jaltelio.QDReader;

import android.support.v4.app.Fragment;
import android.support.v4.app.aj;
import android.support.v4.app.y;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.fragment.BookShelfFragment;
import com.jaltelio.QDReader.fragment.BookStoreFragment;
import com.jaltelio.QDReader.fragment.HomeFragment;
import com.jaltelio.QDReader.fragment.ProfileFragment;

class MainTabPagerAdapter extends aj
{
  final MainGroupActivity activity;

  public MainTabPagerAdapter(MainGroupActivity activity, y fragmentManager)
  {
    super(fragmentManager);
    this.activity = activity;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
  }

  @Override
  public int b()
  {
    return 4;
  }

  @Override
  public Fragment a(int position)
  {
    QDLog.d("---MainGroupActivity---QDTabFragmentPagerAdapter--position:" + position);
    switch (position)
    {
    default:
      if (this.activity.bookShelfFragment == null)
        this.activity.bookShelfFragment = new BookShelfFragment();
      this.activity.bookShelfFragment.setPageListener(this.activity.tabChangeListener);
      return this.activity.bookShelfFragment;
    case 1:
      if (this.activity.bookStoreFragment == null)
        this.activity.bookStoreFragment = new BookStoreFragment();
      return this.activity.bookStoreFragment;
    case 2:
      if (this.activity.findFragment == null)
        this.activity.findFragment = new HomeFragment();
      return this.activity.findFragment;
    case 3:
    }
    if (this.activity.profileFragment == null)
      this.activity.profileFragment = new ProfileFragment();
    this.activity.profileFragment.setCheckInCallback(this.activity.tabChangeListener);
    return this.activity.profileFragment;
  }
}

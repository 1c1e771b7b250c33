/*
 * Supplies the four fragments of MainGroupActivity's tab pager: book shelf, book store, a
 * HomeFragment and profile. Each fragment is created on first request and stored on the activity,
 * so later calls and the broadcast receiver reuse the same instance. Shelf and profile are given
 * the activity's tabChangeListener each time they are returned.
 */
package com.jaltelio.QDReader;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentManager;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.fragment.BookShelfFragment;
import com.jaltelio.QDReader.fragment.BookStoreFragment;
import com.jaltelio.QDReader.fragment.HomeFragment;
import com.jaltelio.QDReader.fragment.ProfileFragment;

class MainTabPagerAdapter extends FragmentPagerAdapter
{
  final MainGroupActivity activity;

  public MainTabPagerAdapter(MainGroupActivity activity, FragmentManager fragmentManager)
  {
    super(fragmentManager);
    this.activity = activity;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
  }

  @Override
  public int getCount()
  {
    // Must match getItem's branches, which cover positions 0 to 3.
    return 4;
  }

  @Override
  public Fragment getItem(int position)
  {
    QDLog.d("---MainGroupActivity---QDTabFragmentPagerAdapter--position:" + position);
    switch (position)
    {
    // default is written first but handles position 0 and any out-of-range position by returning
    // the shelf.
    default:
      if (this.activity.bookShelfFragment == null)
        this.activity.bookShelfFragment = new BookShelfFragment();
      // The listener is set on every call, including when the fragment is reused.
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
    // Case 3 has no statements and leaves the switch, so it falls to the profile code below.
    case 3:
    }
    if (this.activity.profileFragment == null)
      this.activity.profileFragment = new ProfileFragment();
    this.activity.profileFragment.setCheckInCallback(this.activity.tabChangeListener);
    return this.activity.profileFragment;
  }
}

/*
 * Supplies banner pages to the owner's ViewPager as an endlessly long list. When the owner's item
 * has banner entries, the count is Integer.MAX_VALUE and owner.getRealPosition maps each virtual
 * position to an entry. Each entry becomes a new QDImageView tagged with its action URL and wired
 * to the owner's page click listener. Refreshing forces the existing pages to be rebuilt.
 */
package com.jaltelio.QDReader.bookitem;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.view.BannerItem;
import com.jaltelio.QDReader.widget.QDImageView;

class BannerPagerAdapter extends PagerAdapter {
  final BannerHolder owner;

  BannerPagerAdapter(BannerHolder owner) {
    this.owner = owner;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }

  private int pendingRemoveCount = 0;

  @Override
  public int getCount() {
    // Zero when the item or its banner list is null or empty, so no pages are shown.
    return (owner.item != null && owner.item.bannerItems != null && owner.item.bannerItems.size() > 0) ? Integer.MAX_VALUE : 0;
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    return view.equals(object);
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    if (owner.item != null && owner.item.bannerItems != null && owner.item.bannerItems.size() > 0) {
      BannerItem adItem = owner.item.bannerItems.get(owner.getRealPosition(position));
      QDImageView child = new QDImageView(owner.bannerPager.getContext());
      child.setImageUrl(adItem.imageUrl);
      child.setTag(adItem.actionUrl);
      child.setScaleType(ImageView.ScaleType.FIT_XY);
      child.setOnClickListener(owner.pageClickListener);
      container.addView(child, 0);
      return child;
    }
    return null;
  }

  @Override
  public void destroyItem(View container, int position, Object object) {
    ((ViewPager) container).removeView((View) object);
  }

  //刷新时让已有的页面全部重新创建
  @Override public void notifyDataSetChanged() {
    // This is Integer.MAX_VALUE whenever banners exist, so later getItemPosition calls answer
    // POSITION_NONE and the pager drops and re-instantiates its pages; with no banners it is 0 and
    // the default answer applies.
    pendingRemoveCount = getCount();
    super.notifyDataSetChanged();
  }

  @Override public int getItemPosition(Object object) {
    if (pendingRemoveCount > 0) {
      pendingRemoveCount--;
      return POSITION_NONE;
    } else {
      return super.getItemPosition(object);
    }
  }
}

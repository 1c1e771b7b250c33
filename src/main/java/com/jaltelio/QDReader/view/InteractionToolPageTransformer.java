/*
 * Gives the pages of the interaction tool pager a layered slide. The view's viewIdMap lists child
 * ids under each page's id. Each child is moved sideways by an amount that shrinks by layerFactor
 * from one child to the next.
 */
package com.jaltelio.QDReader.view;

import android.annotation.TargetApi;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class InteractionToolPageTransformer
  implements ViewPager.PageTransformer
{
  final InteractionToolView toolView;
  float offsetFactor;
  float layerFactor;
  
  public InteractionToolPageTransformer(InteractionToolView paramInteractionToolView, float offsetFactor, float layerFactor)
  {
    this.toolView = paramInteractionToolView;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
    this.offsetFactor = offsetFactor;
    this.layerFactor = layerFactor;
  }
  
  // Shifts each registered child of the page; every further child moves by a smaller share.
  @Override
  @TargetApi(11)
  public void transformPage(View paramView, float position)
  {
    // Example: width 400, offsetFactor 0.5, layerFactor 0.5 and position 1 move the first child
    // 200 px, the second 100 and the third 50. At position 0 nothing moves.
    float f1 = paramView.getWidth() * this.offsetFactor;
    int[] arrayOfInt = this.toolView.viewIdMap.get(paramView.getId());
    if (arrayOfInt != null) {
      for (int j : arrayOfInt)
      {
        View localView = paramView.findViewById(j);
        if (localView != null) {
          localView.setTranslationX(f1 * position);
        }
        f1 *= this.layerFactor;
      }
    }
  }
}

/*
 * Runnable that holds a check box, an image view and an animation, and on each run starts that
 * animation on the image view. It is meant to be posted so that the animation begins later.
 */
package com.jaltelio.QDReader.widget;

import android.view.animation.Animation;
import android.widget.ImageView;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class CheckBoxAnimationTask
  implements Runnable
{
  final QDListViewCheckBox checkBox;
  final ImageView imageView;
  final Animation animation;
  
  CheckBoxAnimationTask(QDListViewCheckBox paramQDListViewCheckBox, ImageView paramImageView, Animation paramAnimation)
  {
    this.checkBox = paramQDListViewCheckBox;
    this.imageView = paramImageView;
    this.animation = paramAnimation;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  public void run()
  {
    this.imageView.startAnimation(this.animation);
  }
}

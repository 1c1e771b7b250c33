/*
 * Runnable that starts a stored animation on a stored image view, so the start can be posted and
 * run later.
 */
package com.jaltelio.QDReader.widget;

import android.view.animation.Animation;
import android.widget.ImageView;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class StartAnimationRunnable
  implements Runnable
{
  final Animation animation;
  final QDCheckBox checkBox;
  final ImageView imageView;

  StartAnimationRunnable(QDCheckBox box, ImageView view, Animation animation)
  {
    this.checkBox = box;
    this.imageView = view;
    this.animation = animation;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
  }

  @Override
  public void run()
  {
    // Android views expect startAnimation on the UI thread, so the runnable should be posted to
    // that thread.
    this.imageView.startAnimation(this.animation);
  }
}

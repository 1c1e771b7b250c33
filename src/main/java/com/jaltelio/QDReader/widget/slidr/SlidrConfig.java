package com.jaltelio.QDReader.widget.slidr;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * Swipe-back settings, filled by SlidrBuilder. edgeSize is the part of the width (0 to 1, from the
 * swiped edge) where a swipe may start; sensitivity is the distance in pixels the finger must
 * travel sideways before the page follows it.
 */
public class SlidrConfig
{
  public SlidrPosition position = SlidrPosition.LEFT;
  public float edgeSize = 1.0F;
  public float sensitivity;
  public SlidrPanelListener listener;

  public SlidrConfig()
  {
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
  }
}

/*
 * Builds one SlidrConfig through chained setters. Each setter writes one field of the config made
 * in the constructor and returns this builder, so calls can be strung together. getConfig returns
 * that same object, so setters called after it still change what the caller holds.
 */
package com.jaltelio.QDReader.widget.slidr;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

public class SlidrBuilder
{
  private SlidrConfig config;

  public SlidrBuilder()
  {
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
    this.config = new SlidrConfig();
  }

  public SlidrConfig getConfig()
  {
    return this.config;
  }

  public SlidrBuilder setEdgeSize(float edgeSize)
  {
    this.config.edgeSize = edgeSize;
    return this;
  }

  public SlidrBuilder setListener(SlidrPanelListener paramSlidrPanelListener)
  {
    this.config.listener = paramSlidrPanelListener;
    return this;
  }

  public SlidrBuilder setPosition(SlidrPosition paramSlidrPosition)
  {
    this.config.position = paramSlidrPosition;
    return this;
  }

  public SlidrBuilder setSensitivity(float sensitivity)
  {
    this.config.sensitivity = sensitivity;
    return this;
  }
}

package com.jaltelio.QDReader.widget.emoji;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * One cell of the emoji panel: the emoji's face id (its asset "emoji/newface_<id>.PNG" and its
 * "[fn=<id>]" tag), or, for the delete key, a negative id and the drawable resource it shows.
 */
public class EmojiItem
{
  public int faceId;
  public int resId;

  public EmojiItem()
  {
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
  }
}

/*
 * Orders ChapterInfo objects for BookChapterManager.getChapterList, all keys ascending: non-VIP
 * before VIP, then volume code ignoring case, then showOrder, then updateTime.
 */
package com.jaltelio.QDReader.components.book;

import android.text.TextUtils;

import com.jaltelio.QDReader.components.entity.ChapterInfo;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import java.util.Comparator;

class ChapterComparator
  implements Comparator
{
  /**
   * The manager argument is not kept.
   */
  ChapterComparator(BookChapterManager paramBookChapterManager)
  {
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public int compare(Object first, Object second)
  {
    return compareChapters((ChapterInfo)first, (ChapterInfo)second);
  }
  
  // orders by VIP flag, volume code, show order, then update time; null sorts first
  public int compareChapters(ChapterInfo paramChapterInfo1, ChapterInfo paramChapterInfo2)
  {
    // i starts at -1, so any branch that leaves it unset puts the first chapter earlier; a null
    // first chapter against a non-null second also ends with -1.
    int i = -1;
    if ((paramChapterInfo1 == null) && (paramChapterInfo2 == null))
    {
      i = 0;
    }
    else if ((paramChapterInfo1 != null) && (paramChapterInfo2 != null))
    {
      if (paramChapterInfo1.isVip > paramChapterInfo2.isVip)
      {
        i = 1;
      }
      else if (paramChapterInfo1.isVip >= paramChapterInfo2.isVip)
      {
        String volumeCode1;
        // Null and empty volume codes both compare as "", so they sort before any non-empty code.
        if (TextUtils.isEmpty(paramChapterInfo1.volumeCode)) {
          volumeCode1 = "";
        } else {
          volumeCode1 = paramChapterInfo1.volumeCode;
        }
        String volumeCode2;
        if (TextUtils.isEmpty(paramChapterInfo2.volumeCode)) {
          volumeCode2 = "";
        } else {
          volumeCode2 = paramChapterInfo2.volumeCode;
        }
        if (volumeCode1.compareToIgnoreCase(volumeCode2) > 0)
        {
          i = 1;
        }
        else if (volumeCode1.compareToIgnoreCase(volumeCode2) >= 0)
        {
          if (paramChapterInfo1.showOrder > paramChapterInfo2.showOrder)
          {
            i = 1;
          }
          else if (paramChapterInfo1.showOrder >= paramChapterInfo2.showOrder)
          {
            if (paramChapterInfo1.updateTime > paramChapterInfo2.updateTime) {
              i = 1;
            } else if (paramChapterInfo1.updateTime >= paramChapterInfo2.updateTime) {
              i = 0;
            }
          }
        }
      }
    }
    else if (paramChapterInfo1 != null)
    {
      i = 1;
    }
    return i;
  }
}

/*
 * File-name filter that accepts a name when its lowercased form ends with a fixed suffix; the
 * directory argument is ignored.
 */
package com.jaltelio.QDReader;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import java.io.File;
import java.io.FilenameFilter;

class ExtensionFilter
  implements FilenameFilter
{
  final MoreActivity activity;

  ExtensionFilter(MoreActivity activity)
  {
    this.activity = activity;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
  }

  @Override
  public boolean accept(File dir, String name)
  {
    // Only the name is lowercased, so the suffix must be written in lowercase to match.
    return name.toLowerCase().endsWith("");
  }
}

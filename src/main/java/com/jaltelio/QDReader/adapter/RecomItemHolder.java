/*
 * Holds the cover, title, summary, author and date views of an item, but its constructor finds no
 * views, so whoever creates it must assign those fields.
 */
package com.jaltelio.QDReader.adapter;

import android.widget.TextView;

import com.jaltelio.QDReader.widget.QDImageView;

class RecomItemHolder
{
  
  QDImageView coverImage;
  
  TextView titleView;
  
  TextView summaryView;
  
  TextView authorView;
  
  TextView dateView;
  
  final MessageAdapter adapter;
  
  RecomItemHolder(MessageAdapter paramMessageAdapter)
  {
    adapter = paramMessageAdapter;
    if (com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses.DO_VERIFY_CLASSES)
    {
      System.out.print(com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad.class);
    }
  }
}

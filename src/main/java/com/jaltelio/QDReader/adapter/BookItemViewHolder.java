/*
 * Caches the child views of one book row, so an adapter can fill them in without searching the
 * view tree on every bind. The holder is built once per inflated row and also keeps the
 * BookHonorAdapter passed to it.
 */
package com.jaltelio.QDReader.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.bookitem.ItemViewHolder;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.QDImageView;

class BookItemViewHolder extends ItemViewHolder
{
  final BookHonorAdapter adapter;
  public QDImageView coverImage;
  public TextView dateText;
  public View dividerView;
  public TextView infoText;
  public RelativeLayout layout;
  public View moreView;
  public TextView nameText;

  /**
   * Each lookup is by resource ID and then cast. A view of another type under one of these IDs
   * makes the cast throw, and an ID the layout lacks leaves that field null.
   */
  public BookItemViewHolder(BookHonorAdapter paramBookAdapter, View paramView)
  {
    super(paramView);
    this.adapter = paramBookAdapter;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
    {
      System.out.print(AntiLazyLoad.class);
    }
    this.layout = ((RelativeLayout)paramView.findViewById(2131362090));
    this.coverImage = ((QDImageView)paramView.findViewById(2131362091));
    this.nameText = ((TextView)paramView.findViewById(2131362088));
    this.dateText = ((TextView)paramView.findViewById(2131362092));
    this.infoText = ((TextView)paramView.findViewById(2131362089));
    this.dividerView = paramView.findViewById(2131362093);
    this.moreView = paramView.findViewById(2131362094);
  }
}

/*
 * Caches every view of a large book card, from cover, title and author through category, word
 * count, status, rank, score, readers and description to the tag texts, dividers, spacer and extra
 * layout, so binding code can fill them without repeated lookups.
 */
package com.jaltelio.QDReader.bookitem;

import android.view.View;
import android.widget.TextView;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.QDImageView;

public class LargeBookHolder extends ItemViewHolder {

  public LargeBookHolder(View itemView) {
    super(itemView);
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
    // Each lookup runs once per holder. A view missing from the inflated layout leaves its field
    // null, and a cast field whose view has another type throws ClassCastException here.
    itemRoot = itemView.findViewById(R.id.item_root);
    coverImage = (QDImageView) itemView.findViewById(R.id.cover_image);
    titleText = (TextView) itemView.findViewById(R.id.title_text);
    authorText = (TextView) itemView.findViewById(R.id.author_text);
    tagLayout = itemView.findViewById(R.id.tag_layout);
    footerLayout = itemView.findViewById(R.id.footer_layout);
    categoryText = (TextView) itemView.findViewById(R.id.category_text);
    wordCountText = (TextView) itemView.findViewById(R.id.word_count_text);
    statusText = (TextView) itemView.findViewById(R.id.status_text);
    rankText = (TextView) itemView.findViewById(R.id.rank_text);
    rankLayout = itemView.findViewById(R.id.divider1);
    scoreText = (TextView) itemView.findViewById(R.id.score_text);
    readersText = (TextView) itemView.findViewById(R.id.readers_text);
    descText = (TextView) itemView.findViewById(R.id.desc_text);
    moreDivider = itemView.findViewById(R.id.more_divider);
    tagOneText = (TextView) itemView.findViewById(R.id.big_book_tag_one);
    tagTwoText = (TextView) itemView.findViewById(R.id.big_book_tag_two);
    bottomDivider = itemView.findViewById(R.id.bottom_divider);
    bottomSpacer = itemView.findViewById(R.id.bottom_spacer);
    extraLayout = itemView.findViewById(R.id.extra_layout);
  }

  /**
   * Fields typed as plain View take any widget type from the layout without a cast, while the
   * TextView and QDImageView fields require those types.
   */
  public View itemRoot;
  public QDImageView coverImage;
  public TextView titleText;
  public TextView authorText;
  public View tagLayout;
  public View footerLayout;
  public TextView categoryText;
  public TextView wordCountText;
  public TextView statusText;
  public TextView rankText;
  public View rankLayout;
  public TextView scoreText;
  public TextView readersText;
  public TextView descText;
  public TextView tagOneText;
  public TextView tagTwoText;
  public View moreDivider;
  public View bottomDivider;
  public View bottomSpacer;
  public View extraLayout;
}

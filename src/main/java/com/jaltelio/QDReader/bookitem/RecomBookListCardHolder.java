/*
 * Card row for one recommended book list. It sets up the triple cover view with a background and
 * default images, and exposes name, count and description views for the adapter to fill. A tap
 * opens RecomBookListDetailActivity for the id set through setBookListId, then reports a page stat
 * with that id.
 */
package com.jaltelio.QDReader.bookitem;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.QDRecomBookSquareActivity;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.RecomBookListDetailActivity;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.stat.StatEvent;
import com.jaltelio.QDReader.core.stat.StatReporter;
import com.jaltelio.QDReader.widget.QDTripleOverloppedImageView;

public class RecomBookListCardHolder extends ItemViewHolder implements View.OnClickListener {
  private QDRecomBookSquareActivity activity;
  private View rootView;
  public RelativeLayout itemLayout;
  public QDTripleOverloppedImageView coverView;
  public TextView nameView;
  public TextView countView;
  public TextView descView;
  /**
   * Stays 0 until setBookListId is called, so a tap before that opens the detail screen for id 0.
   */
  private long bookListId;
  public RecomBookListCardHolder(View itemView,Context context) {
    super(itemView);
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
    activity = (QDRecomBookSquareActivity) context;
    rootView = itemView.findViewById(R.id.item_recom_booklist);
    itemLayout = (RelativeLayout) itemView.findViewById(R.id.item_layout);
    // The cover, name, count and description views are looked up under the item_recom_booklist
    // view, so the layout must contain it.
    coverView = (QDTripleOverloppedImageView)rootView.findViewById(R.id.cover_view);
    coverView.setBgDrawable(R.drawable.gray_corner_bg_2);
    coverView.setDefaultImages(R.drawable.default_cover, R.drawable.default_cover, R.drawable.default_cover);
    nameView = (TextView) rootView.findViewById(R.id.name_view);
    countView = (TextView)rootView.findViewById(R.id.count_view);
    descView = (TextView)rootView.findViewById(R.id.desc_view);
    // rootView is reassigned to the whole item view here, so the click target is the full row
    // rather than the inner card used for the lookups above.
    rootView = itemView;
    this.rootView.setOnClickListener(this);
  }

  public void setBookListId(long bookListId) {
    this.bookListId = bookListId;
  }

  @Override
  public void onClick(View v) {
    if (v == rootView) {
      openDetail();
      StatReporter.reportPage("qd_Q04", false, new StatEvent(20161023, String.valueOf(bookListId)));
    }
  }

  private void openDetail() {
    Intent intent = new Intent();
    // The id is narrowed to int for the extra, so the detail screen receives only the low 32 bits
    // of the long.
    intent.putExtra("RecomBookListId", (int) bookListId);
    intent.setClass(activity, RecomBookListDetailActivity.class);
    activity.startActivity(intent);
  }
}

/*
 * Compact variant of the book-list row. It finds its views inside the item_recom_booklist child
 * and hides the badge and divider. A tap on that child opens RecomBookListDetailActivity and then
 * reports a page stat with the list id.
 */
package com.jaltelio.QDReader.bookitem;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jaltelio.QDReader.QDRecomBookSquareActivity;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.RecomBookListDetailActivity;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.stat.StatEvent;
import com.jaltelio.QDReader.core.stat.StatReporter;
import com.jaltelio.QDReader.widget.QDTripleOverloppedImageView;

public class RecomBookListSimpleHolder extends ItemViewHolder implements View.OnClickListener {
  private QDRecomBookSquareActivity activity;
  private View rootView;
  public QDTripleOverloppedImageView coverView;
  public TextView nameView;
  public TextView countView;
  public TextView descView;
  private View badgeView;
  private View divider;
  /**
   * Stays 0 until setBookListId runs; the click handler reads it at tap time, so rebinding only
   * needs a new id.
   */
  private long bookListId;
  public RecomBookListSimpleHolder(View itemView, Context context) {
    super(itemView);
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
    activity = (QDRecomBookSquareActivity) context;
    // Unlike the card holder, rootView stays the inner item_recom_booklist view, so only taps
    // inside it open the detail; if the layout lacks it, the next lookups throw
    // NullPointerException.
    rootView = itemView.findViewById(R.id.item_recom_booklist);
    badgeView = rootView.findViewById(R.id.tag_view);
    divider = rootView.findViewById(R.id.divider);
    // Hidden once at construction and never shown again by this class, so every bound row lacks a
    // divider and a badge.
    divider.setVisibility(View.GONE);
    badgeView.setVisibility(View.GONE);
    this.rootView.setOnClickListener(this);
    coverView = (QDTripleOverloppedImageView)rootView.findViewById(R.id.cover_view);
    coverView.setDefaultImages(R.drawable.default_cover, R.drawable.default_cover, R.drawable.default_cover);
    coverView.setBgDrawable(R.drawable.gray_corner_bg_2);
    nameView = (TextView) rootView.findViewById(R.id.name_view);
    countView = (TextView)rootView.findViewById(R.id.count_view);
    descView = (TextView)rootView.findViewById(R.id.desc_view);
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
    intent.putExtra("RecomBookListId", (int) bookListId);
    intent.setClass(activity, RecomBookListDetailActivity.class);
    activity.startActivity(intent);
  }
}

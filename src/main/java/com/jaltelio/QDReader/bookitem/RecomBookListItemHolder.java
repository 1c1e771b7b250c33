/*
 * List row for one recommended book list. It prepares the triple cover with a background and
 * default images, and exposes name, count, description and badge views for the adapter. A tap
 * anywhere on the row opens RecomBookListDetailActivity with the id from setBookListId, then
 * reports a page stat carrying that id.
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

public class RecomBookListItemHolder extends ItemViewHolder implements View.OnClickListener {
  private QDRecomBookSquareActivity activity;
  private View rootView;
  public QDTripleOverloppedImageView coverView;
  public TextView nameView;
  public TextView countView;
  public TextView descView;
  public View badgeView;
  public long bookListId;
  public RecomBookListItemHolder(View itemView,Context context) {
    super(itemView);
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
    // The cast throws ClassCastException unless the context is a QDRecomBookSquareActivity, which
    // starts the detail screen later.
    activity = (QDRecomBookSquareActivity) context;
    coverView = (QDTripleOverloppedImageView)itemView.findViewById(R.id.cover_view);
    coverView.setBgDrawable(R.drawable.gray_corner_bg_2);
    coverView.setDefaultImages(R.drawable.default_cover, R.drawable.default_cover, R.drawable.default_cover);
    nameView = (TextView)itemView.findViewById(R.id.name_view);
    countView = (TextView)itemView.findViewById(R.id.count_view);
    descView = (TextView)itemView.findViewById(R.id.desc_view);
    // Found but left as the layout sets it, unlike the simple holder, which hides its badge.
    badgeView = itemView.findViewById(R.id.tag_view);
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
    // The long id is narrowed to int in the extra; for example, 5 stays 5, but values past
    // Integer.MAX_VALUE wrap.
    intent.putExtra("RecomBookListId", (int) bookListId);
    intent.setClass(activity, RecomBookListDetailActivity.class);
    activity.startActivity(intent);
  }
}

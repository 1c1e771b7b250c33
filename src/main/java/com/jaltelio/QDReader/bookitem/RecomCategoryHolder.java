/*
 * Category block with three tappable entries and nine cover slots. Each entry opens
 * QDRecomBookSquareActivity with a BookType extra of 0, 1 or 2 and reports its own page stat. The
 * covers are only looked up here and exposed for others to fill. Unlike the other holders, it
 * keeps the plain Context and needs no cast.
 */
package com.jaltelio.QDReader.bookitem;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.jaltelio.QDReader.QDRecomBookSquareActivity;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.stat.StatReporter;
import com.jaltelio.QDReader.widget.QDImageView;

public class RecomCategoryHolder extends ItemViewHolder implements View.OnClickListener {
  public Context context;
  public View rootView;
  public View itemsContainer;
  public View gridView;
  /**
   * Mapped row by row: 1 to 3 are the left, mid and right ids, 4 to 6 the ids ending in 2, and 7
   * to 9 those ending in 3.
   */
  public QDImageView coverImage1;
  public QDImageView coverImage2;
  public QDImageView coverImage3;
  public QDImageView coverImage4;
  public QDImageView coverImage5;
  public QDImageView coverImage6;
  public QDImageView coverImage7;
  public QDImageView coverImage8;
  public QDImageView coverImage9;
  public RelativeLayout categoryItem1;
  public RelativeLayout categoryItem2;
  public RelativeLayout categoryItem3;
  public RecomCategoryHolder(View itemView,Context context) {
    super(itemView);
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
    this.context = context;
    rootView = itemView;

    itemsContainer = rootView.findViewById(R.id.items_container);
    // All lookups go through items_container and then category_grid_view, so both must be in the
    // layout or these calls throw NullPointerException.
    gridView = itemsContainer.findViewById(R.id.category_grid_view);
    coverImage1 = (QDImageView)gridView.findViewById(R.id.cover_left);
    coverImage2 = (QDImageView)gridView.findViewById(R.id.cover_mid);
    coverImage3 = (QDImageView)gridView.findViewById(R.id.cover_right);
    coverImage4 = (QDImageView)gridView.findViewById(R.id.cover_left2);
    coverImage5 = (QDImageView)gridView.findViewById(R.id.cover_mid2);
    coverImage6 = (QDImageView)gridView.findViewById(R.id.cover_right2);
    coverImage7 = (QDImageView)gridView.findViewById(R.id.cover_left3);
    coverImage8 = (QDImageView)gridView.findViewById(R.id.cover_mid3);
    coverImage9 = (QDImageView)gridView.findViewById(R.id.cover_right3);
    categoryItem1 = (RelativeLayout)gridView.findViewById(R.id.category_item_1);
    categoryItem2 = (RelativeLayout)gridView.findViewById(R.id.category_item_2);
    categoryItem3 = (RelativeLayout)gridView.findViewById(R.id.category_item_3);
    categoryItem1.setOnClickListener(this);
    categoryItem2.setOnClickListener(this);
    categoryItem3.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    // Matched by view id, so the three entries share one listener; for example, a tap on
    // category_item_2 opens book type 1 and reports qd_C129.
    int viewId = v.getId();
    if (viewId == R.id.category_item_1){
      openCategory(0);
      StatReporter.reportPage("qd_C128",false);
    } else if (viewId == R.id.category_item_2) {
      openCategory(1);
      StatReporter.reportPage("qd_C129",false);
    } else if (viewId == R.id.category_item_3) {
      openCategory(2);
      StatReporter.reportPage("qd_C130",false);
    }
  }

  private void openCategory(int bookType) {
    Intent data = new Intent();
    data.putExtra("BookType",bookType);
    data.setClass(context,QDRecomBookSquareActivity.class);
    // The activity is started from the stored context with no flags added.
    context.startActivity(data);
  }
}

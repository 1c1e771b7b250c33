/*
 * Row with two actions on the book-list square. The create button opens
 * CreateRecomBookListActivity, and the more button reports a page stat and asks the host activity
 * to open sourceTag as a URL. The context passed in must be a QDRecomBookSquareActivity, or the
 * cast in the constructor throws ClassCastException.
 */
package com.jaltelio.QDReader.bookitem;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jaltelio.QDReader.CreateRecomBookListActivity;
import com.jaltelio.QDReader.QDRecomBookSquareActivity;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.stat.StatReporter;
import com.jaltelio.QDReader.widget.QDImageView;

public class CreateRecomBookListHolder extends ItemViewHolder implements View.OnClickListener {
  private QDRecomBookSquareActivity activity;
  private QDImageView createButton;
  private TextView moreButton;
  private String sourceTag;
  public CreateRecomBookListHolder(View itemView, Context context, String sourceTag) {
    super(itemView);
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
    activity = (QDRecomBookSquareActivity) context;
    this.sourceTag = sourceTag;
    createButton = (QDImageView) itemView.findViewById(R.id.create_button);
    createButton.setOnClickListener(this);
    moreButton = (TextView) itemView.findViewById(R.id.create_view_more);
    moreButton.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    // Both buttons share this listener, so the clicked view is matched by identity; any other view
    // is ignored.
    if (v == createButton) {
      openCreateList();
    } else if (v == moreButton){
      StatReporter.reportPage("qd_Q32",false);
      activity.openUrl(sourceTag);
    }
  }

  private void openCreateList() {
    Intent intent = new Intent();
    // The list type extra is always 0 here, and the new activity is started without waiting for a
    // result.
    intent.putExtra("recomBookListType",0);
    intent.setClass(activity, CreateRecomBookListActivity.class);
    activity.startActivity(intent);
  }
}

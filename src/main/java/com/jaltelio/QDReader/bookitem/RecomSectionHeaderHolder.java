/*
 * Section header for the recommended book lists. It sets a fixed title followed by a full-width
 * comma. Only when the given URL is non-empty and the layout has a more view, it wires that view
 * to SectionMoreClickListener, which opens targetUrl through the host activity.
 */
package com.jaltelio.QDReader.bookitem;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jaltelio.QDReader.QDRecomBookSquareActivity;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.text.StringUtils;

public class RecomSectionHeaderHolder extends ItemViewHolder {
  private View headerView;
  private TextView moreView;
  QDRecomBookSquareActivity activity;
  String targetUrl;
  public RecomSectionHeaderHolder(View itemView, Context context, String url) {
    super(itemView);
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
    headerView = itemView;
    activity = (QDRecomBookSquareActivity)context;
    TextView title = (TextView)headerView.findViewById(R.id.header_title);
    title.setText(context.getString(R.string.recom_booklist_header) + "\uFF0C");
    targetUrl = url;
    moreView = (TextView) headerView.findViewById(R.id.header_more);
    // Without a URL the more view gets no listener, so taps on it do nothing.
    if (moreView != null && !StringUtils.isEmpty(targetUrl)) {
      moreView.setOnClickListener(new SectionMoreClickListener(this));
    }
  }
}

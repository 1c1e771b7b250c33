/*
 * Shows a card's section title, and on devices below Lollipop also sets the title padding
 * explicitly on each bind.
 */
package com.jaltelio.QDReader.bookitem;

import android.os.Build;
import android.view.View;
import android.widget.TextView;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.text.DensityUtil;

public class TitleViewHolder extends BaseCardHolder {

  TextView titleView;

  public TitleViewHolder(View itemView, String statPrefix) {
    super(itemView, statPrefix);
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
    titleView = (TextView) itemView.findViewById(R.id.title_view);
  }

  @Override
  public void bindData() {
    titleView.setText(item.title);
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
      //api版本小于5.0时手动重设padding
      QDLog.e("5.0以下版本重新排");
      // dip2px converts the density-independent values 19, 10, 19 and 8 to pixels for left, top,
      // right and bottom, so the padding scales with screen density.
      titleView.setPadding(DensityUtil.dip2px(view.getContext(), 19)
              , DensityUtil.dip2px(view.getContext(), 10)
              , DensityUtil.dip2px(view.getContext(), 19)
              , DensityUtil.dip2px(view.getContext(), 8));
    }
  }
}

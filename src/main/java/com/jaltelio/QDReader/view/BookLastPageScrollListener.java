/*
 * Measures vertical scroll of the last page's scroll view against a fixed distance of 100 dp.
 */
package com.jaltelio.QDReader.view;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.text.DensityUtil;
import com.jaltelio.QDReader.widget.OnScrollChangedListener;
import com.jaltelio.QDReader.widget.QDScrollView;

class BookLastPageScrollListener  implements OnScrollChangedListener {
    final BookLastPageView owner;
    BookLastPageScrollListener(BookLastPageView owner) {
        this.owner = owner;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }
    @Override
    public void onScrollChanged(QDScrollView vScrollView, int x, int y,
                                int oldX, int oldY) {
        // The pixel offset y is divided by DensityUtil.dip2px(100f). If that call returns 300
        // pixels, y = 150 gives 150 / 300 = 0.5.
        float distancePercent = y * 1.0f
                / DensityUtil.dip2px(owner.hostActivity, 100f);
        if (distancePercent > 0.5) {

        }
    }
}

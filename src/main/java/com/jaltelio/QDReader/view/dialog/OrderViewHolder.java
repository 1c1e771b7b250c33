/*
 * Holds the views of one sort-order row so that OrderAdapter can restyle a recycled row without
 * looking them up again. The adapter fills the three view fields right after inflating a row and
 * stores the holder as the row's tag.
 */
package com.jaltelio.QDReader.view.dialog;

import android.view.View;
import android.widget.TextView;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class OrderViewHolder {
    public View background;
    public TextView nameText;
    public View selectedIndicator;
    final OrderSortView view;

    OrderViewHolder(OrderSortView paramOrderSortView) {
        this.view = paramOrderSortView;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

}

/*
 * Caches the subviews of one item_buy_unit row. BuyUnitAdapter stores it in the row's tag, so a
 * recycled row is refilled without repeating the findViewById lookups.
 */
package com.jaltelio.QDReader.view.buy;

import android.view.View;
import android.widget.TextView;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.QDCheckBox;

class ViewHolder {
    public QDCheckBox checkBox;
    public TextView title;
    public TextView subtitleText;
    public TextView countText;
    public View divider;
    public TextView statusText;
    public TextView detailText;

    ViewHolder() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }
}

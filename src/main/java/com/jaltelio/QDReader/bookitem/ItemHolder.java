/*
 * Caches the views of a generic list item for BaseItemHolder: the constructor calls findViews,
 * which resolves the container, cover, title, subtitle and icon into public fields.
 */
package com.jaltelio.QDReader.bookitem;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.QDImageView;

public class ItemHolder extends BaseItemHolder {
    /**
     * No view is passed to a super constructor, so BaseItemHolder's no-argument constructor runs
     * first and the fields are set only once findViews returns.
     */
    public ItemHolder(View view) {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        findViews(view);
    }

    @Override
    void bindView(View view, int position) {

    }

    @Override
    void findViews(View view) {
        container = (LinearLayout) view.findViewById(R.id.item_container);
        cover     = (QDImageView) view.findViewById(R.id.item_cover);
        titleText3 = (TextView) view.findViewById(R.id.item_title3);
        subtitleText2 = (TextView) view.findViewById(R.id.item_subtitle2);
        iconImage = (ImageView) view.findViewById(R.id.item_icon);
    }

    public LinearLayout container;
    public QDImageView cover;
    public TextView titleText3;
    public TextView subtitleText2;
    public ImageView iconImage;
}

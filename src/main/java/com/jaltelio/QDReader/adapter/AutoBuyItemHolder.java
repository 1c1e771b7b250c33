/*
 * Groups the views of one auto-buy row: cover, book name, update text, checkbox, divider, name
 * text and progress bar. It also keeps the ChapterListAdapter that created it. The view fields
 * start unassigned, so the creator must fill them before use.
 */
package com.jaltelio.QDReader.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.QDCheckBox;

class AutoBuyItemHolder {
    public View container;
    public ImageView coverImage;
    public TextView bookNameText;
    public TextView updateText;
    public QDCheckBox checkBox;
    public View divider;
    public TextView nameText;
    public ProgressBar progressBar;
    final ChapterListAdapter outer;

    AutoBuyItemHolder(ChapterListAdapter outer) {
        this.outer = outer;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }
}

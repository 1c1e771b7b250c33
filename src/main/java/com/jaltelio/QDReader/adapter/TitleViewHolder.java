/*
 * Holds a title row's root view and text view, plus the ChapterListAdapter that owns it. Both view
 * fields must be set by the caller.
 */
package com.jaltelio.QDReader.adapter;

import android.view.View;
import android.widget.TextView;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class TitleViewHolder {
    public View view;
    public TextView text;
    final ChapterListAdapter outer;

    TitleViewHolder(ChapterListAdapter outer) {
        this.outer = outer;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }
}

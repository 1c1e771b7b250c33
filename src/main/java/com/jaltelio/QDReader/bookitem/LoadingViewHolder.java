/*
 * Wraps a QDLoadingMoreView as a RecyclerView item and keeps it in a typed field, so callers can
 * use it without casting itemView.
 */
package com.jaltelio.QDReader.bookitem;

import android.support.v7.widget.RecyclerView;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.QDLoadingMoreView;

public class LoadingViewHolder extends RecyclerView.ViewHolder {

    public LoadingViewHolder(QDLoadingMoreView v) {
        super(v);
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }

        loadingView = v;
    }

    public QDLoadingMoreView loadingView;
}

/*
 * Uses the RecyclerView draw pass to size its ShowBookHorizontalView. After each overlay draw it
 * sets the host's height to 150dp when hasLoaded is true and 132dp otherwise. BookViewHolder
 * raises hasLoaded when a title measures wider than 60dp, so the height follows the titles bound
 * so far.
 */
package com.jaltelio.QDReader.view;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.text.DensityUtil;

class BookItemDecoration extends RecyclerView.ItemDecoration {
    final ShowBookHorizontalView view;

    public BookItemDecoration(ShowBookHorizontalView showBookLayout) {
        super();
        view = showBookLayout;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, final RecyclerView parent, RecyclerView.State state) {
        //修改高度
        if (view.hasLoaded) {
            view.setReallyHeight(DensityUtil.dp2px(view.getContext(), 150));
        } else {
            view.setReallyHeight(DensityUtil.dp2px(view.getContext(), 132));
        }
    }
}

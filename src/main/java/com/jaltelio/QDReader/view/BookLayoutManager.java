/*
 * A LinearLayoutManager built with the single-context constructor, so it has the default vertical
 * orientation unless the caller changes it. It only keeps a reference to its
 * ShowBookHorizontalView and adds no layout behaviour.
 */
package com.jaltelio.QDReader.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class BookLayoutManager extends LinearLayoutManager {
    final ShowBookHorizontalView view;

    public BookLayoutManager(ShowBookHorizontalView showBookLayout, Context activity) {
        super(activity);
        view = showBookLayout;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }
}

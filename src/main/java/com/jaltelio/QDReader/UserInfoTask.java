package com.jaltelio.QDReader;

import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * The one click listener of the book list screen: back, more, creator, share, comments and the
 * rows' buttons all go to handleClick, which tells them apart by id.
 */
class UserInfoTask implements View.OnClickListener {
    final RecomBookListDetailActivity activity;

    UserInfoTask(RecomBookListDetailActivity activity) {
        this.activity = activity;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onClick(View view) {
        activity.handleClick(view);
    }
}

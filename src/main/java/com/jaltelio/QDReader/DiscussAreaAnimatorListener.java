package com.jaltelio.QDReader;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class DiscussAreaAnimatorListener extends com.nineoldandroids.a.c_2 {

    final DiscussAreaActivity activity;

    DiscussAreaAnimatorListener(DiscussAreaActivity main) {
        activity = main;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void b(com.nineoldandroids.a.a_2 animator) {
        // Shows the content. The animator argument is not used.
        activity.showContent();
    }
}

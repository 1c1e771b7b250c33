/*
 * Caches the four TextViews of one bookmark row so BookmarkAdapter.getView can rebind a recycled
 * row without looking them up again.
 */
package com.jaltelio.QDReader.view;

import android.widget.TextView;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class BookmarkItemHolder
{

    TextView badge;
    TextView summary;
    TextView time;
    TextView title;

    BookmarkItemHolder()
    {
        super();
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
            System.out.print(AntiLazyLoad.class);
    }
}

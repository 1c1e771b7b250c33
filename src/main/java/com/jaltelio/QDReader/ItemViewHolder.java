/*
 * Holds the icon view of one login-provider row, so LoginProviderAdapter can take it from a
 * recycled row's tag instead of searching the view again. The image field is filled in after
 * construction.
 */
package com.jaltelio.QDReader;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.QDImageView;

public class ItemViewHolder
{
    public QDImageView image;
    final QDLoginActivity activity;

    public ItemViewHolder(QDLoginActivity paramQDLoginActivity)
    {
        activity = paramQDLoginActivity;
        // Dalvik verification hack
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
            System.out.print(AntiLazyLoad.class);
    }
}

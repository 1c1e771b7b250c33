/*
 * Caches a row's title and subtitle TextViews; the constructor sets neither, so both stay null
 * until a caller assigns them.
 */
package com.jaltelio.QDReader.view;

import android.widget.TextView;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class TwoLineHolder
{
    TextView subtitle;
    TextView title;
    
    TwoLineHolder()
    {
        super();
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
            System.out.print(AntiLazyLoad.class);
    }
}

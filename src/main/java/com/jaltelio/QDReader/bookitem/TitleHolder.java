package com.jaltelio.QDReader.bookitem;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * Plain holder for a title row's layout and text view. The constructor sets neither public field,
 * so the caller must assign both.
 */
public class TitleHolder
{
    public RelativeLayout layout;
    public TextView titleView;

    public TitleHolder()
    {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }
}

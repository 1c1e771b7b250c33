/*
 * Per-row view cache stored as the row's tag, letting createItemView skip repeated findViewById
 * lookups.
 */
package com.jaltelio.QDReader.view;

import android.widget.TextView;

import com.jaltelio.QDReader.widget.QDImageView;

class DirectoryChapterHolder
{

    QDImageView lockIcon;
    TextView infoView;
    QDImageView statusIcon;
    TextView titleView;

    DirectoryChapterHolder()
    {
    }
}

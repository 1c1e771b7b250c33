package com.jaltelio.QDReader.view;

import android.widget.TextView;

import com.jaltelio.QDReader.widget.QDImageView;

class ViewHolder2
{

    QDImageView lockIcon;
    TextView infoView;
    QDImageView statusIcon;
    TextView titleView;

    ViewHolder2()
    {
    }
}

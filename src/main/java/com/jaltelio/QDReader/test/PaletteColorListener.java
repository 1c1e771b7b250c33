package com.jaltelio.QDReader.test;

import android.support.v7.a.f;
import android.support.v7.a.h;
import android.support.v7.a.i;
import android.widget.TextView;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class PaletteColorListener implements h{

    final PaletteTestActivity activity;

    PaletteColorListener(PaletteTestActivity activity){
        this.activity = activity;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }
    @Override
    public void a(f palette) {
        TextView vibrantTextView = (TextView)activity.findViewById(R.id.vibrant_text_view);
        TextView mutedTextView = (TextView)activity.findViewById(R.id.muted_text_view);
        i pl1 = palette.b();
        if (pl1 != null) {
            vibrantTextView.setBackgroundColor(pl1.a());
        }

        i pl2 = palette.a();
        if (pl2 != null) {
            vibrantTextView.setTextColor(pl2.a());
        }

        pl1 = palette.d();
        if (pl1 != null) {
            mutedTextView.setBackgroundColor(pl1.a());
        }
        pl2 = palette.c();
        if (pl2 != null) {
            mutedTextView.setTextColor(pl2.a());
        }
    }
}

/*
 * Callback for the asynchronous palette of PaletteTestActivity's image, which colours two text
 * views from the generated swatches. The vibrant view gets the dark vibrant swatch as its
 * background and the vibrant swatch as its text colour. The muted view gets the dark muted and
 * muted swatches in the same way.
 */
package com.jaltelio.QDReader.test;

import android.support.v7.graphics.Palette;
import android.widget.TextView;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class PaletteColorListener implements Palette.PaletteAsyncListener{

    final PaletteTestActivity activity;

    PaletteColorListener(PaletteTestActivity activity){
        this.activity = activity;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }
    @Override
    public void onGenerated(Palette palette) {
        // The views are looked up when the palette arrives, which requires the activity's layout
        // to be set already. onCreate sets it before starting generation.
        TextView vibrantTextView = (TextView)activity.findViewById(R.id.vibrant_text_view);
        TextView mutedTextView = (TextView)activity.findViewById(R.id.muted_text_view);
        Palette.Swatch pl1 = palette.getDarkVibrantSwatch();
        // Any swatch may be absent and come back null. Each is checked separately, so a missing
        // colour leaves only that one property at its layout value.
        if (pl1 != null) {
            vibrantTextView.setBackgroundColor(pl1.getRgb());
        }

        Palette.Swatch pl2 = palette.getVibrantSwatch();
        if (pl2 != null) {
            vibrantTextView.setTextColor(pl2.getRgb());
        }

        // pl1 and pl2 are reused for the muted pair.
        pl1 = palette.getDarkMutedSwatch();
        if (pl1 != null) {
            mutedTextView.setBackgroundColor(pl1.getRgb());
        }
        pl2 = palette.getMutedSwatch();
        if (pl2 != null) {
            mutedTextView.setTextColor(pl2.getRgb());
        }
    }
}

/*
 * Decodes the icon drawable into a bitmap, shows the palette test layout, and starts asynchronous
 * Palette generation for that bitmap. The result goes to PaletteColorListener, which looks up and
 * colours views in this layout.
 */
package com.jaltelio.QDReader.test;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.graphics.Palette;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

public class PaletteTestActivity extends Activity{

    public PaletteTestActivity() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bitmap bitmap = BitmapFactory.decodeResource( getResources(), R.drawable.icon );
        setContentView(R.layout.activity_palette_test);
        // generateAsync extracts the colours off the calling thread and reports back through the
        // listener. setContentView has already run, so the listener's findViewById calls can find
        // their views.
        Palette.generateAsync(bitmap, new PaletteColorListener(this));
    }
}

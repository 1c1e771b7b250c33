package com.jaltelio.QDReader.components.span;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * Draws an emoji face in place of its "[fn=N]" tag; the drawable carries its bounds.
 */
public class EmojiSpan extends ImageSpan {

    public EmojiSpan(Drawable drawable, int verticalAlignment) {
        super(drawable, verticalAlignment);
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }
}

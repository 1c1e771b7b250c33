/*
 * Empty click listener; placed on the root of progress rows, it makes the root clickable so taps
 * there are consumed with no action.
 */
package com.jaltelio.QDReader.adapter;

import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class NoopClickListener implements View.OnClickListener {
    final MessageAdapter outer;

    NoopClickListener(MessageAdapter outer) {
        this.outer = outer;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onClick(View v) {
    }
}

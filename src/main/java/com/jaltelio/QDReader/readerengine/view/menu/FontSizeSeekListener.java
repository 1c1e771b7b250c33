/*
 * Drives the font size slider. While the user drags, a tip label shows the slider progress plus 8.
 * On release, that size is converted with dpToPx and sent to the reader as command 214.
 */
package com.jaltelio.QDReader.readerengine.view.menu;

import android.view.View;
import android.widget.SeekBar;

import com.jaltelio.QDReader.components.event.ReaderCommandArg;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class FontSizeSeekListener implements SeekBar.OnSeekBarChangeListener {
    final QDReaderMenu menu;

    FontSizeSeekListener(QDReaderMenu menu) {
        this.menu = menu;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress 0 shows 8, so the label always reads 8 above the slider; progress 10 shows 18.
        this.menu.txvFontSize.setText(String.valueOf(progress + 8));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // The tip is shown and animated only while it is hidden, so a repeated touch does not
        // restart the enter animation.
        if (this.menu.txvFontSize.getVisibility() == View.INVISIBLE) {
            this.menu.txvFontSize.setVisibility(View.VISIBLE);
            this.menu.txvFontSize.startAnimation(this.menu.fontTipEnterAnim);
            this.menu.txvFontSize.setText(String.valueOf(seekBar.getProgress() + 8));
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The same +8 offset is applied before dpToPx, so the posted value is in pixels rather
        // than the number shown on the label.
        int progress = this.menu.dpToPx(seekBar.getProgress() + 8);
        if (this.menu.txvFontSize.getVisibility() == View.VISIBLE) {
            this.menu.txvFontSize.setVisibility(View.INVISIBLE);
            this.menu.txvFontSize.startAnimation(this.menu.fontTipExitAnim);
        }
        this.menu.postEventWithArgs(new ReaderCommandArg(214), new Object[]{progress});
    }
}

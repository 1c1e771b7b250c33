/*
 * Shows the slider position as a percentage while it moves. On release, it posts that value to the
 * reader as command 206 and then asks the menu to refresh its progress.
 */
package com.jaltelio.QDReader.readerengine.view.menu;

import android.widget.SeekBar;

import com.jaltelio.QDReader.components.event.ReaderCommandArg;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import java.text.DecimalFormat;

class SpacingSeekListener implements SeekBar.OnSeekBarChangeListener {
    final QDReaderMenu menu;

    SpacingSeekListener(QDReaderMenu menu) {
        this.menu = menu;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Each slider step is a tenth, so progress 235 gives 23.5 and shows "23.5%". Progress
        // above 1000 still shows "100.0%".
        float value = progress * 0.1F;
        // the shown percentage never exceeds 100
        float shownValue = !(value > 100.0F) ? value : 100.0F;
        DecimalFormat decimalFormat = new DecimalFormat("#0.0");
        this.menu.txvProgressValue.setText(decimalFormat.format(shownValue) + "%");
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Unlike the label, the posted value is not capped at 100. refreshProgress runs after the
        // event is posted.
        float spacing = seekBar.getProgress() * 0.1F;
        this.menu.postEventWithArgs(new ReaderCommandArg(206), new Object[]{spacing});
        this.menu.refreshProgress();
    }
}

/*
 * Handles the brightness slider. Touching it turns the system-light toggle off and sets light mode
 * 0. Releasing it posts the slider value to the reader as command 219.
 */
package com.jaltelio.QDReader.readerengine.view.menu;

import android.widget.SeekBar;

import com.jaltelio.QDReader.components.event.ReaderCommandArg;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
    final QDReaderMenu menu;

    ProgressSeekListener(QDReaderMenu menu) {
        this.menu = menu;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        this.menu.systemLightToggle.setToggleOff();
        this.menu.setting.setLightMode(0);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The value is read from seekBarLight rather than from the seekBar passed in. A value of 0
        // is raised to 1, so the posted value is at least 1.
        int i = this.menu.seekBarLight.getProgress();
        if (i == 0) {
            i = 1;
        }
        this.menu.postEventWithArgs(new ReaderCommandArg(219), new Object[]{i});
    }
}

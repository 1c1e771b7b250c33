/*
 * When playback completes, this rewinds the MediaPlayer to position 0 so a later start plays from
 * the beginning. It does not restart playback by itself.
 */
package com.jaltelio.QDReader;

import android.media.MediaPlayer;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class SweepCompletionListener implements MediaPlayer.OnCompletionListener
{
    final SweepActivity activity;
    
    SweepCompletionListener(final SweepActivity activity) {
        this.activity = activity;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }
    
    @Override
    public void onCompletion(final MediaPlayer mediaPlayer) {
        mediaPlayer.seekTo(0);
    }
}

/*
 * Reads pages aloud through a SpeechManager whose callback sends state changes to handleCommand,
 * restarts the current page on reset, and on finish either stops (once the player is expired) or
 * speaks the next page. Each page's text comes from the PageNavigator, is stripped of line breaks
 * and whitespace runs, is passed to the player, and is followed by reader.reset(). isExtracting
 * and isPaused track whether page text is being spoken and whether the last stop was a pause;
 * resetPlayState clears both and stops the player. initPlayer must run before startPlay, which
 * uses the player without a null check.
 */
package com.jaltelio.QDReader.readerengine.page;

import android.text.TextUtils;

import com.jaltelio.QDReader.components.setting.QDReaderUserSetting;
import com.jaltelio.QDReader.components.tts.SpeechManager;
import com.jaltelio.QDReader.components.tts.TtsPlayCallback;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.readerengine.ReaderStringResources;
import com.jaltelio.QDReader.readerengine.listener.PageNavigator;

public class SpeechController {
    SpeechManager player;
    PageNavigator reader;
    private boolean isExtracting;
    private boolean isPaused;
    /**
     * When false, speakNextPage fetches the page text again whenever the reader reports it is
     * loaded.
     */
    private boolean isAutoPlay;

    public SpeechController(PageNavigator reader) {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        this.reader = reader;
    }

    public void initPlayer() {
        this.player = new SpeechManager(new TtsPlayCallback() {
            {
                if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
                    System.out.print(AntiLazyLoad.class);
                }
            }

            @Override
            public void onStateChanged(int state) {
                handleCommand(state);
            }

            @Override
            public void onSpeakFailed() {
                reader.release();
            }

            @Override
            public void onPlayReset() {
                speakCurrentPage();
            }

            @Override
            public void onSpeakFinished() {
                if (player.isExpired()) {
                    resetPlayState();
                } else{
                    speakNextPage();
                }
            }
        }, QDReaderUserSetting.getInstance());
    }

    /**
     * Does not stop speech; it only reloads the voices while a voice-setting change is pending,
     * then clears that flag.
     */
    public void stopPlayer() {
        if (this.player != null && this.player.isVoiceSettingPending()) {
            this.player.reloadVoicers();
            this.player.setVoiceSettingPending(false);
        }
    }

    /**
     * If a page is being spoken, the play state is reset first, which stops speech and moves the
     * reader back with previousPage, before the player is released.
     */
    public void pausePlayer() {
        if (this.player != null) {
            if (this.isExtracting) {
                resetPlayState();
            }
            this.player.release();
        }
    }

    public void startPlay() {
        if (!this.player.isSpeaking()) {
            this.player.initEngine();
        } else {
            speakCurrentPage();
        }
    }

    /**
     * The page text is fetched before reader.nextPage() is called. Cleanup example: "a\r\nb   c"
     * becomes "ab c", so words split across a line break are joined with no space. Empty text ends
     * playback through resetPlayState.
     */
    final void speakCurrentPage() {
        String strPageContent = this.reader.getPageText(this.isPaused);
        if (!TextUtils.isEmpty(strPageContent)) {
            this.reader.nextPage();
            strPageContent = strPageContent.replaceAll("\\r", "").replaceAll("\\n", "").replaceAll("\\s+", " ");
            this.isExtracting = true;
            this.isPaused = false;
            if (this.player != null) {
                this.player.startSpeaking(strPageContent);
            }
            this.reader.reset();
            return;
        }
        resetPlayState();
    }

    /**
     * Also clears the player's expiry time, which onSpeakFinished reads through isExpired.
     */
    public void resetPlayState() {
        this.isExtracting = false;
        this.isPaused = false;
        if (this.player != null) {
            this.player.stopSpeaking();
            this.player.setExpiryTime(null);
        }
        this.reader.previousPage();
    }

    /**
     * Unlike resetPlayState, this calls reader.reset() instead of previousPage, and sets isPaused
     * so the next getPageText call is told of the pause.
     */
    public void onPaused() {
        this.isExtracting = false;
        this.isPaused = true;
        if (this.player != null) {
            this.player.stopSpeaking();
        }
        this.reader.reset();
    }

    public void resumePlayer() {
        if (this.player != null) {
            this.player.resumeSpeaking();
        }
    }

    public void updateSpeed() {
        if (this.player != null) {
            this.player.setVoiceName(QDReaderUserSetting.getInstance().getTtsVoicer());
        }
    }

    /**
     * Reports the player's isNextPage state, and false before initPlayer.
     */
    public boolean isPlaying() {
        return player == null ? false : player.isNextPage();
    }

    public boolean isPlayerActive() {
        return player == null ? false : player.isVoiceSettingPending();
    }

    public boolean hasSpokenContent() {
        return isExtracting;
    }

    public SpeechManager getPlayer() {
        return this.player;
    }

    /**
     * Fetches the text again when the first read is empty but the reader is loaded, and also when
     * auto play is off; in that case an unloaded reader yields empty text and ends playback.
     * Unlike speakCurrentPage, it neither calls nextPage nor sets isExtracting.
     */
    final void speakNextPage() {
        String strPageContent = this.reader.getPageText(this.isPaused);
        if (TextUtils.isEmpty(strPageContent)) {
            if (this.reader.isLoaded()) {
                strPageContent = this.reader.getPageText(this.isPaused);
            } else {
                resetPlayState();
                return;
            }
        } else if (!this.isAutoPlay) {
            if (this.reader.isLoaded()) {
                strPageContent = this.reader.getPageText(this.isPaused);
            } else {
                strPageContent = "";
            }
        }

        if (TextUtils.isEmpty(strPageContent)) {
            resetPlayState();
        } else {
            strPageContent = strPageContent.replaceAll("\\r", "").replaceAll("\\n", "").replaceAll("\\s+", " ");
            if (this.player != null) {
                this.player.startSpeaking(strPageContent);
            }
            this.reader.reset();
        }
    }

    /**
     * State 1 calls jumpToPage(1, false) and then resets, 2 sets the page index from
     * langdu_kaishi, and 3 sets it from langdu_jiesu and resets; other states are ignored.
     */
    private void handleCommand(int command) {
        switch (command) {
            case 1:
                this.reader.jumpToPage(command, false);
                resetPlayState();
                return;

            case 2:
                this.reader.setPageIndex(ReaderStringResources.langdu_kaishi);
                return;

            case 3:
                this.reader.setPageIndex(ReaderStringResources.langdu_jiesu);
                resetPlayState();
                return;
        }
    }

    public void setAutoPlay(boolean isAutoPlay) {
        this.isAutoPlay = isAutoPlay;
    }
}

package com.jaltelio.QDReader.components.tts;

import android.content.Context;
import android.content.Intent;
import android.speech.tts.TextToSpeech;

import com.jaltelio.QDReader.core.ApplicationContext;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;

/**
 * Gets the speech package the reader's read-aloud needs. The speech SDK hands on to the device's
 * speech engine, so the package is that engine's voice data: when an engine is there it is ready
 * at once, otherwise the device's installer for voice data is opened and the download reported
 * stopped, to be tried again once it is installed.
 */
public class VoiceNoteDownloader {
    private static VoiceNoteDownloader instance;

    private VoiceNoteListener listener;
    private boolean downloading;

    private VoiceNoteDownloader() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    public static synchronized VoiceNoteDownloader getInstance() {
        if (instance == null) {
            instance = new VoiceNoteDownloader();
        }
        return instance;
    }

    public void setListener(VoiceNoteListener listener) {
        this.listener = listener;
    }

    public void clearListener() {
        listener = null;
    }

    public boolean isDownloading() {
        return downloading;
    }

    public void startDownload() {
        if (SpeechManager.isInstalled()) {
            downloading = false;
            if (listener != null) {
                listener.onProgress("100%");
                listener.onReady();
            }
            return;
        }
        downloading = true;
        try {
            Context context = ApplicationContext.getInstance();
            Intent install = new Intent(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(install);
        } catch (Exception e) {
            QDLog.exception(e);
        }
        downloading = false;
        if (listener != null) {
            listener.onFailure("");
        }
    }

    public void cancelDownload() {
        if (!downloading) {
            return;
        }
        if (listener != null) {
            listener.onFailure("Stoping");
        }
        downloading = false;
        if (listener != null) {
            listener.onFailure("");
        }
    }
}

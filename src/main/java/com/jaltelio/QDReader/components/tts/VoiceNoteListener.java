package com.jaltelio.QDReader.components.tts;

/**
 * Told how the speech package download goes: progress as "n%", "Stoping" while a cancel is under
 * way, another failure text (possibly empty) once stopped, onReady when the engine is there.
 */
public interface VoiceNoteListener {
    void onProgress(String progress);

    void onReady();

    void onFailure(String message);
}

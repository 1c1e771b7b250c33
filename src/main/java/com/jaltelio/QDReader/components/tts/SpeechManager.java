package com.jaltelio.QDReader.components.tts;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.Voice;
import android.text.TextUtils;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.jaltelio.QDReader.components.entity.VoiceInfo;
import com.jaltelio.QDReader.components.setting.QDReaderUserSetting;
import com.jaltelio.QDReader.core.ApplicationContext;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;

import java.util.ArrayList;
import java.util.Set;

/**
 * Reads text aloud through the speech SDK's synthesizer with the speed and voice kept in the
 * reader settings, and tells the reader through TtsPlayCallback: onPlayReset once the engine is
 * up (speak the current page), onStateChanged(2) when a reading starts, onSpeakFinished when a
 * page is done (go on unless the close time has passed), onSpeakFailed when there is no engine.
 * The close time (expiry) is a millisecond timestamp as text, empty or null for none.
 */
public class SpeechManager {
    TtsPlayCallback callback;
    SpeechSynthesizer synthesizer;
    SynthesizerListener synthesizerListener;
    /** True between the engine's begin and its end, pause or stop. */
    boolean speaking;
    /** True once a reading started, until stopSpeaking: a finished page then goes on. */
    boolean nextPage;
    /** Character offset in the page text the engine has reached. */
    int readOffset;

    private final QDReaderUserSetting setting;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String expiryTime;
    private boolean voiceSettingPending;
    private TextToSpeech voiceQuery;
    private ArrayList<VoiceInfo> voicers;

    public SpeechManager(TtsPlayCallback callback, QDReaderUserSetting setting) {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        this.callback = callback;
        this.setting = setting;
        this.synthesizerListener = new TtsPlayListener(this);
    }

    /**
     * Whether the device has a speech engine the synthesizer can hand on to.
     */
    public static boolean isInstalled() {
        Context context = ApplicationContext.getInstance();
        return !context.getPackageManager()
                .queryIntentServices(new Intent(TextToSpeech.Engine.INTENT_ACTION_TTS_SERVICE), 0).isEmpty();
    }

    /**
     * Makes the synthesizer if there is none; once it is up (or at once when it already is) the
     * callback's onPlayReset starts the reading.
     */
    public void initEngine() {
        if (synthesizer != null) {
            if (callback != null) {
                callback.onPlayReset();
            }
            return;
        }
        synthesizer = SpeechSynthesizer.createSynthesizer(ApplicationContext.getInstance(), new InitListener() {
            @Override
            public void onInit(int code) {
                logMessage("engine init:" + code);
                if (code == ErrorCode.SUCCESS) {
                    applyParameters();
                    if (callback != null) {
                        callback.onPlayReset();
                    }
                } else {
                    if (synthesizer != null) {
                        synthesizer.destroy();
                        synthesizer = null;
                    }
                    if (callback != null) {
                        callback.onSpeakFailed();
                    }
                }
            }
        });
    }

    public void startSpeaking(String text) {
        handler.post(new SpeakTask(this, text));
    }

    public void stopSpeaking() {
        nextPage = false;
        speaking = false;
        if (synthesizer != null) {
            synthesizer.stopSpeaking();
        }
    }

    public void pauseSpeaking() {
        if (synthesizer != null) {
            synthesizer.pauseSpeaking();
        }
    }

    public void resumeSpeaking() {
        if (synthesizer != null) {
            synthesizer.resumeSpeaking();
        }
    }

    public boolean isSpeaking() {
        return speaking;
    }

    public boolean isNextPage() {
        return nextPage;
    }

    public void release() {
        stopSpeaking();
        if (synthesizer != null) {
            synthesizer.destroy();
            synthesizer = null;
        }
        if (voiceQuery != null) {
            voiceQuery.shutdown();
            voiceQuery = null;
        }
    }

    public int getSpeed() {
        return setting.getTtsSpeed();
    }

    /** 0 to 100, 50 is normal. */
    public void setSpeed(int speed) {
        speed = Math.max(0, Math.min(100, speed));
        setting.setTtsSpeed(speed);
        if (synthesizer != null) {
            synthesizer.setParameter(SpeechConstant.SPEED, String.valueOf(speed));
        }
    }

    public String getVoiceName() {
        return setting.getTtsVoicer();
    }

    public void setVoiceName(String name) {
        setting.setTtsVoicer(name);
        if (synthesizer != null) {
            synthesizer.setParameter(SpeechConstant.VOICE_NAME, name);
        }
    }

    public String getExpiryTime() {
        return expiryTime;
    }

    public void setExpiryTime(String expiryTime) {
        this.expiryTime = expiryTime;
    }

    public boolean isExpired() {
        if (TextUtils.isEmpty(expiryTime)) {
            return false;
        }
        try {
            return System.currentTimeMillis() >= Long.parseLong(expiryTime);
        } catch (NumberFormatException e) {
            QDLog.exception(e);
            return false;
        }
    }

    public boolean isVoiceSettingPending() {
        return voiceSettingPending;
    }

    public void setVoiceSettingPending(boolean pending) {
        voiceSettingPending = pending;
    }

    /**
     * Opens the system's speech settings, where voices are added; the voice list is read again
     * when the user comes back (reloadVoicers).
     */
    public void openVoiceSettings() {
        Intent intent = new Intent("com.android.settings.TTS_SETTINGS");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ApplicationContext.getInstance().startActivity(intent);
        voiceSettingPending = true;
    }

    /**
     * The voices of the device's speech engine, the current one marked selected. The engine is
     * asked on the first call and answers later, so that call may give an empty list; reload asks
     * again.
     */
    public ArrayList<VoiceInfo> loadVoicers(boolean reload) {
        if (voiceQuery == null) {
            voiceQuery = new TextToSpeech(ApplicationContext.getInstance(), new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    if (status == TextToSpeech.SUCCESS) {
                        voicers = readVoices();
                    }
                }
            });
        } else if (reload || voicers == null) {
            voicers = readVoices();
        }
        ArrayList<VoiceInfo> list = new ArrayList<VoiceInfo>();
        if (voicers != null) {
            for (VoiceInfo info : voicers) {
                info.selected = info.name.equals(getVoiceName());
                list.add(info);
            }
        }
        return list;
    }

    public void reloadVoicers() {
        loadVoicers(true);
    }

    public void logMessage(String message) {
        QDLog.d("tts " + message);
    }

    private ArrayList<VoiceInfo> readVoices() {
        ArrayList<VoiceInfo> list = new ArrayList<VoiceInfo>();
        Set<Voice> voices = voiceQuery != null ? voiceQuery.getVoices() : null;
        if (voices != null) {
            for (Voice voice : voices) {
                VoiceInfo info = new VoiceInfo();
                info.name = voice.getName();
                info.nickname = voice.getName();
                info.language = voice.getLocale().getDisplayLanguage();
                list.add(info);
            }
        }
        return list;
    }

    private void applyParameters() {
        synthesizer.setParameter(SpeechConstant.SPEED, String.valueOf(getSpeed()));
        synthesizer.setParameter(SpeechConstant.VOICE_NAME, getVoiceName());
    }

    @Override
    public String toString() {
        return "SpeechManager{speaking=" + speaking + ", nextPage=" + nextPage + ", readOffset=" + readOffset
                + ", expiryTime=" + expiryTime + "}";
    }
}

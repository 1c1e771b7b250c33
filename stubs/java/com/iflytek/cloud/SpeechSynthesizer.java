package com.iflytek.cloud;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.speech.tts.Voice;

import java.util.Set;

/**
 * Stand-in for the iFlytek speech SDK's synthesizer (com.iflytek.cloud), which no registry serves.
 * It hands the text on to the platform's android.speech.tts.TextToSpeech and reports to the
 * SynthesizerListener as the platform engine reports: onStart gives onSpeakBegin, each spoken range
 * onSpeakProgress, done onCompleted(null), an error onCompleted with ERROR_ENGINE, and a stop or a
 * new text onCompleted with ERROR_INTERRUPT. The platform can't pause, so pausing stops the engine
 * and remembers where it was; resuming speaks the rest of the text from there.
 */
public class SpeechSynthesizer {
    private static final int INIT_PENDING = 0;
    private static final int INIT_OK = 1;
    private static final int INIT_FAILED = 2;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final TextToSpeech tts;
    private final Bundle speakParams = new Bundle();
    private int initState = INIT_PENDING;

    private String text;
    private SynthesizerListener listener;
    /** Offset in text of the utterance now given to the engine (not 0 after a resume). */
    private int base;
    /** Offset in text of the range the engine spoke last. */
    private int spokenTo;
    private int seq;
    private String currentId;
    private boolean paused;
    /** Whether onSpeakBegin was reported for the current text. */
    private boolean begun;

    private SpeechSynthesizer(Context context, final InitListener initListener) {
        tts = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                synchronized (SpeechSynthesizer.this) {
                    initState = status == TextToSpeech.SUCCESS ? INIT_OK : INIT_FAILED;
                    if (initState == INIT_OK && currentId != null && !paused) {
                        speakFrom(spokenTo); // a text given before the engine was up
                    }
                }
                if (initListener != null) {
                    initListener.onInit(status == TextToSpeech.SUCCESS ? ErrorCode.SUCCESS : ErrorCode.ERROR_COMPONENT_NOT_INSTALLED);
                }
            }
        });
        tts.setOnUtteranceProgressListener(new ProgressListener());
    }

    public static SpeechSynthesizer createSynthesizer(Context context, InitListener initListener) {
        return new SpeechSynthesizer(context, initListener);
    }

    public synchronized boolean setParameter(String key, String value) {
        try {
            if (SpeechConstant.SPEED.equals(key)) {
                return tts.setSpeechRate(Integer.parseInt(value) / 50f) == TextToSpeech.SUCCESS;
            } else if (SpeechConstant.PITCH.equals(key)) {
                return tts.setPitch(Integer.parseInt(value) / 50f) == TextToSpeech.SUCCESS;
            } else if (SpeechConstant.VOLUME.equals(key)) {
                speakParams.putFloat(TextToSpeech.Engine.KEY_PARAM_VOLUME, Integer.parseInt(value) / 100f);
                return true;
            } else if (SpeechConstant.VOICE_NAME.equals(key)) {
                Set<Voice> voices = tts.getVoices();
                if (voices != null) {
                    for (Voice voice : voices) {
                        if (voice.getName().equals(value)) {
                            return tts.setVoice(voice) == TextToSpeech.SUCCESS;
                        }
                    }
                }
                return false;
            }
        } catch (NumberFormatException e) {
            return false;
        }
        return false;
    }

    /**
     * Speaks text from its start, interrupting what was being spoken. ERROR_COMPONENT_NOT_INSTALLED
     * when the platform has no speech engine.
     */
    public synchronized int startSpeaking(String text, SynthesizerListener listener) {
        if (initState == INIT_FAILED) {
            return ErrorCode.ERROR_COMPONENT_NOT_INSTALLED;
        }
        if ((currentId != null || paused) && this.listener != null) {
            final SynthesizerListener old = this.listener;
            currentId = null; // its onStop is no longer reported
            post(new Runnable() {
                @Override
                public void run() {
                    old.onCompleted(new SpeechError(ErrorCode.ERROR_INTERRUPT, "interrupted by a new text"));
                }
            });
        }
        this.text = text == null ? "" : text;
        this.listener = listener;
        this.paused = false;
        this.begun = false;
        this.currentId = nextId();
        this.spokenTo = 0;
        if (initState == INIT_OK) {
            return speakFrom(0);
        }
        return ErrorCode.SUCCESS;
    }

    public synchronized void pauseSpeaking() {
        if (currentId == null || paused) {
            return;
        }
        paused = true;
        currentId = null;
        tts.stop();
        final SynthesizerListener l = listener;
        post(new Runnable() {
            @Override
            public void run() {
                l.onSpeakPaused();
            }
        });
    }

    public synchronized void resumeSpeaking() {
        if (!paused) {
            return;
        }
        paused = false;
        currentId = nextId();
        if (initState == INIT_OK) {
            speakFrom(spokenTo);
        }
        final SynthesizerListener l = listener;
        post(new Runnable() {
            @Override
            public void run() {
                l.onSpeakResumed();
            }
        });
    }

    public synchronized void stopSpeaking() {
        boolean active = currentId != null || paused;
        currentId = null;
        paused = false;
        tts.stop();
        if (active && listener != null) {
            final SynthesizerListener l = listener;
            post(new Runnable() {
                @Override
                public void run() {
                    l.onCompleted(new SpeechError(ErrorCode.ERROR_INTERRUPT, "speaking stopped"));
                }
            });
        }
    }

    public synchronized boolean isSpeaking() {
        return currentId != null && !paused;
    }

    public boolean destroy() {
        stopSpeaking();
        tts.shutdown();
        return true;
    }

    private String nextId() {
        return "utt" + (++seq);
    }

    private int speakFrom(int offset) {
        base = offset;
        spokenTo = offset;
        int r = tts.speak(text.substring(Math.min(offset, text.length())), TextToSpeech.QUEUE_FLUSH, speakParams, currentId);
        return r == TextToSpeech.SUCCESS ? ErrorCode.SUCCESS : ErrorCode.ERROR_ENGINE;
    }

    private void post(Runnable r) {
        mainHandler.post(r);
    }

    private class ProgressListener extends UtteranceProgressListener {
        /** The listener of the utterance, or null when the utterance is no longer the current one. */
        private SynthesizerListener current(String id) {
            synchronized (SpeechSynthesizer.this) {
                return id != null && id.equals(currentId) ? listener : null;
            }
        }

        @Override
        public void onStart(String utteranceId) {
            final SynthesizerListener l = current(utteranceId);
            final boolean first;
            synchronized (SpeechSynthesizer.this) {
                first = l != null && !begun;
                if (first) {
                    begun = true;
                }
            }
            if (first) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        l.onSpeakBegin();
                    }
                });
            }
        }

        @Override
        public void onRangeStart(String utteranceId, int start, int end, int frame) {
            final SynthesizerListener l = current(utteranceId);
            if (l == null) {
                return;
            }
            final int begin;
            final int to;
            final int percent;
            synchronized (SpeechSynthesizer.this) {
                begin = base + start;
                to = base + end;
                spokenTo = begin;
                percent = text.length() == 0 ? 100 : to * 100 / text.length();
            }
            post(new Runnable() {
                @Override
                public void run() {
                    l.onSpeakProgress(percent, begin, to);
                }
            });
        }

        @Override
        public void onDone(String utteranceId) {
            final SynthesizerListener l = current(utteranceId);
            if (l == null) {
                return;
            }
            synchronized (SpeechSynthesizer.this) {
                currentId = null;
            }
            post(new Runnable() {
                @Override
                public void run() {
                    l.onCompleted(null);
                }
            });
        }

        @Override
        public void onError(String utteranceId) {
            onError(utteranceId, TextToSpeech.ERROR);
        }

        @Override
        public void onError(String utteranceId, final int errorCode) {
            final SynthesizerListener l = current(utteranceId);
            if (l == null) {
                return;
            }
            synchronized (SpeechSynthesizer.this) {
                currentId = null;
            }
            post(new Runnable() {
                @Override
                public void run() {
                    l.onCompleted(new SpeechError(ErrorCode.ERROR_ENGINE, "speech engine error " + errorCode));
                }
            });
        }
    }
}

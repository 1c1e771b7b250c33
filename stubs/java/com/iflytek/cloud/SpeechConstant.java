package com.iflytek.cloud;

/**
 * Stand-in for the iFlytek speech SDK (com.iflytek.cloud): the parameter names SpeechSynthesizer
 * takes in setParameter.
 */
public class SpeechConstant {
    /** The voice, by the platform engine's voice name. */
    public static final String VOICE_NAME = "voice_name";
    /** 0 to 100, 50 is normal speed. */
    public static final String SPEED = "speed";
    /** 0 to 100, 50 is normal pitch. */
    public static final String PITCH = "pitch";
    /** 0 to 100. */
    public static final String VOLUME = "volume";
}

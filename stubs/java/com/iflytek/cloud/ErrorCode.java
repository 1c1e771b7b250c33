package com.iflytek.cloud;

/**
 * Stand-in for the iFlytek speech SDK (com.iflytek.cloud): the error codes the synthesizer gives.
 */
public class ErrorCode {
    public static final int SUCCESS = 0;
    /** Speaking was interrupted: stopped, or replaced by a new text. */
    public static final int ERROR_INTERRUPT = 20017;
    /** The platform's speech engine reported an error. */
    public static final int ERROR_ENGINE = 20999;
    /** No speech engine: the platform's TextToSpeech failed to start. */
    public static final int ERROR_COMPONENT_NOT_INSTALLED = 21001;
}

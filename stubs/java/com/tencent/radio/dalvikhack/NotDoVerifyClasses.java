package com.tencent.radio.dalvikhack;

/**
 * Stand-in for the dalvik pre-verify hack markers (com.tencent.radio.dalvikhack), as the app's
 * core.dalvikhack.NotDoVerifyClasses: the switch is off, so nothing is printed.
 */
public class NotDoVerifyClasses {
    public static boolean DO_VERIFY_CLASSES = false;
}

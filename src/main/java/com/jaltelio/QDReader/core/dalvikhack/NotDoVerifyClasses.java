package com.jaltelio.QDReader.core.dalvikhack;

/**
 * Switch of the class pre-verify hack: when it is on, each class names AntiLazyLoad in its
 * constructor so that the two sit in different dex files. Off here, so nothing is printed.
 */
public class NotDoVerifyClasses {
    public static boolean DO_VERIFY_CLASSES = false;
}

package com.tencent.radio.dalvikhack;

/**
 * Stand-in for the dalvik pre-verify hack markers that the vendored assistant SDK carries
 * (com.tencent.radio.dalvikhack), the same pair as the app's core.dalvikhack: the class that every
 * class names when NotDoVerifyClasses.DO_VERIFY_CLASSES is on.
 */
public class AntiLazyLoad {
}

package com.jaltelio.QDReader.core.dalvikhack;

/**
 * The class that every class names when NotDoVerifyClasses.DO_VERIFY_CLASSES is on.
 */
public class AntiLazyLoad {
}

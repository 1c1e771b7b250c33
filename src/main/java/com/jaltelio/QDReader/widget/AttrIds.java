/*
 * Holds int ids for attributes as static final fields. BarrageAdapter passes text_color_fff, with
 * a context, to DensityUtil.getColorFromAttr to color rows that have a background. Fields given a
 * value in their declaration are compile-time constants, so Java copies those values into any
 * class that reads them when that class is compiled. text_color_fff is assigned in the static
 * block instead, so it is read from this class at run time. The class holds no instance state, and
 * its public constructor only does the verify-flag print.
 */
package com.jaltelio.QDReader.widget;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

public final class AttrIds {
    public static final int actualImageScaleType = 2130772161;
    public static final int backgroundImage = 2130772162;
    public static final int cpb_bg_type = 2130772144;
    public static final int cpb_colorIndicator = 2130772138;
    public static final int cpb_colorIndicatorBackground = 2130772139;
    public static final int cpb_colorProgress = 2130772137;
    public static final int cpb_cornerRadius = 2130772142;
    public static final int cpb_iconComplete = 2130772141;
    public static final int cpb_iconError = 2130772140;
    public static final int cpb_paddingProgress = 2130772143;
    public static final int cpb_selectorComplete = 2130772135;
    public static final int cpb_selectorError = 2130772136;
    public static final int cpb_selectorIdle = 2130772134;
    public static final int fadeDuration = 2130772150;
    public static final int failureImage = 2130772156;
    public static final int failureImageScaleType = 2130772157;
    public static final int layoutManager = 2130772187;
    public static final int max = 2130772196;
    public static final int overlayImage = 2130772163;
    public static final int placeholderImage = 2130772152;
    public static final int placeholderImageScaleType = 2130772153;
    public static final int pressedStateOverlayImage = 2130772164;
    public static final int progressBarAutoRotateInterval = 2130772160;
    public static final int progressBarImage = 2130772158;
    public static final int progressBarImageScaleType = 2130772159;
    public static final int qd_button_grey_selector = 2130772018;
    public static final int qd_dialog_bg = 2130772032;
    public static final int retryImage = 2130772154;
    public static final int retryImageScaleType = 2130772155;
    public static final int reverseLayout = 2130772189;
    public static final int roundAsCircle = 2130772165;
    public static final int roundBottomLeft = 2130772170;
    public static final int roundBottomRight = 2130772169;
    public static final int roundColor = 2130772191;
    public static final int roundProgressColor = 2130772192;
    public static final int roundTopLeft = 2130772167;
    public static final int roundTopRight = 2130772168;
    public static final int roundWidth = 2130772193;
    public static final int roundWithOverlayColor = 2130772171;
    public static final int roundedCornerRadius = 2130772166;
    public static final int roundingBorderColor = 2130772173;
    public static final int roundingBorderPadding = 2130772174;
    public static final int roundingBorderWidth = 2130772172;
    public static final int spanCount = 2130772188;
    public static final int stackFromEnd = 2130772190;
    public static final int style = 2130772198;
    public static final int text_color_666 = 2130772118;
    /**
     * Blank final, so it is not a constant expression: it cannot serve as a switch case label or
     * an annotation value, and readers get the value assigned in the static block below once this
     * class has been initialized.
     */
    public static final int text_color_fff;
    public static final int textColor = 2130772194;
    public static final int textIsDisplayable = 2130772197;
    public static final int textSize = 2130772195;
    public static final int top_nav_background = 2130772126;
    public static final int viewAspectRatio = 2130772151;

    static {
        // Runs once, during class initialization, before a read of text_color_fff from another
        // class completes; because the value is not inlined, a new id here reaches BarrageAdapter
        // without recompiling that class.
        text_color_fff = 2130772125;
    }

    public AttrIds() {
        // Prints the AntiLazyLoad class object to standard output only when the flag is true;
        // otherwise building an instance has no effect.
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }
}

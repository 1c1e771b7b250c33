/*
 * Pairs each styled widget with an array of attribute identifiers, and each attribute name with
 * its position in that array. A constant named Prefix_attr is an index into the array named
 * Prefix: RecyclerView_spanCount is 3, and RecyclerView[3] holds 2130772188. When an array is
 * passed to obtainStyledAttributes, the returned TypedArray keeps the same order, so these indices
 * read the matching values. Some indices are compile-time constants and others are assigned in the
 * static block, but they index the same way.
 */
package com.jaltelio.QDReader.widget;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

public final class StyleableAttrs {
  /**
   * The eleven CircularProgressButton indices cover 0 through 10 with no gap or repeat, matching
   * the eleven entries of its array; bg_type, at 10, is the last entry.
   */
  public static final int CircularProgressButton_cpb_bg_type = 10;
  public static final int CircularProgressButton_cpb_colorIndicator;
  public static final int CircularProgressButton_cpb_colorIndicatorBackground;
  public static final int CircularProgressButton_cpb_colorProgress = 3;
  public static final int CircularProgressButton_cpb_cornerRadius;
  public static final int CircularProgressButton_cpb_iconComplete = 7;
  public static final int CircularProgressButton_cpb_iconError = 6;
  public static final int CircularProgressButton_cpb_paddingProgress;
  public static final int CircularProgressButton_cpb_selectorComplete;
  public static final int CircularProgressButton_cpb_selectorError;
  public static final int CircularProgressButton_cpb_selectorIdle;
  /**
   * GenericDraweeView indices run from 0 to 24, one for each of the 25 array entries; fadeDuration
   * is first and roundingBorderPadding last.
   */
  public static final int GenericDraweeView_actualImageScaleType = 11;
  public static final int GenericDraweeView_backgroundImage = 12;
  public static final int GenericDraweeView_fadeDuration = 0;
  public static final int GenericDraweeView_failureImage = 6;
  public static final int GenericDraweeView_failureImageScaleType = 7;
  public static final int GenericDraweeView_overlayImage = 13;
  public static final int GenericDraweeView_placeholderImage = 2;
  public static final int GenericDraweeView_placeholderImageScaleType = 3;
  public static final int GenericDraweeView_pressedStateOverlayImage = 14;
  public static final int GenericDraweeView_progressBarAutoRotateInterval = 10;
  public static final int GenericDraweeView_progressBarImage = 8;
  public static final int GenericDraweeView_progressBarImageScaleType = 9;
  public static final int GenericDraweeView_retryImage = 4;
  public static final int GenericDraweeView_retryImageScaleType = 5;
  public static final int GenericDraweeView_roundAsCircle = 15;
  public static final int GenericDraweeView_roundBottomLeft = 20;
  public static final int GenericDraweeView_roundBottomRight = 19;
  public static final int GenericDraweeView_roundTopLeft = 17;
  public static final int GenericDraweeView_roundTopRight = 18;
  public static final int GenericDraweeView_roundWithOverlayColor = 21;
  public static final int GenericDraweeView_roundedCornerRadius = 16;
  public static final int GenericDraweeView_roundingBorderColor = 23;
  public static final int GenericDraweeView_roundingBorderPadding = 24;
  public static final int GenericDraweeView_roundingBorderWidth = 22;
  public static final int GenericDraweeView_viewAspectRatio = 1;
  /**
   * The first two RecyclerView positions hold platform attributes from android.R.attr and the rest
   * hold literal values, so orientation is at 0 and descendantFocusability at 1 in both the array
   * and these indices.
   */
  public static final int RecyclerView_android_descendantFocusability = 1;
  public static final int RecyclerView_android_orientation = 0;
  public static final int RecyclerView_layoutManager = 2;
  public static final int RecyclerView_reverseLayout = 4;
  public static final int RecyclerView_spanCount = 3;
  public static final int RecyclerView_stackFromEnd = 5;
  /**
   * All eight RoundProgressBar indices are set in the static block and cover 0 to 7; style, at 7,
   * is the last array entry.
   */
  public static final int RoundProgressBar_max;
  public static final int RoundProgressBar_roundColor;
  public static final int RoundProgressBar_roundProgressColor;
  public static final int RoundProgressBar_roundWidth;
  public static final int RoundProgressBar_style;
  public static final int RoundProgressBar_textColor;
  public static final int RoundProgressBar_textIsDisplayable;
  public static final int RoundProgressBar_textSize;
  /**
   * The literal entries in each array rise by one per position. Inserting, removing or reordering
   * an entry shifts positions, so every index constant with the same prefix must be updated with
   * it.
   */
  public static final int[] CircularProgressButton = new int[] {
		2130772134,
		2130772135,
		2130772136,
		2130772137,
		2130772138,
		2130772139,
		2130772140,
		2130772141,
		2130772142,
		2130772143,
		2130772144
  };
  public static final int[] GenericDraweeView = new int[] {
		2130772150,
		2130772151,
		2130772152,
		2130772153,
		2130772154,
		2130772155,
		2130772156,
		2130772157,
		2130772158,
		2130772159,
		2130772160,
		2130772161,
		2130772162,
		2130772163,
		2130772164,
		2130772165,
		2130772166,
		2130772167,
		2130772168,
		2130772169,
		2130772170,
		2130772171,
		2130772172,
		2130772173,
		2130772174
  };
  public static final int[] RecyclerView = new int[] {
		android.R.attr.orientation, android.R.attr.descendantFocusability,
		2130772187, 2130772188, 2130772189, 2130772190
  };
  public static final int[] RoundProgressBar = new int[] {
		2130772191, 2130772192, 2130772193, 2130772194,
		2130772195, 2130772196, 2130772197, 2130772198
  };

  static {
    // Assigned here rather than at declaration, these indices are not compile-time constants, so
    // they cannot serve as switch case labels and are read from this class at run time.
    CircularProgressButton_cpb_colorIndicator = 4;
    CircularProgressButton_cpb_colorIndicatorBackground = 5;
    CircularProgressButton_cpb_cornerRadius = 8;
    CircularProgressButton_cpb_paddingProgress = 9;
    CircularProgressButton_cpb_selectorComplete = 1;
    CircularProgressButton_cpb_selectorError = 2;
    CircularProgressButton_cpb_selectorIdle = 0;
    RoundProgressBar_max = 5;
    RoundProgressBar_roundColor = 0;
    RoundProgressBar_roundProgressColor = 1;
    RoundProgressBar_roundWidth = 2;
    RoundProgressBar_style = 7;
    RoundProgressBar_textColor = 3;
    RoundProgressBar_textIsDisplayable = 6;
    RoundProgressBar_textSize = 4;
  }

  /**
   * Holds no instance state; the constructor only runs the DO_VERIFY_CLASSES check.
   */
  public StyleableAttrs() {
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
}

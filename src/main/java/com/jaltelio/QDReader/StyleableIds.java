/*
 * Integer constants for custom views and list widgets, in pairs. Each int[] lists attribute ids in
 * ascending order. Each group of int constants with the same prefix gives positions into that
 * array, covering exactly 0 to length−1. For example, ActionBar has 3 entries and
 * ActionBar_titleText, ActionBar_rightTextviewText and ActionBar_rightImageviewSrc are 0, 1 and 2.
 * The class holds only static data; its constructor just runs the class-verification check.
 */
package com.jaltelio.QDReader;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

// Styleable attribute arrays and their indices
public final class StyleableIds
{
  /**
   * ActionBar indices 0 to 2 match the 3 entries of the ActionBar array; inserting an entry there
   * means shifting these values.
   */
  public static final int ActionBar_rightImageviewSrc = 2;
  public static final int ActionBar_rightTextviewText = 1;
  public static final int ActionBar_titleText = 0;
  /**
   * CircularProgressButton indices run 0 to 10, one for each of the 11 entries in the
   * CircularProgressButton array.
   */
  public static final int CircularProgressButton_cpb_bg_type = 10;
  public static final int CircularProgressButton_cpb_colorIndicator = 4;
  public static final int CircularProgressButton_cpb_colorIndicatorBackground = 5;
  public static final int CircularProgressButton_cpb_colorProgress = 3;
  public static final int CircularProgressButton_cpb_cornerRadius = 8;
  public static final int CircularProgressButton_cpb_iconComplete = 7;
  public static final int CircularProgressButton_cpb_iconError = 6;
  public static final int CircularProgressButton_cpb_paddingProgress = 9;
  public static final int CircularProgressButton_cpb_selectorComplete = 1;
  public static final int CircularProgressButton_cpb_selectorError = 2;
  public static final int CircularProgressButton_cpb_selectorIdle = 0;
  /**
   * ExpandablePanel indices 0 to 4 cover the 5 entries of the ExpandablePanel array.
   */
  public static final int ExpandablePanel_animAlphaStart = 2;
  public static final int ExpandablePanel_animDuration = 1;
  public static final int ExpandablePanel_collapseDrawable = 4;
  public static final int ExpandablePanel_expandDrawable = 3;
  public static final int ExpandablePanel_maxCollapsedLines = 0;
  /**
   * GenericDraweeView indices are listed by name, not by value; together they cover 0 to 24, one
   * for each of the array's 25 entries.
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
   * ListView indices 0 to 6 cover the 7 entries of the ListView array, whose values are all below
   * the app's own attribute range.
   */
  public static final int ListView_android_divider = 1;
  public static final int ListView_android_dividerHeight = 2;
  public static final int ListView_android_entries = 0;
  public static final int ListView_android_footerDividersEnabled = 4;
  public static final int ListView_android_headerDividersEnabled = 3;
  public static final int ListView_android_overScrollFooter = 6;
  public static final int ListView_android_overScrollHeader = 5;
  /**
   * PagerSlidingTabStrip indices 0 to 10 match the 11 entries of its array.
   */
  public static final int PagerSlidingTabStrip_pstsDividerColor = 2;
  public static final int PagerSlidingTabStrip_pstsDividerPadding = 5;
  public static final int PagerSlidingTabStrip_pstsIndicatorColor = 0;
  public static final int PagerSlidingTabStrip_pstsIndicatorHeight = 3;
  public static final int PagerSlidingTabStrip_pstsScrollOffset = 7;
  public static final int PagerSlidingTabStrip_pstsShouldExpand = 9;
  public static final int PagerSlidingTabStrip_pstsTabBackground = 8;
  public static final int PagerSlidingTabStrip_pstsTabPaddingLeftRight = 6;
  public static final int PagerSlidingTabStrip_pstsTextAllCaps = 10;
  public static final int PagerSlidingTabStrip_pstsUnderlineColor = 1;
  public static final int PagerSlidingTabStrip_pstsUnderlineHeight = 4;
  /**
   * QDBaseAbsListView indices 0 to 7 cover its 8 entries.
   */
  public static final int QDBaseAbsListView_android_cacheColorHint = 5;
  public static final int QDBaseAbsListView_android_choiceMode = 6;
  public static final int QDBaseAbsListView_android_drawSelectorOnTop = 1;
  public static final int QDBaseAbsListView_android_listSelector = 0;
  public static final int QDBaseAbsListView_android_scrollingCache = 3;
  public static final int QDBaseAbsListView_android_smoothScrollbar = 7;
  public static final int QDBaseAbsListView_android_stackFromBottom = 2;
  public static final int QDBaseAbsListView_android_transcriptMode = 4;
  /**
   * QDRefreshView has a single attribute, so its only index is 0.
   */
  public static final int QDRefreshView_showNoNetworkSettings = 0;
  /**
   * RecyclerView indices 0 and 1 point to the two lower-valued ids at the front of its array;
   * indices 2 to 5 point to the app's own ids after them.
   */
  public static final int RecyclerView_android_descendantFocusability = 1;
  public static final int RecyclerView_android_orientation = 0;
  public static final int RecyclerView_layoutManager = 2;
  public static final int RecyclerView_reverseLayout = 4;
  public static final int RecyclerView_spanCount = 3;
  public static final int RecyclerView_stackFromEnd = 5;
  /**
   * RoundProgressBar indices 0 to 7 cover the 8 entries of its array.
   */
  public static final int RoundProgressBar_max = 5;
  public static final int RoundProgressBar_roundColor = 0;
  public static final int RoundProgressBar_roundProgressColor = 1;
  public static final int RoundProgressBar_roundWidth = 2;
  public static final int RoundProgressBar_style = 7;
  public static final int RoundProgressBar_textColor = 3;
  public static final int RoundProgressBar_textIsDisplayable = 6;
  public static final int RoundProgressBar_textSize = 4;
  /**
   * Because each array is sorted ascending, a new id has to go in its sorted place, and every
   * index after it moves up by one.
   */
  public static final int[] ActionBar = {2130772131, 2130772132, 2130772133};
  public static final int[] CircularProgressButton = {2130772134, 2130772135, 2130772136, 2130772137, 2130772138,
      2130772139, 2130772140, 2130772141, 2130772142, 2130772143, 2130772144};
  public static final int[] ExpandablePanel = {2130772145, 2130772146, 2130772147, 2130772148, 2130772149};
  /**
   * This array has 25 entries, matching the GenericDraweeView index constants 0 to 24 above.
   */
  public static final int[] GenericDraweeView = {2130772150, 2130772151, 2130772152, 2130772153, 2130772154,
      2130772155, 2130772156, 2130772157, 2130772158, 2130772159, 2130772160, 2130772161, 2130772162, 2130772163,
      2130772164, 2130772165, 2130772166, 2130772167, 2130772168, 2130772169, 2130772170, 2130772171, 2130772172,
      2130772173, 2130772174};
  /**
   * Seven ids, in the same order as ListView indices 0 to 6.
   */
  public static final int[] ListView = {16842930, 16843049, 16843050, 16843310, 16843311, 16843458, 16843459};
  public static final int[] PagerSlidingTabStrip = {2130772175, 2130772176, 2130772177, 2130772178, 2130772179,
      2130772180, 2130772181, 2130772182, 2130772183, 2130772184, 2130772185};
  /**
   * Eight ids, read by QDBaseAbsListView indices 0 to 7.
   */
  public static final int[] QDBaseAbsListView = {16843003, 16843004, 16843005, 16843006, 16843008, 16843009, 16843051,
      16843313};
  /**
   * A one-entry array, read by QDRefreshView_showNoNetworkSettings at index 0.
   */
  public static final int[] QDRefreshView = {2130772186};
  /**
   * Two lower-valued ids come first, then four of the app's own, matching RecyclerView indices 0
   * to 5.
   */
  public static final int[] RecyclerView = {16842948, 16842993, 2130772187, 2130772188, 2130772189, 2130772190};
  /**
   * Eight ids, matching RoundProgressBar indices 0 to 7.
   */
  public static final int[] RoundProgressBar = {2130772191, 2130772192, 2130772193, 2130772194, 2130772195,
      2130772196, 2130772197, 2130772198};
  
  /**
   * Instances carry no fields, so creating one has no effect beyond the check below.
   */
  public StyleableIds()
  {
    // Dalvik class-verification workaround
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
}

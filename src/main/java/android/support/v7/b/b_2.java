/*
 * Holds a styleable attribute id array and, for each named attribute, its index within that array,
 * so code reading a typed attribute array finds each value by position. Building an instance
 * prints the AntiLazyLoad class only when the verify flag is set.
 */
package android.support.v7.b;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import java.io.PrintStream;

public final class b_2
{
  /**
   * Each index constant below points at a slot here, so reordering this array changes which
   * attribute every constant reads.
   */
  public static final int[] RecyclerView = { 16842948, 16842993, 2130772187, 2130772188, 2130772189, 2130772190 };
  public static final int RecyclerView_android_descendantFocusability = 1;
  public static final int RecyclerView_android_orientation = 0;
  public static final int RecyclerView_layoutManager = 2;
  public static final int RecyclerView_reverseLayout = 4;
  public static final int RecyclerView_spanCount = 3;
  public static final int RecyclerView_stackFromEnd = 5;

  public b_2()
  {
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
    {
      PrintStream out = System.out;
      Class<?> verifyClass = AntiLazyLoad.class;
      out.print(verifyClass);
    }
  }
}

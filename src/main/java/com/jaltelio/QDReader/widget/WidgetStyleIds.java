/*
 * Names six integer identifiers for widget styles as static final fields. Five are compile-time
 * constants copied into the classes that use them, while dialog_show_anim is assigned in the
 * static block and read from this class at run time.
 */
package com.jaltelio.QDReader.widget;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

public final class WidgetStyleIds {
  public static final int agreeCheckBox = 2131427343;
  public static final int checkBox = 2131427346;
  public static final int dialog_show_anim;
  public static final int main_red_btn_style = 2131427354;
  public static final int main_red_btn_style_for_interaction = 2131427355;
  public static final int main_white_btn_style = 2131427358;

  static {
    dialog_show_anim = 2131427349;
  }

  public WidgetStyleIds() {
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
}

/*
 * Holds named int codes for the reader engine's styles, read statically by other code; fields with
 * initializers are compile-time constants inlined into callers, while the four blank finals get
 * their values from the static block when this class first initializes.
 */
package com.jaltelio.QDReader.readerengine;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

public final class ReaderStyleResources
{
  /**
   * Not a constant variable, so it cannot serve as a switch case label.
   */
  public static final int PopupAnimation;
  public static final int ReadMenu_Bottom_Anim_Style;
  public static final int ReadMenu_PopupWin_Anim_Style;
  public static final int agreeCheckBox = 2131427343;
  public static final int checkBox = 2131427346;
  public static final int dialog_show_anim = 2131427349;
  public static final int loadingDialog;
  public static final int main_red_btn_style = 2131427354;
  public static final int main_red_btn_style_for_interaction = 2131427355;
  public static final int main_white_btn_style = 2131427358;

  static
  {
    PopupAnimation = 2131427333;
    ReadMenu_Bottom_Anim_Style = 2131427338;
    ReadMenu_PopupWin_Anim_Style = 2131427339;
    loadingDialog = 2131427352;
  }
  
  // Touches AntiLazyLoad only when class verification is enabled
  public ReaderStyleResources() { if (!NotDoVerifyClasses.DO_VERIFY_CLASSES) return; System.out.print(AntiLazyLoad.class); }
}

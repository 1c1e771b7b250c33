/*
 * Holds integer ids for color entries of the resource files as public static final int constants,
 * listed by name. Callers read the fields directly. Because each is a compile-time constant, its
 * value is copied into the reading class, and an edit here needs those classes recompiled. The
 * class keeps no state. The constructor only prints a class reference, and only when a flag is
 * set.
 */
package com.jaltelio.QDReader.readerengine;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * 资源文件中color颜色对应的id
 * 
 */
public final class ColorRes {
	
	/**
	 * All values in this list are distinct, so no two names share an id. Any added entry must keep
	 * that true, or two names would resolve to the same id.
	 */
	public static final int TextColorBlack = 2131296257;
	public static final int TextColorGray = 2131296258;
	public static final int TextColorWhite = 2131296259;
	public static final int bookdirectory_listitem_line_color = 2131296289;
	public static final int bookdirectory_qd_group_bg_color = 2131296290;
	public static final int bookdirectory_qd_group_line_color = 2131296291;
	public static final int bookdirectory_qd_item_bg_color = 2131296292;
	public static final int bookdirectory_tab_line_color = 2131296293;
	public static final int color_333333 = 2131296309;
	public static final int color_4A4A4A = 2131296312;
	public static final int color_6194d1 = 2131296316;
	public static final int color_6a6a6a = 2131296320;
	public static final int color_C8C8C8 = 2131296334;
	public static final int color_alpha_9b9b9b = 2131296342;
	public static final int color_e0e0e0 = 2131296357;
	public static final int color_e2e3e5 = 2131296359;
	public static final int color_f0f1f3 = 2131296364;
	public static final int color_night_bg = 2131296373;
	/**
	 * Entries follow name order, not value order. cpb_red_state_selector (2131296535) and
	 * cpb_wite_state_selector (2131296536) sit between color_night_bg (2131296373) and
	 * item_pressed_color (2131296423). white (2131296534) comes last although it is smaller than
	 * both. Code that scans these values cannot assume they ascend.
	 */
	public static final int cpb_red_state_selector = 2131296535;
	public static final int cpb_wite_state_selector = 2131296536;
	public static final int item_pressed_color = 2131296423;
	public static final int line = 2131296436;
	public static final int login_edittext_focus_hint_color = 2131296437;
	public static final int main_bottom_button_selector_disable = 2131296438;
	public static final int main_bottom_button_selector_normal = 2131296439;
	public static final int main_bottom_button_selector_selected = 2131296440;
	public static final int markline_color1 = 2131296442;
	public static final int markline_color2 = 2131296443;
	public static final int markline_color3 = 2131296444;
	public static final int markline_color4 = 2131296445;
	public static final int orange_yellow = 2131296454;
	public static final int qdtoast_bg_color = 2131296456;
	public static final int qdtoast_text_color = 2131296457;
	public static final int readmenu_font_color = 2131296459;
	public static final int readmenu_line_color = 2131296460;
	public static final int readmenu_listitem_selected_color = 2131296461;
	public static final int readmenu_toolbar_color = 2131296462;
	public static final int readmenu_toolbar_color_night = 2131296463;
	public static final int readmenu_toolbar_press_color = 2131296464;
	public static final int retry_color = 2131296468;
	public static final int scroll_flip_loading_bg_color = 2131296470;
	public static final int text_9b9b9b_color = 2131296488;
	public static final int text_nine_color = 2131296490;
	public static final int transparent = 2131296498;
	public static final int tts_menu_text_color = 2131296499;
	public static final int white = 2131296534;

	/**
	 * Runs only on instantiation. When NotDoVerifyClasses.DO_VERIFY_CLASSES is true, it prints
	 * AntiLazyLoad.class to standard output, which makes the constructor reference that class.
	 */
	public ColorRes() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }
}

/*
 * Holds integer ids for animation entries of the resource files, as public static final int
 * constants that other code reads directly. The class keeps no state. Its constructor only prints
 * a class reference, and only when a flag is set.
 */
package com.jaltelio.QDReader.readerengine;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * 资源文件中anim动画文件对应的id
 * 
 */
public final class AnimRes {
	/**
	 * Each value is a compile-time constant, so Java copies it into every class that reads it. A
	 * changed value reaches those classes only after they are recompiled. Reading a constant also
	 * never runs the constructor below.
	 */
	public static final int dialog_enter = 2130968582;
	public static final int dialog_exit = 2130968583;
	public static final int loading_round = 2130968584;
	public static final int popup_enter = 2130968585;
	public static final int popup_enter_alpha = 2130968586;
	public static final int popup_exit = 2130968587;
	public static final int popup_exit_alpha = 2130968588;
	public static final int reader_menu_bottom_enter = 2130968590;
	public static final int reader_menu_bottom_exit = 2130968591;
	public static final int reader_menu_enter_alpha = 2130968592;
	public static final int reader_menu_exit_alpha = 2130968593;
	public static final int reader_menu_more_enter = 2130968594;
	public static final int reader_menu_more_exit = 2130968595;
	public static final int reader_menu_top_enter = 2130968596;
	public static final int reader_menu_top_exit = 2130968597;
	public static final int slide_in_left = 2130968599;
	public static final int slide_in_right = 2130968600;
	public static final int slide_out_left = 2130968601;
	public static final int slide_out_right = 2130968602;

	/**
	 * The flag is checked each time an instance is created. When it is true, printing
	 * AntiLazyLoad.class writes that Class object's text to standard output.
	 */
	public AnimRes() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }
}

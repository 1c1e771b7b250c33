/*
 * Holds int ids for drawable resources as static final fields. BarrageAdapter passes
 * v6_index_guide_textbg to setBackgroundResource for rows shown with a background. Ids given in
 * their declarations are constants that callers copy when they are compiled; the 19 blank finals
 * receive their ids in the static block and are read from this class at run time.
 */
package com.jaltelio.QDReader.widget;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

public final class DrawableIds {
    /**
     * Blank final: it is no constant expression, so it cannot appear as a switch case label or in
     * an annotation, and a read from another class first triggers initialization of DrawableIds.
     */
    public static final int bookmask;
    public static final int bookshelf_group_edit_dialog_background;
    public static final int bubble_shape_4c1919;
    public static final int bubble_shape_d34444;
    public static final int check_active = 2130837666;
    public static final int check_non = 2130837667;
    public static final int checkbox = 2130837668;
    public static final int checkbox_agree = 2130837669;
    public static final int checkbox_selector = 2130837671;
    public static final int cpb_background_red;
    public static final int cpb_background_white;
    public static final int defaultcover;
    public static final int defaultcover_v640 = 2130837712;
    public static final int emoji_del_ico_dafeult = 2130837764;
    public static final int emoji_del_ico_pressed = 2130837765;
    public static final int face_del_icon = 2130837768;
    public static final int ic_launcher = 2130837798;
    public static final int item_bg_transparent_widget = 2130837864;
    public static final int login_dropdown_bg = 2130837883;
    public static final int login_dropdown_selected = 2130837884;
    public static final int login_dropdown_selector = 2130837885;
    public static final int main_red_btn_selector = 2130837899;
    public static final int main_white_btn_selector = 2130837900;
    public static final int qd_alertdialog_edittext_bg = 2130837959;
    public static final int qd_button_grey_nostroke_selector;
    public static final int qd_button_grey_selector;
    public static final int qd_dialog_button_bg = 2130837964;
    public static final int qdtoast_background_42 = 2130837973;
    public static final int qdtoast_background_56 = 2130837974;
    public static final int qdtoast_background_night_42;
    public static final int qdtoast_failure;
    public static final int qdtoast_sucess;
    public static final int side_bar_background;
    public static final int v5_checked = 2130838119;
    public static final int v5_qdtoast_bg;
    public static final int v5_qdtoast_bg_light;
    public static final int v5_reading_color_view_button;
    public static final int v5_reading_color_view_saturation;
    public static final int v5_unchecked = 2130838239;
    public static final int v6_checked = 2130838314;
    /**
     * Applied by BarrageAdapter only when the view's hasItemBackground is true at inflation; rows
     * inflated otherwise keep their layout's own background.
     */
    public static final int v6_index_guide_textbg;
    public static final int v6_mainred_btn;
    public static final int v6_mainred_disabled = 2130838368;
    public static final int v6_mainred_normal = 2130838372;
    public static final int v6_mainred_press = 2130838374;
    public static final int v6_nav_shandow = 2130838376;
    public static final int v6_public_bottom_bg = 2130838385;
    public static final int v6_unchecked = 2130838420;

    static {
        // Runs once at class initialization, setting the blank finals above in the same order as
        // their declarations.
        bookmask = 2130837567;
        bookshelf_group_edit_dialog_background = 2130837593;
        bubble_shape_4c1919 = 2130837641;
        bubble_shape_d34444 = 2130837642;
        cpb_background_red = 2130837689;
        cpb_background_white = 2130837690;
        defaultcover = 2130837711;
        qd_button_grey_nostroke_selector = 2130837960;
        // Same name as AttrIds.qd_button_grey_selector but a different id; the two live in
        // separate classes, so callers pick one by its class name.
        qd_button_grey_selector = 2130837961;
        qdtoast_background_night_42 = 2130837975;
        qdtoast_failure = 2130837976;
        qdtoast_sucess = 2130837977;
        side_bar_background = 2130838053;
        v5_qdtoast_bg = 2130838161;
        v5_qdtoast_bg_light = 2130838162;
        v5_reading_color_view_button = 2130838181;
        v5_reading_color_view_saturation = 2130838182;
        v6_index_guide_textbg = 2130838343;
        v6_mainred_btn = 2130838366;
    }

    /**
     * Prints the AntiLazyLoad class only under the verify flag; otherwise a new instance does
     * nothing, as all ids are static.
     */
    public DrawableIds() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }
}

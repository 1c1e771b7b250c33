/*
 * Holds a fixed table of int ids named after drawables, as public static final int fields that
 * code elsewhere in the reader engine refers to by name. Most fields get their value in the
 * declaration, which makes them compile-time constants that javac copies into each class that uses
 * them. The rest are declared blank and set once in the static initializer, so callers read them
 * from this class at run time, and the first such read triggers class initialization. The
 * constructor keeps no state; it only prints the AntiLazyLoad class literal when a flag in
 * NotDoVerifyClasses is on.
 */
package com.jaltelio.QDReader.readerengine;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * Every member except the constructor is static, so callers use the class through its name. A
 * changed value reaches callers in two ways: a field with an initializer needs its callers
 * recompiled before they see the new value, while a field set in the static block is picked up at
 * run time.
 */
public final class DrawableIds
{

    /**
     * Fields run in ASCII name order, which is why readbg10 sits before readbg1_repeat ('0' sorts
     * before '_'). The static block assigns its fields in the same sequence, so keeping new
     * entries in this order keeps each declaration easy to match with its assignment.
     */
    public static final int bookmask = 0x7f02003f;
    public static final int bookshelf_group_edit_dialog_background = 0x7f020059;
    public static final int bubble_shape_4c1919 = 0x7f020089;
    public static final int bubble_shape_d34444 = 0x7f02008a;
    public static final int charge_event_info_bg = 0x7f02009b;
    public static final int check_active = 0x7f0200a2;
    public static final int check_non = 0x7f0200a3;
    public static final int checkbox = 0x7f0200a4;
    public static final int checkbox_agree = 0x7f0200a5;
    public static final int checkbox_selector = 0x7f0200a7;
    public static final int cpb_background_red = 0x7f0200b9;
    public static final int cpb_background_white = 0x7f0200ba;
    /**
     * Declared without an initializer, so this is a blank final: the static block must assign it
     * exactly once. Deleting that assignment or adding a second one is a compile error, and the
     * same holds for every other field here that lacks an initializer.
     */
    public static final int defaultcover;
    public static final int defaultcover_v640 = 0x7f0200d0;
    public static final int divider_bookmark_popup_view_selecor = 0x7f0200e7;
    public static final int emoji_del_ico_dafeult = 0x7f020104;
    public static final int emoji_del_ico_pressed = 0x7f020105;
    public static final int empty_photo = 0x7f020106;
    public static final int face_del_icon = 0x7f020108;
    public static final int ic_book_loading1 = 0x7f02011d;
    public static final int ic_book_loading2 = 0x7f02011e;
    public static final int ic_book_loading3 = 0x7f02011f;
    public static final int ic_book_loading4 = 0x7f020120;
    public static final int ic_book_loading5 = 0x7f020121;
    public static final int ic_book_loading6 = 0x7f020122;
    public static final int ic_book_loading7 = 0x7f020123;
    public static final int ic_book_loading8 = 0x7f020124;
    public static final int ic_book_loading9 = 0x7f020125;
    public static final int ic_launcher = 0x7f020126;
    public static final int item_bg_transparent_widget = 0x7f020168;
    /**
     * loading_bg_day and loading_bg_night are both blank finals, so neither is a constant
     * expression. That means neither can appear as a case label in a switch or as an annotation
     * value, although both can be read and compared like any other int.
     */
    public static final int loading_bg_day;
    public static final int loading_bg_night;
    public static final int loading_view_progress = 0x7f020178;
    public static final int login_dropdown_bg = 0x7f02017b;
    public static final int login_dropdown_selected = 0x7f02017c;
    public static final int login_dropdown_selector = 0x7f02017d;
    public static final int main_red_btn_selector = 0x7f02018b;
    public static final int main_white_btn_selector = 0x7f02018c;
    public static final int pop_bg;
    public static final int pop_down_sanjiao;
    public static final int pop_up_sanjiao;
    public static final int qd_alertdialog_edittext_bg = 0x7f0201c7;
    public static final int qd_button_grey_nostroke_selector = 0x7f0201c8;
    public static final int qd_button_grey_selector = 0x7f0201c9;
    public static final int qd_dialog_button_bg = 0x7f0201cc;
    public static final int qdtoast_background_42 = 0x7f0201d5;
    public static final int qdtoast_background_56 = 0x7f0201d6;
    public static final int qdtoast_background_night_42 = 0x7f0201d7;
    public static final int qdtoast_failure = 0x7f0201d8;
    public static final int qdtoast_sucess = 0x7f0201d9;
    public static final int read_menu_btn_selector = 0x7f0201e1;
    public static final int read_scroll_help_view = 0x7f0201e2;
    /**
     * The readbg family mixes both kinds of field. readbg2, readbg6 and their _repeat entries
     * carry inline values and are copied into callers at compile time. The other members of the
     * family are set in the static block, so a switch over this family can use only those four as
     * case labels.
     */
    public static final int readbg1;
    public static final int readbg10;
    public static final int readbg10_repeat;
    public static final int readbg1_repeat;
    public static final int readbg2 = 0x7f0201e7;
    public static final int readbg2_repeat = 0x7f0201e8;
    public static final int readbg4;
    public static final int readbg4_repeat;
    public static final int readbg5;
    public static final int readbg5_repeat;
    public static final int readbg6 = 0x7f0201ed;
    public static final int readbg6_repeat = 0x7f0201ee;
    public static final int readbg7;
    public static final int readbg7_repeat;
    public static final int readbg8;
    public static final int readbg8_repeat;
    public static final int readbg9;
    public static final int readbg9_repeat;
    public static final int readimage_btn_back_selector = 0x7f0201f5;
    public static final int readimage_btn_save_selector = 0x7f0201f6;
    public static final int readimage_btn_share_selector = 0x7f0201f7;
    public static final int readmenu_checkbox_selector = 0x7f0201fa;
    public static final int readmenu_progressbar_bg = 0x7f0201fb;
    public static final int readmenu_round_toolbar = 0x7f0201fc;
    public static final int readmenu_top_bg_shape = 0x7f0201fd;
    public static final int readmenu_tts_stop_bg_selected_shape;
    public static final int readmenu_tts_stop_bg_shape;
    public static final int scroll_loading_view = 0x7f020217;
    public static final int side_bar_background = 0x7f020225;
    public static final int textread_drawline_btn_selector = 0x7f020238;
    public static final int togglebutton_off = 0x7f020239;
    public static final int togglebutton_on = 0x7f02023a;
    public static final int v5_book_mark_cion = 0x7f02025a;
    public static final int v5_bookmark_local_icon = 0x7f02025c;
    public static final int v5_bookmark_net_icon = 0x7f02025d;
    public static final int v5_bookmark_next_icon = 0x7f02025e;
    public static final int v5_bookmark_prev_icon = 0x7f02025f;
    public static final int v5_checked = 0x7f020267;
    public static final int v5_icon_read_left_arrow = 0x7f020274;
    /**
     * v5_qdtoast_bg is read at run time, while its _light partner below is a compile-time
     * constant, so the two behave differently on recompilation even though their names pair them.
     */
    public static final int v5_qdtoast_bg;
    public static final int v5_qdtoast_bg_light = 0x7f020292;
    public static final int v5_read_drawline_help_icon = 0x7f020294;
    public static final int v5_read_mark_note_1;
    public static final int v5_read_mark_note_night;
    public static final int v5_read_menu_buy = 0x7f020297;
    public static final int v5_read_menu_notice = 0x7f020298;
    public static final int v5_read_menu_screen = 0x7f020299;
    public static final int v5_read_refresh_icon = 0x7f02029a;
    public static final int v5_read_share_icon_engine = 0x7f02029c;
    public static final int v5_read_yindao_icon;
    public static final int v5_readimage_save = 0x7f02029e;
    public static final int v5_readimage_save_click = 0x7f02029f;
    public static final int v5_readimage_share = 0x7f0202a0;
    public static final int v5_reading_back = 0x7f0202a1;
    public static final int v5_reading_back_click = 0x7f0202a2;
    public static final int v5_reading_btn_bg = 0x7f0202a3;
    public static final int v5_reading_btn_bg_click = 0x7f0202a4;
    public static final int v5_reading_color_view_button = 0x7f0202a5;
    public static final int v5_reading_color_view_saturation = 0x7f0202a6;
    public static final int v5_reading_mark;
    public static final int v5_reading_mark_selected;
    public static final int v5_reading_ting = 0x7f0202a9;
    public static final int v5_readmenu_autoscroll_slow_down = 0x7f0202aa;
    public static final int v5_readmenu_autoscroll_speedup = 0x7f0202ab;
    public static final int v5_readmenu_autoscroll_stop = 0x7f0202ac;
    /**
     * The v5_readmenu_bg entries are assigned in the static block, each with its _selected partner.
     */
    public static final int v5_readmenu_bg1;
    public static final int v5_readmenu_bg10;
    public static final int v5_readmenu_bg10_selected;
    public static final int v5_readmenu_bg1_selected;
    public static final int v5_readmenu_bg2;
    public static final int v5_readmenu_bg2_selected;
    public static final int v5_readmenu_bg4;
    public static final int v5_readmenu_bg4_selected;
    public static final int v5_readmenu_bg5;
    public static final int v5_readmenu_bg5_selected;
    public static final int v5_readmenu_bg6;
    public static final int v5_readmenu_bg6_selected;
    public static final int v5_readmenu_bg7;
    public static final int v5_readmenu_bg7_selected;
    public static final int v5_readmenu_bg8;
    public static final int v5_readmenu_bg8_selected;
    public static final int v5_readmenu_bg9;
    public static final int v5_readmenu_bg9_selected;
    /**
     * Constant initializers resume here after the run of blank v5_readmenu_bg fields above.
     */
    public static final int v5_readmenu_buy = 0x7f0202bd;
    public static final int v5_readmenu_cbx = 0x7f0202be;
    public static final int v5_readmenu_cbx_selected = 0x7f0202bf;
    public static final int v5_readmenu_customer;
    public static final int v5_readmenu_customer_selected;
    public static final int v5_readmenu_light_jia = 0x7f0202c2;
    public static final int v5_readmenu_light_jian = 0x7f0202c3;
    public static final int v5_readmenu_reset = 0x7f0202c4;
    public static final int v5_readmenu_seekbar_thumb = 0x7f0202c5;
    public static final int v5_unchecked = 0x7f0202df;
    public static final int v630_icon_download = 0x7f0202f4;
    /**
     * The six v630 entries from here, an icon_ triple followed by a nighticon_ triple, are all
     * blank and set in the static block.
     */
    public static final int v630_icon_read_anymessages;
    public static final int v630_icon_read_manyredpocket;
    public static final int v630_icon_read_nomessages;
    public static final int v630_nighticon_read_anymessages;
    public static final int v630_nighticon_read_manyredpocket;
    public static final int v630_nighticon_read_nomessages;
    public static final int v630_readmenu_autoscroll = 0x7f0202ff;
    public static final int v630_readmenu_font_jia = 0x7f020300;
    public static final int v630_readmenu_font_jian = 0x7f020301;
    public static final int v630_readmenu_hengping = 0x7f020302;
    public static final int v630_readmenu_left_arrow = 0x7f020303;
    public static final int v630_readmenu_light_jia = 0x7f020304;
    public static final int v630_readmenu_light_jian = 0x7f020305;
    public static final int v630_readmenu_more = 0x7f020306;
    public static final int v630_readmenu_more_arrow = 0x7f020307;
    public static final int v630_readmenu_right_arrow = 0x7f020308;
    public static final int v630_readmenu_seekbar_thumb = 0x7f020309;
    public static final int v630_readmenu_space_jia = 0x7f02030a;
    public static final int v630_readmenu_space_jian = 0x7f02030b;
    public static final int v6_checked = 0x7f02032a;
    public static final int v6_comment_header_default_day = 0x7f02032b;
    public static final int v6_comment_header_default_night = 0x7f02032c;
    public static final int v6_honghao_readpager_icon = 0x7f02033b;
    public static final int v6_icon_more = 0x7f020341;
    public static final int v6_index_guide_textbg = 0x7f020347;
    public static final int v6_mainred_btn = 0x7f02035e;
    public static final int v6_mainred_disabled = 0x7f020360;
    public static final int v6_mainred_normal = 0x7f020364;
    public static final int v6_mainred_press = 0x7f020366;
    public static final int v6_nav_shandow = 0x7f020368;
    public static final int v6_nav_shandow_bottom = 0x7f020369;
    public static final int v6_nav_shandow_top = 0x7f02036a;
    public static final int v6_pop_notify_rightbottom = 0x7f02036d;
    public static final int v6_public_bottom_bg = 0x7f020371;
    public static final int v6_read_libao_icon = 0x7f020372;
    public static final int v6_readmenu_autoscroll = 0x7f020374;
    /**
     * v6_readmenu_day_btn and v6_readmenu_night_btn are the only blank fields among the
     * v6_readmenu entries; every other v6_readmenu field is a compile-time constant.
     */
    public static final int v6_readmenu_day_btn;
    public static final int v6_readmenu_dir = 0x7f020376;
    public static final int v6_readmenu_font_jia = 0x7f020377;
    public static final int v6_readmenu_font_jian = 0x7f020378;
    public static final int v6_readmenu_hengping = 0x7f020379;
    public static final int v6_readmenu_interaction = 0x7f02037a;
    public static final int v6_readmenu_light = 0x7f02037b;
    public static final int v6_readmenu_more = 0x7f02037c;
    public static final int v6_readmenu_next_cpt = 0x7f02037d;
    public static final int v6_readmenu_night_btn;
    public static final int v6_readmenu_prev_cpt = 0x7f02037f;
    public static final int v6_readmenu_progress = 0x7f020380;
    public static final int v6_readmenu_right_arrow = 0x7f020381;
    public static final int v6_readmenu_selected_arrow = 0x7f020382;
    public static final int v6_readmenu_setting = 0x7f020383;
    public static final int v6_readmenu_space_jia = 0x7f020384;
    public static final int v6_readmenu_space_jian = 0x7f020385;
    public static final int v6_readmenu_swicthlight_bg_shape = 0x7f020386;
    public static final int v6_readmenu_toolbar_selector = 0x7f020388;
    public static final int v6_unchecked = 0x7f020394;

    // Assigned at class init, so these are not inlined as compile-time constants
    static
    {
        // Runs once, when the JVM initializes the class. Other classes therefore see these fields
        // only after every assignment below has completed, and the assignments follow the order of
        // the blank declarations above.
        defaultcover = 0x7f0200cf;
        loading_bg_day = 0x7f020175;
        loading_bg_night = 0x7f020176;
        pop_bg = 0x7f0201b5;
        pop_down_sanjiao = 0x7f0201b6;
        pop_up_sanjiao = 0x7f0201c3;
        // In the readbg4, 5, 7, 8, 9 and 10 pairs, the _repeat entry gets the value one above its
        // base; for example, readbg4 is 0x7f0201e9 and readbg4_repeat is 0x7f0201ea. readbg1
        // (0x7f0201e3) and readbg1_repeat (0x7f0201e6) do not follow that rule, so no pair may be
        // derived by adding one.
        readbg1 = 0x7f0201e3;
        readbg10 = 0x7f0201e4;
        readbg10_repeat = 0x7f0201e5;
        readbg1_repeat = 0x7f0201e6;
        readbg4 = 0x7f0201e9;
        readbg4_repeat = 0x7f0201ea;
        readbg5 = 0x7f0201eb;
        readbg5_repeat = 0x7f0201ec;
        readbg7 = 0x7f0201ef;
        readbg7_repeat = 0x7f0201f0;
        readbg8 = 0x7f0201f1;
        readbg8_repeat = 0x7f0201f2;
        readbg9 = 0x7f0201f3;
        readbg9_repeat = 0x7f0201f4;
        readmenu_tts_stop_bg_selected_shape = 0x7f0201fe;
        readmenu_tts_stop_bg_shape = 0x7f0201ff;
        v5_qdtoast_bg = 0x7f020291;
        v5_read_mark_note_1 = 0x7f020295;
        v5_read_mark_note_night = 0x7f020296;
        v5_read_yindao_icon = 0x7f02029d;
        v5_reading_mark = 0x7f0202a7;
        v5_reading_mark_selected = 0x7f0202a8;
        // From v5_readmenu_bg1 on, most values rise by one per line in declaration order, apart
        // from the two _selected entries noted below.
        v5_readmenu_bg1 = 0x7f0202ad;
        v5_readmenu_bg10 = 0x7f0202ae;
        v5_readmenu_bg10_selected = 0x7f0202af;
        v5_readmenu_bg1_selected = 0x7f0202b0;
        v5_readmenu_bg2 = 0x7f0202b1;
        // v5_readmenu_bg2_selected takes a value well past its neighbours: 0x7f0203a2, against
        // 0x7f0202b1 for v5_readmenu_bg2. A _selected entry must therefore be read from its own
        // field and never computed from its base entry by an offset.
        v5_readmenu_bg2_selected = 0x7f0203a2;
        v5_readmenu_bg4 = 0x7f0202b2;
        v5_readmenu_bg4_selected = 0x7f0202b3;
        v5_readmenu_bg5 = 0x7f0202b4;
        v5_readmenu_bg5_selected = 0x7f0202b5;
        v5_readmenu_bg6 = 0x7f0202b6;
        // Like bg2_selected, v5_readmenu_bg6_selected (0x7f0203a3) lies outside the 0x7f0202ad to
        // 0x7f0202bc range that holds the rest of this group.
        v5_readmenu_bg6_selected = 0x7f0203a3;
        v5_readmenu_bg7 = 0x7f0202b7;
        v5_readmenu_bg7_selected = 0x7f0202b8;
        v5_readmenu_bg8 = 0x7f0202b9;
        v5_readmenu_bg8_selected = 0x7f0202ba;
        v5_readmenu_bg9 = 0x7f0202bb;
        v5_readmenu_bg9_selected = 0x7f0202bc;
        v5_readmenu_customer = 0x7f0202c0;
        v5_readmenu_customer_selected = 0x7f0202c1;
        v630_icon_read_anymessages = 0x7f0202f5;
        v630_icon_read_manyredpocket = 0x7f0202f6;
        v630_icon_read_nomessages = 0x7f0202f7;
        v630_nighticon_read_anymessages = 0x7f0202fc;
        v630_nighticon_read_manyredpocket = 0x7f0202fd;
        v630_nighticon_read_nomessages = 0x7f0202fe;
        // The day and night buttons get values eight apart (0x7f020375 and 0x7f02037e), with
        // constant-initialized v6_readmenu fields declared between them.
        v6_readmenu_day_btn = 0x7f020375;
        v6_readmenu_night_btn = 0x7f02037e;
    }

    /**
     * Public no-argument constructor. The class has no instance fields, so an object made here
     * holds nothing beyond what the static fields already give.
     */
    public DrawableIds()
    {
        // The branch runs only when NotDoVerifyClasses.DO_VERIFY_CLASSES is true at the time of
        // construction; otherwise construction does nothing.
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
        {
            // Printing a Class writes its toString, for example "class
            // com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad", to standard output with no line
            // break. The class literal also gives this constructor a direct reference to
            // AntiLazyLoad, which must be loadable when this line executes.
            System.out.print(AntiLazyLoad.class);
        }
    }
}

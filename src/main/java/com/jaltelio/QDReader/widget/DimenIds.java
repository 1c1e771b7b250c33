/*
 * Holds int ids for dimension resources, passed to Resources.getDimensionPixelSize by callers such
 * as BarrageAdapter, which reads length_10 for row padding and textsize_12 or textsize_13 for text
 * size. Fields with an initializer are compile-time constants that are copied into callers when
 * they compile, so a changed value reaches those callers only after they are recompiled. Fields
 * left blank are assigned in the static block; reads of them go through this class at run time and
 * see the assigned value once class initialization completes.
 */
package com.jaltelio.QDReader.widget;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

public final class DimenIds {
    public static final int activity_horizontal_margin = 2131099649;
    public static final int activity_vertical_margin = 2131099650;
    public static final int index_text_title = 2131099658;
    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131099660;
    public static final int item_touch_helper_swipe_escape_max_velocity = 2131099661;
    public static final int item_touch_helper_swipe_escape_velocity = 2131099662;
    /**
     * Values rise with the names' text order, not their numbers: length_0, length_0_8, length_1,
     * length_10 and length_100 are 2131099663 through 2131099667 in turn.
     */
    public static final int length_0 = 2131099663;
    public static final int length_0_8 = 2131099664;
    public static final int length_1 = 2131099665;
    /**
     * Set in the static block, so it is not a constant variable; BarrageAdapter fetches this id
     * when a row is inflated and applies the resulting pixel size as that row's left and right
     * padding.
     */
    public static final int length_10;
    public static final int length_100 = 2131099667;
    /**
     * Gaps are allowed between ids: 2131099668 falls between length_100 and length_106 and belongs
     * to no field listed here, so no id can be derived from a neighbour by adding one.
     */
    public static final int length_106 = 2131099669;
    public static final int length_107 = 2131099670;
    public static final int length_108 = 2131099671;
    /**
     * Sorts between length_108 and length_11 by text, hence 2131099672 between their 2131099671
     * and 2131099673.
     */
    public static final int length_10_fu = 2131099672;
    public static final int length_11 = 2131099673;
    public static final int length_110 = 2131099674;
    public static final int length_113 = 2131099677;
    public static final int length_115 = 2131099678;
    public static final int length_116 = 2131099679;
    public static final int length_117 = 2131099680;
    public static final int length_12 = 2131099681;
    public static final int length_120 = 2131099682;
    public static final int length_121 = 2131099683;
    public static final int length_123 = 2131099685;
    public static final int length_124 = 2131099686;
    public static final int length_125 = 2131099687;
    public static final int length_126 = 2131099688;
    public static final int length_13 = 2131099690;
    public static final int length_130 = 2131099691;
    public static final int length_135 = 2131099693;
    /**
     * Blank final like length_10, so a case label or annotation cannot use it, unlike length_140
     * just below.
     */
    public static final int length_14;
    public static final int length_140 = 2131099695;
    public static final int length_147 = 2131099697;
    public static final int length_15 = 2131099698;
    public static final int length_150 = 2131099699;
    public static final int length_152 = 2131099700;
    public static final int length_16 = 2131099702;
    public static final int length_160 = 2131099703;
    public static final int length_17 = 2131099707;
    public static final int length_170 = 2131099708;
    public static final int length_173 = 2131099709;
    public static final int length_177 = 2131099712;
    public static final int length_18 = 2131099713;
    public static final int length_180 = 2131099714;
    public static final int length_190 = 2131099719;
    public static final int length_193 = 2131099720;
    public static final int length_195 = 2131099721;
    /**
     * Names with an underscore after the digits sort after the plain digit names sharing their
     * start, so length_1_5_fu (2131099722) follows length_195 (2131099721).
     */
    public static final int length_1_5_fu = 2131099722;
    public static final int length_1_fu = 2131099723;
    public static final int length_1px = 2131099724;
    public static final int length_1px_fu = 2131099725;
    public static final int length_2 = 2131099726;
    /**
     * Also assigned in the static block; like the other blank finals here, reading it from another
     * class first triggers initialization of DimenIds if that has not run yet.
     */
    public static final int length_20;
    public static final int length_200 = 2131099728;
    public static final int length_205 = 2131099730;
    public static final int length_21 = 2131099732;
    public static final int length_22 = 2131099734;
    public static final int length_220 = 2131099735;
    public static final int length_23 = 2131099737;
    public static final int length_24 = 2131099740;
    public static final int length_25 = 2131099742;
    public static final int length_250 = 2131099743;
    public static final int length_252 = 2131099744;
    public static final int length_26 = 2131099745;
    public static final int length_260 = 2131099746;
    public static final int length_27 = 2131099747;
    public static final int length_270 = 2131099748;
    public static final int length_28 = 2131099749;
    public static final int length_2_5 = 2131099751;
    public static final int length_2_fu = 2131099752;
    public static final int length_2px = 2131099753;
    public static final int length_3 = 2131099754;
    public static final int length_30;
    public static final int length_300 = 2131099756;
    public static final int length_31 = 2131099757;
    public static final int length_32 = 2131099758;
    public static final int length_33 = 2131099760;
    public static final int length_34 = 2131099761;
    public static final int length_35 = 2131099762;
    public static final int length_36 = 2131099763;
    public static final int length_37 = 2131099764;
    public static final int length_38 = 2131099765;
    public static final int length_39 = 2131099766;
    public static final int length_3_fu = 2131099767;
    public static final int length_4;
    public static final int length_40 = 2131099769;
    public static final int length_41 = 2131099770;
    public static final int length_42;
    public static final int length_43 = 2131099772;
    public static final int length_44 = 2131099773;
    public static final int length_45 = 2131099774;
    public static final int length_46 = 2131099775;
    public static final int length_47 = 2131099776;
    public static final int length_48 = 2131099777;
    public static final int length_49 = 2131099778;
    public static final int length_4_fu = 2131099779;
    public static final int length_5 = 2131099780;
    public static final int length_50 = 2131099781;
    public static final int length_51 = 2131099782;
    public static final int length_52;
    public static final int length_53 = 2131099784;
    public static final int length_54 = 2131099785;
    public static final int length_55 = 2131099786;
    public static final int length_56 = 2131099787;
    public static final int length_57 = 2131099788;
    public static final int length_58;
    public static final int length_5_fu = 2131099791;
    public static final int length_6 = 2131099792;
    public static final int length_60 = 2131099793;
    public static final int length_62 = 2131099794;
    public static final int length_63 = 2131099795;
    public static final int length_64 = 2131099796;
    public static final int length_640 = 2131099797;
    public static final int length_65 = 2131099798;
    public static final int length_66 = 2131099799;
    public static final int length_67 = 2131099800;
    public static final int length_68;
    public static final int length_69 = 2131099802;
    public static final int length_6_5 = 2131099803;
    public static final int length_7 = 2131099804;
    public static final int length_70 = 2131099805;
    public static final int length_72 = 2131099806;
    public static final int length_73 = 2131099807;
    public static final int length_76 = 2131099810;
    public static final int length_77 = 2131099811;
    public static final int length_7_fu = 2131099813;
    public static final int length_8 = 2131099814;
    public static final int length_80 = 2131099815;
    public static final int length_83 = 2131099818;
    public static final int length_84 = 2131099819;
    public static final int length_85 = 2131099820;
    public static final int length_88 = 2131099821;
    public static final int length_9 = 2131099823;
    public static final int length_90 = 2131099824;
    public static final int length_93 = 2131099826;
    public static final int length_96 = 2131099828;
    public static final int length_97 = 2131099829;
    public static final int length_98 = 2131099830;
    /**
     * The textsize group follows the same text order, so textsize_30 (2131099843) comes before
     * textsize_6 (2131099844) and textsize_8 (2131099845).
     */
    public static final int textsize_10 = 2131099832;
    public static final int textsize_11;
    /**
     * BarrageAdapter uses this size for rows drawn with a background, applying the returned pixel
     * count with COMPLEX_UNIT_PX so no further scaling applies.
     */
    public static final int textsize_12;
    /**
     * Used instead of textsize_12 when rows have no background.
     */
    public static final int textsize_13;
    public static final int textsize_14 = 2131099836;
    public static final int textsize_16 = 2131099838;
    public static final int textsize_18 = 2131099840;
    public static final int textsize_20 = 2131099841;
    public static final int textsize_24 = 2131099842;
    public static final int textsize_30 = 2131099843;
    public static final int textsize_6;
    public static final int textsize_8;

    static {
        // Runs once when the class is initialized; each assignment stands alone, so their order
        // here has no effect on the values read.
        length_10 = 2131099666;
        length_14 = 2131099694;
        length_20 = 2131099727;
        length_30 = 2131099755;
        length_4 = 2131099768;
        length_42 = 2131099771;
        length_52 = 2131099783;
        length_58 = 2131099789;
        length_68 = 2131099801;
        textsize_11 = 2131099833;
        textsize_12 = 2131099834;
        textsize_13 = 2131099835;
        textsize_6 = 2131099844;
        textsize_8 = 2131099845;
    }

    /**
     * Only prints the AntiLazyLoad class object when NotDoVerifyClasses.DO_VERIFY_CLASSES is true;
     * there is no instance state, so no instance is needed to read an id.
     */
    public DimenIds() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }
}

/*
 * Holds int ids for color resources; BarrageAdapter passes text_9b9b9b_color to Resources.getColor
 * for rows drawn without a background. The three fields set in the static block are read from this
 * class at run time, while the rest are constants copied into the classes that use them.
 */
package com.jaltelio.QDReader.widget;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

public final class ColorIds {
    public static final int color_333333 = 2131296309;
    public static final int color_4A4A4A = 2131296312;
    public static final int color_6194d1 = 2131296316;
    public static final int color_6a6a6a = 2131296320;
    public static final int color_C8C8C8 = 2131296334;
    public static final int color_e0e0e0 = 2131296357;
    public static final int color_e2e3e5 = 2131296359;
    public static final int color_night_bg = 2131296373;
    public static final int cpb_red_state_selector;
    public static final int cpb_wite_state_selector;
    public static final int item_pressed_color = 2131296423;
    public static final int qdtoast_bg_color = 2131296456;
    public static final int qdtoast_text_color = 2131296457;
    /**
     * Not a constant expression, so it cannot be a switch case label.
     */
    public static final int text_9b9b9b_color;
    public static final int text_nine_color = 2131296490;
    public static final int transparent = 2131296498;

    static {
        cpb_red_state_selector = 2131296535;
        cpb_wite_state_selector = 2131296536;
        text_9b9b9b_color = 2131296488;
    }

    public ColorIds() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }
}

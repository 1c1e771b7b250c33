/*
 * Holds int ids for layout resources; BarrageAdapter inflates barrage_view_item for each new row,
 * and that layout's root must be a LinearLayout holding a view with id
 * ViewIds.barrage_view_textview. Ten fields get their ids in the static block and are read at run
 * time, while bitmap_test and qd_list_loading_more_view are compile-time constants.
 */
package com.jaltelio.QDReader.widget;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

public final class LayoutIds {
    public static final int agreeview_layout;
    public static final int barrage_view_item;
    public static final int bitmap_test = 2130903067;
    public static final int qd_alertdialog;
    public static final int qd_alertdialog_listview_item;
    public static final int qd_checkbox_layout;
    public static final int qd_list_loading_more_view = 2130903252;
    public static final int qd_toast_bottom_layout;
    public static final int qd_toast_layout;
    public static final int qdpopupwindow_layout;
    public static final int register_email_edittext_item;
    public static final int suspend_panel_layout;

    static {
        agreeview_layout = 2130903049;
        barrage_view_item = 2130903062;
        qd_alertdialog = 2130903245;
        qd_alertdialog_listview_item = 2130903246;
        qd_checkbox_layout = 2130903249;
        qd_toast_bottom_layout = 2130903266;
        qd_toast_layout = 2130903267;
        qdpopupwindow_layout = 2130903270;
        register_email_edittext_item = 2130903324;
        suspend_panel_layout = 2130903369;
    }

    /**
     * Does nothing unless the verify flag is set.
     */
    public LayoutIds() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }
}

/*
 * Turns stored numeric settings into display strings. Each static method reads one value, from
 * QDConfig or ReadModeSettings, and picks one of two string resources from the given context. Each
 * check compares against a single number, so any other number maps to the second label.
 */
package com.jaltelio.QDReader.util;

import android.content.Context;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.components.setting.ReadModeSettings;
import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

public class SettingLabels {

    public SettingLabels() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    public static String getListTypeLabel(Context context) {
        // The stored string is parsed with Integer.valueOf, so a non-numeric value throws
        // NumberFormatException; when the setting is absent, the default "1" picks the book label.
        int index = Integer.valueOf(QDConfig.getInstance().GetSetting("SettingListType", "1")).intValue();
        return index == 1 ? context.getString(R.string.BookList_Type_Book) : context.getString(R.string.BookList_Type_List);
    }

    public static String getSortTypeLabel(Context context) {
        int index = Integer.valueOf(QDConfig.getInstance().GetSetting("SettingSortType", "0")).intValue();
        // Example: the default "0" gives the update label, while "1" and "2" both give the read
        // label.
        return index == 0 ? context.getString(R.string.BookList_Type_Update) : context.getString(R.string.BookList_Type_Read);
    }

    public static String getDisplayTypeLabel(Context context) {
        int index = Integer.valueOf(QDConfig.getInstance().GetSetting("SettingDisplayType", "0")).intValue();
        // As with the other settings, only 0 selects the first label; any other stored number
        // shows the latest label.
        return index == 0 ? context.getString(R.string.BookList_Type_All) : context.getString(R.string.BookList_Type_Latest);
    }

    public static String getReadModeLabel(Context context) {
        int mode = ReadModeSettings.getReadMode();
        // Read mode 0 shows the vertical label, and every other mode value shows the horizontal
        // one.
        return mode == 0 ? context.getString(R.string.SettingItemValue_VerticalRead) : context.getString(R.string.SettingItemValue_HorizontalRead);
    }
}

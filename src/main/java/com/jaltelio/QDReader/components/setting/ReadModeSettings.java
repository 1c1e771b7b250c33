package com.jaltelio.QDReader.components.setting;

import com.jaltelio.QDReader.core.config.QDConfig;

/**
 * The app-wide day/night mode (0 day, 1 night), shared by the reader's brightness mode and the
 * other screens' night mask, and the shelf's sort type that the order icon shows.
 */
public class ReadModeSettings {
    private static final String SETTING_NIGHT_MODE = "SettingIsNight";

    public static int getNightMode() {
        try {
            return Integer.parseInt(QDConfig.getInstance().GetSetting(SETTING_NIGHT_MODE, "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static void setNightMode(int mode) {
        QDConfig.getInstance().SetSetting(SETTING_NIGHT_MODE, String.valueOf(mode));
    }

    public static int getReadMode() {
        return getNightMode();
    }

    public static int getMode() {
        return getNightMode();
    }

    public static void setMode(int mode) {
        setNightMode(mode);
    }

    /**
     * The shelf's sort type (SettingSortType): 0 by update time, 1 by read time.
     */
    public static int getType() {
        try {
            return Integer.parseInt(QDConfig.getInstance().GetSetting("SettingSortType", "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}

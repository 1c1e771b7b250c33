package com.jaltelio.QDReader.core.text;

/**
 * Drops a second tap that follows the first too closely (the shared rule of DensityUtil).
 */
public class ClickDebouncer {
    public static boolean isFastDoubleClick() {
        return DensityUtil.isFastDoubleClick();
    }

    public static boolean isFastClick() {
        return DensityUtil.isFastClick();
    }
}

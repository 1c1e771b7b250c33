package com.jaltelio.QDReader.core.util;

import android.content.Context;

import com.jaltelio.QDReader.core.text.DensityUtil;

/**
 * The toast tag and dp conversion under the names some screens use.
 */
public class DisplayUtil {
    public static String getBottomOffset(Context context) {
        return DensityUtil.getToastOffset(context);
    }

    public static int dipToPx(Context context, float dp) {
        return DensityUtil.dip2px(context, dp);
    }
}

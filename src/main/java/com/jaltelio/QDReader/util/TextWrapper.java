/*
 * Hard-wraps text to a pixel width using a TextView's paint, breaking lines that are too wide
 * between characters; callers reach it through a lazily created shared instance.
 */
package com.jaltelio.QDReader.util;

import android.graphics.Paint;
import android.widget.TextView;

public final class TextWrapper {

    private static TextWrapper instance;

    public static TextWrapper getInstance() {
        if (instance == null) {
            instance = new TextWrapper();
        }
        return instance;
    }

    public TextWrapper() {
    }

    /**
     * 按给定行宽手动换行，超出行宽的行按字符拆分。
     */
    public String wrapText(TextView textview, String text, float lineWidth) {
        Paint mPaint = textview.getPaint();
        String[] strings = text.replaceAll("\r", "").split("\n");
        StringBuilder sBuilder = new StringBuilder();
        for (String string : strings) {
            if (mPaint.measureText(string) <= lineWidth) {
                sBuilder.append(string);
            } else {
                float gap = 0;
                for (int i = 0; i != string.length(); i++) {
                    char c = string.charAt(i);
                    float w = mPaint.measureText(String.valueOf(c));
                    gap += w;
                    // gap == w lets the first character of a line in even when it is wider than
                    // the line, so the loop always moves forward.
                    if (gap <= lineWidth || gap == w) {
                        sBuilder.append(c);
                    } else {
                        sBuilder.append("\n");
                        // Stepping back retries the same character on the fresh line. With 10 px
                        // per character and lineWidth 25, "abcd" gives ab, a newline, then cd.
                        i--;
                        gap = 0;
                    }
                }
            }
            sBuilder.append("\n");
        }
        // Every line got a trailing newline, and the last one is removed unless the input ended
        // with one; so "" stays "".
        if (!text.endsWith("\n")) {
            sBuilder.deleteCharAt(sBuilder.length() - 1);
        }
        return sBuilder.toString();
    }

}

package com.jaltelio.QDReader.components.entity.entity;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * The result string a pay channel gives back, in the form
 * {@code resultStatus={9000};memo={...};result={...}}: resultStatus "9000" is paid, anything else
 * (for example "6001", cancelled) is not; memo is the text to show.
 */
public class AlipayResult {
    public String resultStatus;
    public String memo;
    public String result;

    public AlipayResult(String raw) {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        if (raw == null) {
            return;
        }
        for (String part : raw.split(";")) {
            int eq = part.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String key = part.substring(0, eq).trim();
            String value = valueOf(part.substring(eq + 1));
            if ("resultStatus".equals(key)) {
                resultStatus = value;
            } else if ("memo".equals(key)) {
                memo = value;
            } else if ("result".equals(key)) {
                result = value;
            }
        }
    }

    private static String valueOf(String braced) {
        String v = braced.trim();
        if (v.startsWith("{") && v.endsWith("}")) {
            v = v.substring(1, v.length() - 1);
        }
        return v;
    }
}

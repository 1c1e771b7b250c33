/*
 * Parses email addresses in three ways. One method checks the part from the last '@' against a
 * configured resource list. Another cuts out the domain between the last '@' and the last '.'.
 * getMailWebsite maps that domain to a webmail address through a fixed table.
 */
package com.jaltelio.QDReader.util;

import android.content.Context;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.core.log.QDLog;

/**
 * 通用邮件相关工具类.
 */
public final class EmailUtil {
    public EmailUtil() {
    }

    /**
     * 判断邮箱后缀是否支持.
     *
     * @param context 上下文环境
     * @param email   邮箱地址
     */
    public static boolean isEmailSuffixSupported(final Context context,
                                                 final String email) {
        // The '@' must come after the first character; an address with no '@', or one that starts
        // with '@', returns false.
        int atIndex = email.lastIndexOf("@");
        if (atIndex > 0) {
            String suffix = email.substring(atIndex);
            QDLog.d("suffix:  " + suffix);
            String[] array = context.getResources().getStringArray(
                    R.array.support_email_suffixs);
            for (String name : array) {
                QDLog.d("emailName:  " + name);
                // A configured entry must equal the suffix exactly.
                if (name.equals(suffix)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 提取邮箱的域名，即“@”与最后一个“.”之间的部分
     *
     * @param mail 邮箱地址
     * @return 域名 失败返回null
     */
    public static String getEmailDomain(String mail) {
        String name = null;
        try {
            // A null address throws inside the try block, so the method returns null rather than a
            // domain.
            final int s = mail.lastIndexOf("@");
            final int e = mail.lastIndexOf(".");
            if (s + 1 <= e && e <= mail.length()) {
                name = mail.substring(s + 1, e);
            } else {
                name = "";
            }
        } catch (Exception ex) {
            QDLog.exception(ex);
        }
        return name;
    }

    /**
     * 用于打开邮箱的WEB端
     *
     * @param email   邮箱地址
     * @return 邮箱WEB端网址 若没有找到对应的会返回空字符串
     */
    public static String getMailWebsite(Context context, final String email) {
        //获取邮箱地址的域名部分
        String name = EmailUtil.getEmailDomain(email);

        String website = "";

        if ("qq".equals(name)) {
            website = "http://mail.qq.com";
        } else if ("163".equals(name)) {
            website = "http://mail.163.com";
        } else if ("126".equals(name)) {
            website = "http://mail.126.com";
        } else if ("sina".equals(name)) {
            website = "http://mail.sina.com";
        } else if ("yeah".equals(name)) {
            website = "http://mail.yeah.net";
        } else if ("foxmail".equals(name)) {
            website = "http://mail.foxmail.com";
        } else if ("gmail".equals(name)) {
            website = "http://www.gmail.com";
        } else if ("sohu".equals(name)) {
            website = "http://mail.sohu.com";
        } else if ("139".equals(name)) {
            website = "http://mail.10086.cn";
        } else if ("outlook".equals(name)) {
            website = "http://www.outlook.com";
        } else if ("tom".equals(name)) {
            website = "http://mail.tom.com";
        } else if ("live".equals(name)) {
            website = "http://mail.live.com";
        } else if ("msn".equals(name)) {
            website = "http://mail.msn.com";
        } else if ("yahoo".equals(name)) {
            website = "http://mail.yahoo.com";
        }
        return website;
    }
}

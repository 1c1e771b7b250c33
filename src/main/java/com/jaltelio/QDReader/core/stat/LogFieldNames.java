/*
 * Maps integer field codes to the string names used for stat log fields. getFieldName is a single
 * switch over two contiguous code ranges. Any code outside them gives the empty string, so callers
 * never receive null.
 */
package com.jaltelio.QDReader.core.stat;

import android.text.TextUtils;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

public class LogFieldNames {

    /**
     * Touches the AntiLazyLoad class only when the flag is set, printing it to standard output;
     * the class holds no state.
     */
    public LogFieldNames() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    public static String getFieldName(int field) {

        // Default for codes the switch does not list; the default branch leaves it as "".
        String name = "";

        // The first block runs from 20161001 to 20161036, each code mapped to a lowercase
        // snake_case name; for example 20161013 yields "event_id" and 20161036 yields "pay_mount".
        switch (field) {
            case 20161001:
                name = "logtime";
                break;
            case 20161002:
                name = "platform";
                break;
            case 20161003:
                name = "version";
                break;
            case 20161004:
                name = "qd_userid";
                break;
            case 20161005:
                name = "uid";
                break;
            case 20161006:
                name = "imei";
                break;
            case 20161007:
                name = "qimei";
                break;
            case 20161008:
                name = "brand";
                break;
            case 20161009:
                name = "model";
                break;
            case 20161010:
                name = "os_version";
                break;
            case 20161011:
                name = "network_type";
                break;
            case 20161012:
                name = "shw";
                break;
            case 20161013:
                name = "event_id";
                break;
            case 20161014:
                name = "event_type";
                break;
            case 20161015:
                name = "load_source";
                break;
            case 20161016:
                name = "clientip";
                break;
            case 20161017:
                name = "bookid";
                break;
            case 20161018:
                name = "chapid";
                break;
            case 20161019:
                name = "ftwo_c";
                break;
            case 20161020:
                name = "fone_c";
                break;
            case 20161021:
                name = "groupid";
                break;
            case 20161022:
                name = "cli_url";
                break;
            case 20161023:
                name = "booklist_id";
                break;
            case 20161024:
                name = "algr_id";
                break;
            case 20161025:
                name = "skey_word";
                break;
            case 20161026:
                name = "word_size";
                break;
            case 20161027:
                name = "line_space";
                break;
            case 20161028:
                name = "typeface";
                break;
            case 20161029:
                name = "flip_style";
                break;
            case 20161030:
                name = "simplified";
                break;
            case 20161031:
                name = "back_color";
                break;
            case 20161032:
                name = "day_night_mode";
                break;
            case 20161033:
                name = "read_speed";
                break;
            case 20161034:
                name = "lock_time";
                break;
            case 20161035:
                name = "rankid";
                break;
            case 20161036:
                name = "pay_mount";
                break;
            // A second block runs from 20162001 to 20162009, where the page fields use camelCase;
            // for example 20162003 yields "pagePathName" and 20162009 yields "from".
            case 20162001:
                name = "referrer";
                break;
            case 20162002:
                name = "pageTitle";
                break;
            case 20162003:
                name = "pagePathName";
                break;
            case 20162004:
                name = "pageQueryString";
                break;
            case 20162005:
                name = "pageUrl";
                break;
            case 20162006:
                name = "topPageUrl";
                break;
            case 20162007:
                name = "alg_info";
                break;
            case 20162008:
                name = "keyword";
                break;
            case 20162009:
                name = "from";
                break;
            // Any other value, such as 20161037, 20162000 or 20162010, falls here and leaves name
            // empty.
            default:
                break;
        }

        // Returns a literal "" for an empty name. Since name starts as "" and no case assigns
        // null, the result is never null.
        if(TextUtils.isEmpty(name)) {
            return   "";
        }
        return name;

    }
}

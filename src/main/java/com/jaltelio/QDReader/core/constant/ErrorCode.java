/*
 * Turns numeric result codes from network, database, login and reading operations into user-facing
 * text. It picks a string resource for each code and formats the code into it. Any code that
 * matches no branch falls back to the socket-timeout message, so every int yields a message.
 * Several codes share one resource; for example, the five bookshelf-sync codes -20010 to -20014
 * all map to the same text.
 */
package com.jaltelio.QDReader.core.constant;

import com.jaltelio.QDReader.core.ApplicationContext;
import com.jaltelio.QDReader.core.ResourceIds;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

public final class ErrorCode {
    /**
     * Only the static helpers are used. The constructor does nothing except print AntiLazyLoad's
     * class when NotDoVerifyClasses.DO_VERIFY_CLASSES is set.
     */
    public ErrorCode() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    /**
     * The resource string serves as a String.format pattern with the code as its single argument.
     * A pattern with a %d placeholder therefore shows the number, and a pattern without one simply
     * ignores the argument.
     */
    private static String formatMessage(int resId, int code) {
        return String.format(ApplicationContext.getInstance().getString(resId), Integer.valueOf(code));
    }

    /**
     * The conditional chain is tested left to right, and the first equal code wins. Because the
     * codes are distinct, order matters only in that a new branch must go before the final
     * fallback.
     */
    public static String getResultMessage(int code) {
        // Examples: -20011 gives SYNC_BOOKSHELF_ERROR, and -10016 and -10018 both give
        // ERROR_BOOK_FORBID. 401 is the only positive code and gives ERROR_NO_LOGIN. An unlisted
        // value such as -99999 gives ERROR_SOCKET_TIMEOUT, the same resource as -10000, -10001 and
        // -10008.
        return code == -10000 ? formatMessage(ResourceIds.ERROR_SOCKET_TIMEOUT, code) : code == -10008 ? formatMessage(ResourceIds.ERROR_SOCKET_TIMEOUT, code) : code == -10001 ? formatMessage(ResourceIds.ERROR_SOCKET_TIMEOUT, code) : code == -10002 ? formatMessage(ResourceIds.ERROR_POST_DATA_NULL, code) : code == -10003 ? formatMessage(ResourceIds.ERROR_UNSUPPORT_ENCODING, code) : code == -10004 ? formatMessage(ResourceIds.ERROR_NO_CONNECTION, code) : code == -10006 ? formatMessage(ResourceIds.ERROR_JSON, code) : code == -10007 ? formatMessage(ResourceIds.ERROR_ENTITY_IS_NULL, code) : code == -20000 ? formatMessage(ResourceIds.NOT_EXIST_BOOK, code) : code == -20002 ? formatMessage(ResourceIds.JSON_ERROR, code) : code == -20003 ? formatMessage(ResourceIds.SQLITE_ERROR, code) : code == -20004 ? formatMessage(ResourceIds.ADD_BOOK_ERROR, code) : code == -20005 ? formatMessage(ResourceIds.UPDATE_BOOK_ERROR, code) : code == -20006 ? formatMessage(ResourceIds.ALREADY_SYNC_BOOKSHELF, code) : code == -20007 ? formatMessage(ResourceIds.CREATE_BOOK_INFO_ERROR, code) : code == -20008 ? formatMessage(ResourceIds.GET_CATEGORY_LIST_ERROR, code) : code == -20009 ? formatMessage(ResourceIds.GET_BOOK_LIST_ERROR, code) : code == -20010 ? formatMessage(ResourceIds.SYNC_BOOKSHELF_ERROR, code) : code == -20011 ? formatMessage(ResourceIds.SYNC_BOOKSHELF_ERROR, code) : code == -20012 ? formatMessage(ResourceIds.SYNC_BOOKSHELF_ERROR, code) : code == -20013 ? formatMessage(ResourceIds.SYNC_BOOKSHELF_ERROR, code) : code == -20014 ? formatMessage(ResourceIds.SYNC_BOOKSHELF_ERROR, code) : code == -20017 ? formatMessage(ResourceIds.LOGIN_PARAM_ERROR, code) : code == -20018 ? formatMessage(ResourceIds.REGIST_FAIL, code) : code == -20019 ? formatMessage(ResourceIds.REGIST_RESEND_EMAIL_FAIL, code) : code == -20020 ? formatMessage(ResourceIds.ALREADY_UPDATE_CHAPTER_LIST, code) : code == -20021 ? formatMessage(ResourceIds.LOGIN_FAIL_ECARD, code) : code == -20022 ? formatMessage(ResourceIds.LOGIN_FAIL_EKEY, code) : code == -20024 ? formatMessage(ResourceIds.LOGIN_FAIL_MOBILE, code) : code == -20025 ? formatMessage(ResourceIds.LOGIN_FAIL_MOBILE_VALIDATE, code) : code == -20027 ? formatMessage(ResourceIds.LOGIN_FAIL_CMFU, code) : code == -20028 ? formatMessage(ResourceIds.LOGIN_FAIL_NO_NEXT, code) : code == -30001 ? formatMessage(ResourceIds.BOOKMARK_SYNC_FAIL, code) : code == -30003 ? formatMessage(ResourceIds.BOOKMARK_SYNC_FAIL, code) : code == -30004 ? formatMessage(ResourceIds.BOOKMARK_SYNC_FAIL, code) : code == -10011 ? formatMessage(ResourceIds.VIP_CHAPTER_DECRYPT_ERROR, code) : code == -10012 ? formatMessage(ResourceIds.VIP_CHAPTER_DECRYPT_ERROR, code) : code == -10015 ? formatMessage(ResourceIds.ERROR_NO_CHAPTERITEM, code) : code == -20030 ? formatMessage(ResourceIds.LOGIN_OUT, code) : (code == -10018 || code == -10016) ? formatMessage(ResourceIds.ERROR_BOOK_FORBID, code) : code == -20052 ? formatMessage(ResourceIds.EXCEPTION_OKHTTP_SSL_HANDSHAKE, code) : code == -40002 ? formatMessage(ResourceIds.QQ_QUICK_LOGIN_ERR, code) : code == 401 ? formatMessage(ResourceIds.ERROR_NO_LOGIN, code) : code == -20065 ? formatMessage(ResourceIds.SQLITE_INSERT_ERROR, code) : code == -20066 ? formatMessage(ResourceIds.SQLITE_UPDATE_ERROR, code) : code == -20068 ? formatMessage(ResourceIds.VIP_CHAPTER_DECRYPT_ERROR, code) : code == -20067 ? formatMessage(ResourceIds.VIP_CHAPTER_EXPIRETIME_ERROR, code) : code == -10017 ? formatMessage(ResourceIds.ERROR_NO_CHAPTERITEM, code) : code == -20070 ? formatMessage(ResourceIds.ERROR_NO_CHAPTERITEM, code) : formatMessage(ResourceIds.ERROR_SOCKET_TIMEOUT, code);
    }
}

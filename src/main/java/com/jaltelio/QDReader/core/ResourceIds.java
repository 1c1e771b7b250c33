/*
 * Holds integer ids of string resources as public compile-time constants, grouped under the
 * section comments. The class keeps no state, since every constant is static, and its constructor
 * only runs the same DO_VERIFY_CLASSES check used by the other classes here.
 */
package com.jaltelio.QDReader.core;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * 字符串资源 ID 常量。
 */
public final class ResourceIds
{
/******************************* 文字类 ********************************/
    // 类common
    public static final int fen                                 = 2131165640;

    /**
     * Java inlines static final int constants into the classes that read them, so after changing
     * any value here every class that uses it must be recompiled or it keeps the old id.
     */
    public static final int fenzhong                            = 2131165662;

    public static final int fenzhonghou                         = 2131165664;

    public static final int fenzhongyiqian                      = 2131165665;

    public static final int helphongbaomsgsilent_notice         = 2131165738;

    public static final int lianzai                             = 2131165878;

    public static final int miao                                = 2131165939;

    public static final int nian                                = 2131165972;

    public static final int nianyueriformat                     = 2131165974;

    public static final int qiantian                            = 2131166068;

    public static final int rigeng                              = 2131166200;

    public static final int shi                                 = 2131166275;

    public static final int tian                                = 2131166357;

    public static final int tianhou                             = 2131166358;

    public static final int tianqian                            = 2131166359;

    public static final int wan                                 = 2131166445;

    public static final int wanben                              = 2131166446;

    public static final int wanzi                               = 2131166448;

    public static final int xiaoshi                             = 2131166480;

    public static final int xiaoshihou                          = 2131166482;

    public static final int xiaoshiqian                         = 2131166483;

    public static final int yi                                  = 2131166517;

    public static final int yifenzhongyinei                     = 2131166525;

    public static final int yiguoqi                             = 2131166528;

    public static final int yue                                 = 2131166564;

    public static final int zi                                  = 2131166647;

    public static final int zuotian                             = 2131166670;

    // 崩溃
    public static final int sd_error                            = 2131166215;

    /**
     * Values do not follow listing order: this id is lower than sd_error's although it is listed
     * after it, so never derive one id from a neighbour by arithmetic.
     */
    public static final int no_sd_space                         = 2131165990;

    // 来自
    public static final int from_android                        = 2131165678;

    public static final int from_ios                            = 2131165679;

    // 名字
    public static final int app_name                            = 2131165261;

    // 错误
    public static final int LOGIN_FAIL_ECARD                    = 2131165214;

    public static final int LOGIN_FAIL_EKEY                     = 2131165215;

    public static final int LOGIN_FAIL_PWD                      = 2131165219;

    /**
     * The same holds here: LOGIN_FAIL_PWD ends in 219 yet is listed before LOGIN_FAIL_MOBILE,
     * which ends in 216, and LOGIN_FAIL_MOBILE_VALIDATE, which ends in 217.
     */
    public static final int LOGIN_FAIL_MOBILE                   = 2131165216;

    public static final int LOGIN_FAIL_MOBILE_VALIDATE          = 2131165217;

    public static final int LOGIN_FAIL_CMFU                     = 2131165213;

    public static final int LOGIN_FAIL_NO_NEXT                  = 2131165218;

    public static final int LOGIN_OUT                           = 2131165220;

    public static final int ERROR_JSON                          = 2131165196;

    /**
     * Distinct from ERROR_JSON above: the values differ (ending 212 against 196), so swapping one
     * name for the other changes which string is looked up.
     */
    public static final int JSON_ERROR                          = 2131165212;

    public static final int LOGIN_PARAM_ERROR                   = 2131165221;

    public static final int ERROR_NO_CONNECTION                 = 2131165198;

    public static final int ERROR_NO_LOGIN                      = 2131165199;

    public static final int ERROR_BOOK_FORBID                   = 2131165193;

    public static final int BOOK_CHAPTER_DOWNLOAD_ERROR_COUNT_0 = 2131165188;

    public static final int ERROR_EMPTY_URL                     = 2131165194;

    public static final int ERROR_ENTITY_IS_NULL                = 2131165195;

    public static final int ERROR_NO_CHAPTERITEM                = 2131165197;

    public static final int QQ_QUICK_LOGIN_ERR                  = 2131165226;

    public static final int ERROR_UNSUPPORT_ENCODING            = 2131165202;

    public static final int IO_ERROR                            = 2131165209;

    public static final int ERROR_SOCKET_TIMEOUT                = 2131165201;

    public static final int REGIST_FAIL                         = 2131165227;

    public static final int REGIST_RESEND_EMAIL_FAIL            = 2131165228;

    public static final int ERROR_POST_DATA_NULL                = 2131165200;

    /**
     * Each trailing note from here through SQLITE_UPDATE_ERROR records what its id is for; keep
     * the note in step if the id is put to another use.
     */
    public static final int CREATE_BOOK_INFO_ERROR              = 2131165190;//  创建书的基本信息失败;

    public static final int GET_BOOK_LIST_ERROR                 = 2131165205;//   获取书籍列表失败;

    public static final int GET_CATEGORY_LIST_ERROR             = 2131165206;//  获取分类列表失败;

    public static final int ADD_BOOK_ERROR                      = 2131165184;//  添加书到书架失败;

    public static final int UPDATE_BOOK_ERROR                   = 2131165237;//   更新书籍信息失败;

    public static final int NOT_EXIST_BOOK                      = 2131165225;//  书籍不存在;

    public static final int UPDATE_CHAPTER_LIST_TIMELIMIT_ERROR = 2131165238;//  更新章节目录失败-限制间隔;

    public static final int ALREADY_UPDATE_CHAPTER_LIST         = 2131165186;//  已经是最新章节目录;

    public static final int VIP_CHAPTER_DECRYPT_ERROR           = 2131165240;//  付费章节解密失败;

    public static final int VIP_CHAPTER_EXPIRETIME_ERROR        = 2131165241;//  付费章节过期时间异常;

    public static final int SYNC_BOOKSHELF_ERROR                = 2131165235;//  同步书架失败;

    public static final int ALREADY_SYNC_BOOKSHELF              = 2131165185;//  已经同步过书架;

    public static final int SET_LAST_SYNC_BOOK_SHELF_TIME_ERROR = 2131165231;//  设置最后同步书架时间异常;

    public static final int SQLITE_ERROR                        = 2131165232;//  数据库异常;

    public static final int SQLITE_INSERT_ERROR                 = 2131165233;//  数据库插入异常;

    public static final int SQLITE_UPDATE_ERROR                 = 2131165234;//  数据库更新异常;

    public static final int BOOKMARK_SYNC_FAIL                  = 2131165187;

    /**
     * No two constants in this class share a value; keep it that way when adding one, because a
     * shared id would make two names look up the same string.
     */
    public static final int EXCEPTION_OKHTTP_SSL_HANDSHAKE      = 2131165203;

    /**
     * Writes the AntiLazyLoad class to standard output only when
     * NotDoVerifyClasses.DO_VERIFY_CLASSES is true; it never touches the constants, which need no
     * instance.
     */
    public ResourceIds()
    {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
        {
            System.out.print(AntiLazyLoad.class);
        }
    }
}

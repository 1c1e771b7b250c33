/*
 * Gives fixed names to integer identifiers so other code can refer to each text entry by name
 * instead of by number. Most fields are compile-time constants, which the Java compiler copies
 * into every class that reads them. The three blank finals set in the static block are not
 * constants, so reading them loads and initializes this class first. Every value is a literal and
 * the class holds no mutable state.
 */
package com.jaltelio.QDReader.widget;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

public final class StringIds {
  /**
   * Upper-case names come first, then lower-case ones, each group in name order. Values rise with
   * that order apart from zhanting, and they skip some numbers, so an entry's position in the list
   * says nothing about its value.
   */
  public static final int ADD_BOOK_ERROR = 2131165184;
  public static final int ALREADY_SYNC_BOOKSHELF = 2131165185;
  public static final int ALREADY_UPDATE_CHAPTER_LIST = 2131165186;
  public static final int BOOKMARK_SYNC_FAIL = 2131165187;
  public static final int BOOK_CHAPTER_DOWNLOAD_ERROR_COUNT_0 = 2131165188;
  public static final int CREATE_BOOK_INFO_ERROR = 2131165190;
  public static final int ERROR_BOOK_FORBID = 2131165193;
  public static final int ERROR_EMPTY_URL = 2131165194;
  public static final int ERROR_ENTITY_IS_NULL = 2131165195;
  public static final int ERROR_JSON = 2131165196;
  public static final int ERROR_NO_CHAPTERITEM = 2131165197;
  public static final int ERROR_NO_CONNECTION = 2131165198;
  public static final int ERROR_NO_LOGIN = 2131165199;
  public static final int ERROR_POST_DATA_NULL = 2131165200;
  public static final int ERROR_SOCKET_TIMEOUT = 2131165201;
  public static final int ERROR_UNSUPPORT_ENCODING = 2131165202;
  public static final int EXCEPTION_OKHTTP_SSL_HANDSHAKE = 2131165203;
  public static final int GET_BOOK_LIST_ERROR = 2131165205;
  public static final int GET_CATEGORY_LIST_ERROR = 2131165206;
  public static final int IO_ERROR = 2131165209;
  public static final int JSON_ERROR = 2131165212;
  public static final int LOGIN_FAIL_CMFU = 2131165213;
  public static final int LOGIN_FAIL_ECARD = 2131165214;
  public static final int LOGIN_FAIL_EKEY = 2131165215;
  public static final int LOGIN_FAIL_MOBILE = 2131165216;
  public static final int LOGIN_FAIL_MOBILE_VALIDATE = 2131165217;
  public static final int LOGIN_FAIL_NO_NEXT = 2131165218;
  public static final int LOGIN_FAIL_PWD = 2131165219;
  public static final int LOGIN_OUT = 2131165220;
  public static final int LOGIN_PARAM_ERROR = 2131165221;
  public static final int NOT_EXIST_BOOK = 2131165225;
  public static final int QQ_QUICK_LOGIN_ERR = 2131165226;
  public static final int REGIST_FAIL = 2131165227;
  public static final int REGIST_RESEND_EMAIL_FAIL = 2131165228;
  public static final int SET_LAST_SYNC_BOOK_SHELF_TIME_ERROR = 2131165231;
  public static final int SQLITE_ERROR = 2131165232;
  public static final int SQLITE_INSERT_ERROR = 2131165233;
  public static final int SQLITE_UPDATE_ERROR = 2131165234;
  public static final int SYNC_BOOKSHELF_ERROR = 2131165235;
  public static final int UPDATE_BOOK_ERROR = 2131165237;
  public static final int UPDATE_CHAPTER_LIST_TIMELIMIT_ERROR = 2131165238;
  public static final int VIP_CHAPTER_DECRYPT_ERROR = 2131165240;
  public static final int VIP_CHAPTER_EXPIRETIME_ERROR = 2131165241;
  public static final int app_name = 2131165261;
  public static final int chushihuashibai = 2131165477;
  public static final int daimayichang = 2131165502;
  /**
   * The email_ entries are separate constants, not an array, so any code that offers them as a set
   * has to name each one.
   */
  public static final int email_126 = 2131165581;
  public static final int email_139 = 2131165582;
  public static final int email_163 = 2131165583;
  public static final int email_foxmail = 2131165585;
  public static final int email_gmail = 2131165586;
  public static final int email_live = 2131165588;
  public static final int email_msn = 2131165589;
  public static final int email_outlook = 2131165590;
  public static final int email_qq = 2131165591;
  public static final int email_sina = 2131165595;
  public static final int email_sohu = 2131165596;
  public static final int email_tom = 2131165597;
  public static final int email_yahoo = 2131165598;
  public static final int email_yeah = 2131165599;
  public static final int failure = 2131165621;
  public static final int fen = 2131165640;
  public static final int fenzhong = 2131165662;
  public static final int fenzhonghou = 2131165664;
  public static final int fenzhongyiqian = 2131165665;
  public static final int from_android = 2131165678;
  public static final int from_ios = 2131165679;
  public static final int helphongbaomsgsilent_notice = 2131165738;
  public static final int huoquchajianshibai = 2131165785;
  public static final int init_fail = 2131165801;
  public static final int lianzai = 2131165878;
  /**
   * Declared without a value and assigned in the static block, unlike its neighbours; because of
   * that it is not a compile-time constant and cannot be used as a case label in a switch.
   */
  public static final int meiyou_gengduo;
  public static final int meiyouchajian = 2131165935;
  public static final int miao = 2131165939;
  public static final int nian = 2131165972;
  public static final int nianyueriformat = 2131165974;
  public static final int no_sd_space = 2131165990;
  public static final int qiantian = 2131166068;
  public static final int queding = 2131166113;
  public static final int quxiao = 2131166123;
  public static final int register_error = 2131166177;
  public static final int register_success = 2131166179;
  public static final int rigeng = 2131166200;
  public static final int sd_error = 2131166215;
  public static final int shi = 2131166275;
  public static final int tian = 2131166357;
  public static final int tianhou = 2131166358;
  public static final int tianqian = 2131166359;
  public static final int user_center_toast_huoqushibai = 2131166421;
  public static final int wan = 2131166445;
  public static final int wanben = 2131166446;
  public static final int wanzi = 2131166448;
  public static final int weixing_low_version = 2131166454;
  public static final int weixing_not_exisits = 2131166455;
  public static final int xiaoshi = 2131166480;
  public static final int xiaoshihou = 2131166482;
  public static final int xiaoshiqian = 2131166483;
  public static final int yi = 2131166517;
  public static final int yidu = 2131166522;
  public static final int yifenzhongyinei = 2131166525;
  public static final int yiguoqi = 2131166528;
  public static final int yiqiangwan = 2131166539;
  public static final int yizaishujia = 2131166547;
  public static final int youchajian = 2131166552;
  public static final int yue = 2131166564;
  /**
   * Like meiyou_gengduo, a blank final set in the static block; its value is also the only one
   * that breaks the rising order of the list.
   */
  public static final int zhanting;
  public static final int zhengzai_jiazai;
  public static final int zi = 2131166647;
  public static final int zuotian = 2131166670;

  static {
    // Runs once, when the class is first initialized; each of the three blank finals must be
    // assigned exactly once here or the class does not compile.
    meiyou_gengduo = 2131165933;
    zhanting = 2131166679;
    zhengzai_jiazai = 2131166631;
  }

  /**
   * Instances carry no state; the constructor only runs the DO_VERIFY_CLASSES check, printing the
   * AntiLazyLoad class object to standard output when that flag is set.
   */
  public StringIds() {
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
}

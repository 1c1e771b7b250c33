/*
 * Holds a flat table of named int codes for the reader engine, which other code reads statically
 * by name. Some fields get their value in their declaration. The rest are blank finals filled in
 * by the static initializer. The two groups behave differently for callers: the first are
 * compile-time constants copied into each caller's bytecode, while the second are read from this
 * class at run time after it initializes. Nothing here derives one value from another.
 */
package com.jaltelio.QDReader.readerengine;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * Declared final so it cannot be subclassed; every field is static, so callers read values through
 * the class name and an instance holds no state of its own.
 */
public final class ReaderStringResources
{
  /**
   * A field with an initializer like this one is a compile-time constant: a caller that reads
   * ADD_BOOK_ERROR gets 2131165184 written directly into its own bytecode, so changing the number
   * here has no effect on that caller until the caller is recompiled too.
   */
  public static final int ADD_BOOK_ERROR = 2131165184;
  public static final int ALREADY_SYNC_BOOKSHELF = 2131165185;
  public static final int ALREADY_UPDATE_CHAPTER_LIST = 2131165186;
  public static final int BOOKMARK_SYNC_FAIL = 2131165187;
  /**
   * Codes are not contiguous: this one is 2131165188 and the next is 2131165190, and IO_ERROR to
   * JSON_ERROR jumps from 2131165209 to 2131165212, so no code may derive one constant by adding
   * an offset to another; name the field instead.
   */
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
  /**
   * Blank final: it has no initializer, so the compiler requires the static block below to assign
   * it exactly once before class initialization ends. Because it is not a constant variable, it
   * cannot appear as a case label in a switch, and each read goes through this class at run time.
   */
  public static final int android_kuhuduan;
  public static final int app_name = 2131165261;
  public static final int baocun = 2131165276;
  public static final int bengzhangshivip = 2131165310;
  public static final int benzhang = 2131165318;
  /**
   * Differs from benzhang above only by its suffix and holds its own value, 2131165319 against
   * 2131165318, so the two are not interchangeable.
   */
  public static final int benzhang_maohao;
  public static final int biji = 2131165324;
  public static final int biji_maohao = 2131165325;
  public static final int book_not_exists;
  public static final int butixing_yugoumai = 2131165386;
  public static final int buyong_queren_shuangwaiwai = 2131165387;
  public static final int buyongle = 2131165388;
  public static final int chang_an_wenzi = 2131165408;
  public static final int checking_new_chapter;
  public static final int chenggong_jiaru_shujia;
  public static final int chenggongshezhi_yugoumai;
  public static final int chongzhi_finish;
  public static final int chongzhi_set = 2131165466;
  public static final int chongzhisuoyoushezhi;
  public static final int choose_image;
  public static final int chushihua_shibai;
  /**
   * chushihua_shibai, assigned 2131165476 in the static block, and chushihuashibai here,
   * 2131165477, are separate codes despite near-identical names; nothing links them, so a caller
   * gets whichever one it names.
   */
  public static final int chushihuashibai = 2131165477;
  public static final int color_customer_bg = 2131165481;
  public static final int color_customer_reset = 2131165482;
  public static final int colorpicker_bg_title = 2131165483;
  public static final int colorpicker_text_title = 2131165484;
  public static final int copyright_autoscroll_error;
  public static final int copyright_tts_error;
  public static final int daimayichang = 2131165502;
  public static final int dashang = 2131165516;
  public static final int dian = 2131165538;
  public static final int dianjizhongjian;
  public static final int dingyue_chenggong;
  public static final int dingyue_first;
  public static final int download_reader_img_error;
  public static final int duihuan_chenggong;
  /**
   * The email_ fields form a run from 2131165581 to 2131165599 with holes (2131165584 and
   * 2131165587 belong to no field here), so they cannot be walked by counting up from the first
   * one.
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
  public static final int fangzhenfanye = 2131165630;
  public static final int fei_quanpingyuedu;
  public static final int fen = 2131165640;
  public static final int fenxiang = 2131165658;
  public static final int fenxiangbenshu = 2131165660;
  public static final int fenzhong = 2131165662;
  public static final int fenzhonghou = 2131165664;
  public static final int fenzhongyiqian = 2131165665;
  public static final int five_min_close_jian = 2131165670;
  public static final int from_android = 2131165678;
  public static final int from_ios = 2131165679;
  public static final int ganxiezhichizuozhe_zhichizhengban = 2131165688;
  public static final int gengduo_title;
  public static final int gengduoshezhi = 2131165695;
  public static final int gengxintixing_quxiao;
  public static final int gengxintixing_success;
  public static final int gongkai_wei_shuping = 2131165712;
  public static final int gunpingfanye = 2131165720;
  public static final int helphongbaomsgsilent_notice = 2131165738;
  public static final int hengping;
  public static final int huaxian = 2131165772;
  public static final int huaxian_jibiji = 2131165773;
  public static final int huchugongjulan;
  public static final int huoquchajianshibai = 2131165785;
  public static final int init_fail = 2131165801;
  public static final int isfirstChapter;
  public static final int isfirstpage;
  public static final int islastChapter;
  public static final int islastpage;
  public static final int jiaru_shujia = 2131165832;
  public static final int jiaru_shujiashibai_jianchawangluo;
  public static final int jiesu_langdu = 2131165841;
  public static final int jingdu = 2131165845;
  public static final int jiucuo = 2131165852;
  public static final int langdu_jiesu;
  public static final int langdu_kaishi;
  /**
   * lianzai here is 2131165878, while lianzhai below is set to 2131165880 in the static block; the
   * spellings differ by one letter and both compile, so a misspelled reference silently yields the
   * other code rather than an error.
   */
  public static final int lianzai = 2131165878;
  public static final int lianzhai;
  public static final int mediastore_err;
  public static final int meiyou_gengduo = 2131165933;
  public static final int meiyouchajian = 2131165935;
  public static final int miao = 2131165939;
  public static final int mulu = 2131165954;
  public static final int network_error_msg = 2131165960;
  public static final int network_error_setting = 2131165962;
  public static final int network_error_title = 2131165964;
  public static final int nian = 2131165972;
  public static final int nianyueriformat = 2131165974;
  public static final int nin_zhengzai_yuedu = 2131165984;
  public static final int no_sd_space = 2131165990;
  public static final int open_book_error = 2131166006;
  public static final int open_book_loading = 2131166007;
  public static final int open_book_retry = 2131166008;
  public static final int pageflip_title = 2131166010;
  public static final int pinglun = 2131166026;
  public static final int pingmucongbuguanbi_jian = 2131166028;
  public static final int qiantian = 2131166068;
  public static final int qing_shuru_biji_neirong = 2131166078;
  public static final int qing_xiandinggou_houtingshu;
  public static final int qingxiandingyue;
  public static final int quanpingyuedu;
  /**
   * queding, queren and quxiao are declared blank here and receive 2131166113, 2131166118 and
   * 2131166123 in the static block, so unlike the initialized fields around them they are not
   * inlined into callers.
   */
  public static final int queding;
  public static final int queren;
  public static final int quxiao;
  public static final int quxiaogengxintixing = 2131166127;
  public static final int quxiaoshezhi_yugoumai;
  public static final int quxiaozidongdingyue = 2131166129;
  public static final int read_image_info = 2131166132;
  public static final int read_image_save = 2131166133;
  /**
   * The numeric suffixes 15, 30, 60 and 90 exist only in the names; the stored values simply step
   * by one from 2131166136 to 2131166139.
   */
  public static final int read_tts_time_15 = 2131166136;
  public static final int read_tts_time_30 = 2131166137;
  public static final int read_tts_time_60 = 2131166138;
  public static final int read_tts_time_90 = 2131166139;
  public static final int read_update_notice = 2131166140;
  public static final int reader_buy_1_900 = 2131166141;
  public static final int readmenu_light_title = 2131166145;
  public static final int register_error = 2131166177;
  public static final int register_success = 2131166179;
  public static final int rigeng = 2131166200;
  public static final int rijianmoshi;
  public static final int save_image_error;
  public static final int save_image_root;
  public static final int scroll_flip_help = 2131166214;
  public static final int sd_error = 2131166215;
  public static final int shanchu = 2131166237;
  public static final int shangxiahuadong = 2131166243;
  public static final int shangxiatuodong = 2131166244;
  public static final int shangyige = 2131166246;
  public static final int shangyizhang = 2131166247;
  public static final int shi = 2131166275;
  public static final int shifou_jiaru_shujia = 2131166277;
  public static final int shishi_zidongdingyue_xiayizhang = 2131166281;
  public static final int shiyongxitongmorenshezhi_jian = 2131166283;
  public static final int shu_ping = 2131166295;
  public static final int shuping1;
  public static final int shuqian = 2131166316;
  public static final int shuqian_add_err;
  public static final int shuqian_add_exsits;
  public static final int shuqian_add_sucess;
  public static final int shuqian_del_err;
  public static final int shuqian_del_sucess;
  public static final int shuqian_unsupport_err;
  public static final int shuqianguoduo;
  public static final int switch_day;
  public static final int switch_night;
  public static final int tanchu_caidan;
  public static final int tejia_dingyue_benzhang;
  public static final int ten_min_close_jian = 2131166355;
  public static final int tian = 2131166357;
  public static final int tianhou = 2131166358;
  public static final int tianqian = 2131166359;
  public static final int tiaozhuan;
  public static final int tishi;
  public static final int tts_close_setting = 2131166394;
  public static final int tts_menu_time_close_setting = 2131166395;
  public static final int tts_setting_title = 2131166396;
  public static final int tts_voicer_title = 2131166397;
  public static final int tuijianpiao = 2131166401;
  public static final int two_min_close_jian = 2131166405;
  public static final int txt_three = 2131166407;
  public static final int user_center_toast_huoqushibai = 2131166421;
  public static final int wan = 2131166445;
  public static final int wanben = 2131166446;
  public static final int wanzi = 2131166448;
  public static final int weixing_low_version = 2131166454;
  public static final int weixing_not_exisits = 2131166455;
  public static final int wozhidaole = 2131166468;
  public static final int wufanyexiaoguo = 2131166470;
  public static final int xianshi = 2131166478;
  public static final int xiaoshi = 2131166480;
  public static final int xiaoshihou = 2131166482;
  public static final int xiaoshiqian = 2131166483;
  public static final int xiayige = 2131166485;
  /**
   * xiayiye and xiayizhang get consecutive values 2131166486 and 2131166487 in the static block,
   * right after xiayige's 2131166485 above; three similar names, three distinct codes.
   */
  public static final int xiayiye;
  public static final int xiayizhang;
  public static final int xitong_ziti;
  public static final int xiugai = 2131166501;
  public static final int xuanxiang = 2131166504;
  public static final int yanjianmoshi;
  public static final int yi = 2131166517;
  public static final int yidu = 2131166522;
  public static final int yifenzhongyinei = 2131166525;
  public static final int yiguoqi = 2131166528;
  public static final int yiming;
  public static final int yiqiangwan = 2131166539;
  public static final int yitiaozhuan_yunduanjindu;
  public static final int yizaishujia = 2131166547;
  public static final int youchajian = 2131166552;
  public static final int youhui_dingyue_fence = 2131166555;
  public static final int yuanwen = 2131166562;
  public static final int yue = 2131166564;
  public static final int yue_benzhang_maohao;
  public static final int yue_maohao = 2131166568;
  public static final int yue_piao = 2131166570;
  public static final int yue_zhengbendingyue_maohao;
  public static final int yuedu_jindu_tongbu;
  public static final int yugoumai = 2131166582;
  public static final int yunduan_jindu = 2131166583;
  public static final int yunduan_jindu_zanwu = 2131166584;
  public static final int yusu_kuai = 2131166585;
  public static final int yusu_man = 2131166586;
  public static final int yuyinbao_download_tip = 2131166587;
  public static final int yuyinbao_download_title_install = 2131166588;
  public static final int yuyinbao_download_title_update;
  public static final int yuyinbao_progress_dianji_quxiao;
  public static final int yuyinbao_xiazai = 2131166591;
  public static final int yuyinbao_xiazai_wancheng;
  public static final int yuyinbao_xiazai_zhongzhi;
  public static final int yuyinbao_xiazai_zhongzhi_ing;
  public static final int yuyinbao_xiazai_zhunbei;
  public static final int zan_one = 2131166596;
  public static final int zhanbuzhichigongneng;
  /**
   * Declaration order is not numeric order: zhanting is 2131166679, larger than the 2131166626
   * assigned to zhengbendingyue_maohao on the next line, so code that walks these fields must not
   * assume they are sorted by value.
   */
  public static final int zhanting = 2131166679;
  public static final int zhengbendingyue_maohao;
  public static final int zhenglishuqian;
  public static final int zhengzai_jiazai = 2131166631;
  public static final int zhengzai_jiazai_zhangjie = 2131166632;
  public static final int zhengzai_zhineng_duanzhang_shaohou = 2131166634;
  public static final int zhineng_duanzhang_first;
  /**
   * zhu_maohao's 2131166680 sits above zi's 2131166647 on the next line, another place where a
   * field's position in the list says nothing about its value.
   */
  public static final int zhu_maohao = 2131166680;
  public static final int zi = 2131166647;
  public static final int zidonggunping = 2131166654;
  public static final int zidonggunping_start;
  public static final int zitishezhi = 2131166658;
  public static final int zuotian = 2131166670;
  public static final int zuoyouhuadong = 2131166671;
  public static final int zuoyoutuodong = 2131166672;
  public static final int zuozhe;
  /**
   * Last blank final in the list; like every other field declared without an initializer, it has a
   * matching assignment in the static block, which is what lets the class compile.
   */
  public static final int zuozhe_shuo;

  /**
   * Runs once, when the JVM first initializes this class, for instance on the first read of a
   * blank-final field; reading an initialized constant does not trigger it, because that value is
   * already inlined. The assignments use only literals and read no other field, so their order
   * does not change any result.
   */
  static
  {
    // Each assignment must target a blank final declared above; leaving one out or assigning the
    // same field twice is rejected by the compiler.
    android_kuhuduan = 2131165257;
    benzhang_maohao = 2131165319;
    book_not_exists = 2131165336;
    checking_new_chapter = 2131165446;
    chenggong_jiaru_shujia = 2131165448;
    chenggongshezhi_yugoumai = 2131165450;
    chongzhi_finish = 2131165463;
    chongzhisuoyoushezhi = 2131165469;
    choose_image = 2131165471;
    chushihua_shibai = 2131165476;
    copyright_autoscroll_error = 2131165490;
    copyright_tts_error = 2131165492;
    dianjizhongjian = 2131165551;
    dingyue_chenggong = 2131165556;
    dingyue_first = 2131165557;
    download_reader_img_error = 2131165576;
    duihuan_chenggong = 2131165578;
    fei_quanpingyuedu = 2131165639;
    gengduo_title = 2131165694;
    gengxintixing_quxiao = 2131165700;
    gengxintixing_success = 2131165701;
    hengping = 2131165742;
    huchugongjulan = 2131165774;
    isfirstChapter = 2131165819;
    isfirstpage = 2131165820;
    islastChapter = 2131165821;
    islastpage = 2131165822;
    jiaru_shujiashibai_jianchawangluo = 2131165835;
    langdu_jiesu = 2131165864;
    langdu_kaishi = 2131165865;
    lianzhai = 2131165880;
    mediastore_err = 2131165931;
    qing_xiandinggou_houtingshu = 2131166081;
    qingxiandingyue = 2131166102;
    quanpingyuedu = 2131166111;
    queding = 2131166113;
    queren = 2131166118;
    quxiao = 2131166123;
    quxiaoshezhi_yugoumai = 2131166128;
    rijianmoshi = 2131166202;
    save_image_error = 2131166211;
    save_image_root = 2131166212;
    shuping1 = 2131166314;
    shuqian_add_err = 2131166317;
    shuqian_add_exsits = 2131166318;
    shuqian_add_sucess = 2131166319;
    shuqian_del_err = 2131166320;
    shuqian_del_sucess = 2131166321;
    shuqian_unsupport_err = 2131166322;
    shuqianguoduo = 2131166323;
    switch_day = 2131166344;
    switch_night = 2131166345;
    tanchu_caidan = 2131166347;
    tejia_dingyue_benzhang = 2131166354;
    tiaozhuan = 2131166364;
    tishi = 2131166372;
    xiayiye = 2131166486;
    xiayizhang = 2131166487;
    xitong_ziti = 2131166500;
    yanjianmoshi = 2131166514;
    yiming = 2131166537;
    yitiaozhuan_yunduanjindu = 2131166541;
    yue_benzhang_maohao = 2131166565;
    yue_zhengbendingyue_maohao = 2131166572;
    yuedu_jindu_tongbu = 2131166574;
    yuyinbao_download_title_update = 2131166589;
    yuyinbao_progress_dianji_quxiao = 2131166590;
    yuyinbao_xiazai_wancheng = 2131166592;
    yuyinbao_xiazai_zhongzhi = 2131166593;
    yuyinbao_xiazai_zhongzhi_ing = 2131166594;
    yuyinbao_xiazai_zhunbei = 2131166595;
    zhanbuzhichigongneng = 2131166617;
    zhengbendingyue_maohao = 2131166626;
    zhenglishuqian = 2131166627;
    zhineng_duanzhang_first = 2131166641;
    zidonggunping_start = 2131166655;
    zuozhe = 2131166673;
    // Once this block finishes, every blank final above holds its value, and later reads return
    // that same value.
    zuozhe_shuo = 2131166674;
  }
  
  // Touches AntiLazyLoad only when class verification is enabled
  public ReaderStringResources() { if (!NotDoVerifyClasses.DO_VERIFY_CLASSES) return; System.out.print(AntiLazyLoad.class); }
}

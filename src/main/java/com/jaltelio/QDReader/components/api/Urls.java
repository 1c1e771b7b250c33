/*
 * Builds a table of server endpoint URLs and looks entries up in it. initUrls picks a host for
 * each service group from the debug flag, the device region and an optional server-base setting.
 * It then fills the shared static urlMap with full URLs, many of them String.format templates with
 * positional placeholders. loadCloudOverrides lays cloud-config entries over that table, and every
 * other method is a static lookup by a fixed key that returns the stored string, fills it with the
 * caller's arguments, picks between two keys or prefers a cloud-config value. The calls must come
 * in the order initUrls, then loadCloudOverrides if wanted, then the getters, because a lookup
 * before initUrls finds no entry.
 */
package com.jaltelio.QDReader.components.api;

import com.jaltelio.QDReader.components.setting.CloudConfig;
import com.jaltelio.QDReader.components.user.QDUserManager;
import com.jaltelio.QDReader.core.config.AppConfig;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.network.RequestConst;
import com.jaltelio.QDReader.core.text.DensityUtil;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * All state is static and shared by every caller, so the table each getter reads is the one the
 * most recent initUrls built, plus any later cloud overrides.
 */
public class Urls {
    /**
     * Set only by initUrls, and read again later by getBaseUrl. Until initUrls runs it keeps the
     * default false, so getBaseUrl returns the release API host.
     */
    private static boolean debug;
    /**
     * Holds a fixed key for each entry, mapped to a full URL or a format template. initUrls clears
     * and refills the map, and loadCloudOverrides adds or replaces entries. A key that was never
     * put yields null: plain getters return that null as it is, and String.format throws a
     * NullPointerException on a null template.
     */
    private static HashMap<String, String> urlMap = new HashMap<>();
    /**
     * Filled from DensityUtil.getRegion() on each initUrls call. Only the value "tw" changes any
     * host, and only when debug is false.
     */
    public static String region = "";
    /**
     * Public and mutable, and initUrls reads it at the moment it runs. A value assigned before
     * initUrls therefore becomes both the debug API host and the debug recommend host, and
     * getBaseUrl reads it again on every call.
     */
    public static String testBaseUrl = "http://test-api.bookapp.example:9002/";
    /**
     * Debug host for the pay and check-in endpoints, read when initUrls runs.
     */
    public static String testPayBaseUrl = "http://test-api.bookapp.example:9002/";
    /**
     * Host for the account endpoints in debug. As written it matches the release literal, so both
     * modes use the same account host unless this field is reassigned first.
     */
    public static String acsBaseUrl = "https://accounts.bookapp.example/";
    public static String mobileBaseUrl = "http://mobile.bookapp.example/";
    /**
     * Debug host for the content and book store endpoints.
     */
    public static String jTestBaseUrl = "http://test-content.bookapp.example/";
    /**
     * Release host for the content and book store endpoints. Because it is read at initUrls time,
     * reassigning it before initialisation moves those endpoints.
     */
    public static String druidBaseUrl = "http://content.bookapp.example/";
    /**
     * Release host for the recommendation endpoints that initUrls builds on recommendUrl.
     */
    public static String low4gBaseUrl = "http://lite-api.bookapp.example/";
    /**
     * Takes the value testBaseUrl holds when the class initialises. A later assignment to
     * testBaseUrl does not change it, because only the string reference was copied.
     */
    public static String defaultBaseUrl = testBaseUrl;
    public static String fiveGBaseUrl = "http://fast-api.bookapp.example/";
    // Cover size is looked up once; -1 means not known yet.
    private static int coverImageSize = -1;

    /**
     * Every member is static, so an instance carries no state. The constructor only touches the
     * AntiLazyLoad class reference, and only while NotDoVerifyClasses.DO_VERIFY_CLASSES is true.
     */
    public Urls()
    {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
        {
            System.out.print(AntiLazyLoad.class);
        }
    }

    // Puts the URLs sent by the cloud config over the built-in ones.
    public static void loadCloudOverrides()
    {
        // getNetUrls may return null, and then the table stays exactly as initUrls left it.
        JSONObject overrides = CloudConfig.getInstance().getNetUrls();
        if (overrides != null)
        {
            // Each cloud key either replaces the built-in entry of the same name or adds a new one
            // that no getter here asks for. initUrls begins by clearing the map, so this must run
            // after initUrls, or the next initUrls call wipes these entries.
            Iterator<String> keys = overrides.keys();
            while (keys.hasNext())
            {
                String key = keys.next();
                // A key whose value is absent is stored as "" after passing through
                // RequestConst.toServer. Every overriding value goes through toServer, the same
                // call initUrls applies to its fixed-address entries.
                urlMap.put(key, RequestConst.toServer(overrides.optString(key, "")));
            }
        }
    }

    // Fills the URL table; debug selects the test hosts.
    public static void initUrls(boolean isDebug)
    {
        // The whole build sits in one try block. If any step throws, the exception is logged and
        // the map keeps only the entries put before the failure, so getters for the remaining keys
        // return null or throw on formatting.
        try
        {
            debug = isDebug;
            // The region is read before any host is chosen, because the "tw" branch below depends
            // on it.
            region = DensityUtil.getRegion();
            // Clearing first drops the entries of an earlier build and any cloud overrides. A
            // second initUrls call therefore needs loadCloudOverrides again afterwards if the
            // overrides should still apply.
            urlMap.clear();
            // Nine host strings are chosen below, each with a debug value and a release value. The
            // endpoint lines then append paths to whichever host a service group uses.
            String apiUrl = debug ? testBaseUrl : "http://api.bookapp.example/";
            String mobileUrl = debug ? mobileBaseUrl : "http://mobile.bookapp.example/";
            // The region swap applies only in release mode; with debug true the test hosts stay
            // even for "tw". Example: region "tw" with debug false gives the tw API and mobile
            // hosts, while the pay, account, content and other hosts keep their common release
            // values.
            if ("tw".equals(region) && !debug)
            {
                mobileUrl = "http://mobile-tw.bookapp.example/";
                apiUrl = "http://api-tw.bookapp.example/";
            }
            String payUrl;
            if (debug)
                payUrl = testPayBaseUrl;
            else
                payUrl = "http://pay.bookapp.example/";
            // Both branches give the same string unless acsBaseUrl was reassigned before this
            // call, so the debug flag usually leaves the account endpoints unchanged.
            String acsUrl;
            if (debug)
                acsUrl = acsBaseUrl;
            else
                acsUrl = "https://accounts.bookapp.example/";
            String gameUrl;
            if (debug)
                gameUrl = "http://test-games.bookapp.example/";
            else
                gameUrl = "http://games.bookapp.example/";
            // The debug feedback host is a fixed address with a port, used only by the ajax
            // feedback endpoints further down.
            String feedbackUrl;
            if (debug)
                feedbackUrl = "http://203.0.113.10:8187/";
            else
                feedbackUrl = "http://forum.bookapp.example/";
            // Hosts the two group-activity pages; in release mode it is the same host as the
            // mobile pages.
            String ployUrl;
            if (debug)
                ployUrl = "http://test-api.bookapp.example:7003/";
            else
                ployUrl = "http://mobile.bookapp.example/";
            // Content, book store, search and book-list endpoints hang off this host. It is taken
            // from jTestBaseUrl or druidBaseUrl as they stand at this call.
            String contentUrl;
            if (debug)
                contentUrl = jTestBaseUrl;
            else
                contentUrl = druidBaseUrl;
            // In debug mode the recommendation endpoints share testBaseUrl with the API endpoints.
            // In release mode they get their own host, low4gBaseUrl.
            String recommendUrl;
            if (debug)
                recommendUrl = testBaseUrl;
            else
                recommendUrl = low4gBaseUrl;
            // Unlike the nine hosts, this is a complete page address rather than a base that paths
            // get appended to.
            String crashUrl = debug ? "http://test-support.bookapp.example/help/crash" : "http://support.bookapp.example/help/crash";
            // The server base setting (RequestConst.SETTING_SERVER_BASE) replaces every host.
            String serverBase = RequestConst.getServerBase();
            if (serverBase != null)
            {
                // With a server base, all nine hosts collapse to one value, so every path built
                // below ends up on the same server.
                apiUrl = mobileUrl = payUrl = acsUrl = gameUrl = feedbackUrl = ployUrl = contentUrl = recommendUrl = serverBase;
                // The crash address is a full URL, not a host, so it is passed through
                // RequestConst.toServer instead of being replaced with the server base.
                crashUrl = RequestConst.toServer(crashUrl);
            }
            // The account entries, covering registration, login and SMS verification, all use
            // acsUrl.
            urlMap.put("RegistResendEmailUrl", acsUrl + "Register/ReSendRegisterEmail.ashx");
            urlMap.put("RegistSmsVerifyUrl", acsUrl + "Register/sendPhoneCheckCodeNew.ashx");
            urlMap.put("SmsCountryListUrl", acsUrl + "Authen/ObtainCountryCode.ashx");
            urlMap.put("ImgLoginUrl", acsUrl + "Authen/checkCodeLogin.ashx");
            urlMap.put("PWDLoginUrl", acsUrl + "Authen/staticLogin.ashx");
            urlMap.put("EkeyEcardLoginUrl", acsUrl + "Authen/dynamicLogin.ashx");
            urlMap.put("RegistNeedVerifyUrl", acsUrl + "Register/getValidateCode.ashx");
            urlMap.put("SmsVerifyUrl", acsUrl + "Authen/sendPhoneCheckCodeNew.ashx");
            urlMap.put("SmsLoginUrl", acsUrl + "Authen/phoneCheckCodeLogin.ashx");
            urlMap.put("AutoLoginUrl", acsUrl + "Authen/autoLogin.ashx");
            urlMap.put("RegistUrl", acsUrl + "Register/register.ashx");
            // The pay and check-in entries use payUrl. The numbered %1$s and %2$s markers are
            // positional, so for this template the first format argument is the order id and the
            // second the pay type.
            urlMap.put("CheckResultOfPayUrl", payUrl + "Recharge/GetRechargeResult.ashx?orderid=%1$s&paytype=%2$s");
            urlMap.put("MobileCardChargeOrderGoodsUrl", payUrl + "ShenZhouPay/TradeToShenZ.ashx");
            urlMap.put("AlipayRechargeOrderUrl", payUrl + "Alipay/TradeV2.ashx?subject=%1$s&body=%2$s&total_fee=%3$s");
            urlMap.put("PayPalChargeOrderUrl", payUrl + "paypal/PaypalTrade.ashx?gid=%1$s&a=%2$s");
            urlMap.put("AlipayRechargeOrderByHtmlUrl", payUrl + "Alipay/WapTrade.ashx?id=%1$s&amount=%2$s&areaId=%3$s&t=%4$s");
            urlMap.put("PraiseHelpUrl", payUrl + "Ploy/20140602/ZanNotice.html");
            urlMap.put("MobileCardChargeOrderUrl", payUrl + "ShenZhouPay/TradeToShenZ.ashx");
            urlMap.put("DLWallOfferPointUrl", payUrl + "api/GetDianjoyCurrencyTotal.ashx");
            urlMap.put("DLWallOfferPointUrl", payUrl + "api/GetDianjoyCurrencyTotal.ashx");
            urlMap.put("DMWallOfferPointUrl", payUrl + "api/GetDomobCurrencyTotal.ashx");
            urlMap.put("AddPraiseToBookUrl", payUrl + "api/AddPraiseToBook.ashx?bookId=%1$s&chapterId=%2$s");
            urlMap.put("MobileMsgChargeOrderLianTongUrl", payUrl + "WowPay/TradeToWowClient.ashx?imsi=%1$s&gid=%2$s&mid=%3$s");
            urlMap.put("ReChagePriceListUrl", payUrl + "alipay/TradeList.ashx");
            urlMap.put("PayPalChargeProductsUrl", payUrl + "paypal/PaypalTrade.ashx");
            urlMap.put("ServerAgreementUrl", payUrl + "go/service_agreements.aspx");
            urlMap.put("MobileMsgChargeOrderDianXinUrl", payUrl + "HuaJianPay/Trade.ashx?a=%1$s&apptype=%2$s&serviceId=%3$s");
            urlMap.put("GetCheckInDetailListUrl", payUrl + "CheckIn/GetCheckInDetailList.ashx");
            urlMap.put("AddCheckInUrl", payUrl + "CheckIn/AddCheckIn.ashx");
            // A plain %s takes the next argument in order, so this template needs exactly one
            // value for sid.
            urlMap.put("BookStoreGetVouchSpeciaContentUrl", payUrl + "BookStoreAPI/GetVouchSpeciaContent.ashx?sid=%s");
            urlMap.put("GetNewUpdateBookUrl", payUrl + "BookStoreAPI/GetNewUpdateBooks.ashx");
            // The web pages below sit on the mobile host. Their query values, such as areaid=30,
            // are fixed here rather than filled by callers.
            urlMap.put("GetSafeCenterUrl", mobileUrl + "profile/safecenter.aspx");
            urlMap.put("RegisterAndChargeProtocol", mobileUrl + "mregisterpact.aspx?areaid=30");
            urlMap.put("HelpCentetUrl", mobileUrl + "help/index.htm");
            urlMap.put("HelpFSZUrl", mobileUrl + "help/help_fsz.htm#a1");
            urlMap.put("AutoBuyHelpUrl", mobileUrl + "help/help_dg4.htm");
            urlMap.put("ActivationCodeUrl", mobileUrl + "activation/activecardnew.aspx");
            urlMap.put("QianDaoWinnerUrl", mobileUrl + "Ploy/20140822/log.aspx");
            urlMap.put("GetShortUrl", mobileUrl + "other/shorturl.aspx?url=%1$s");
            urlMap.put("ForgetPassWordUrl", mobileUrl + "wx/find.aspx");
            urlMap.put("GetFirstPayEventUrl", mobileUrl + "ploy/20150114/appactivepage.aspx");
            urlMap.put("GetMregisterPactUrl", mobileUrl + "mregisterpact.aspx?areaid=30");
            urlMap.put("HongBaoSquareUrl", mobileUrl + "hongbao/square.aspx");
            urlMap.put("HongbaoAppSend", mobileUrl + "hongbao/appsent.aspx");
            urlMap.put("HongbaoAppReceived", mobileUrl + "hongbao/appreceived.aspx");
            // From here most entries use apiUrl or contentUrl. Templates with %d accept only
            // integer types, which is why getters box their ints as Integer or Long before
            // formatting; a String argument would throw IllegalFormatConversionException.
            urlMap.put("getBookStoreSpecialTopicListUrl", contentUrl + "Atom.axd/Api/BookStore/GetTopicList?pageSize=%1$d&pageIndex=%2$d&sId=%3$d");
            urlMap.put("getBookStoreSanJiangListUrl", apiUrl + "Atom.axd/Api/Recommend/GetSanJiangRecommend?groupID=%1$d&pageIndex=%2$d");
            urlMap.put("MobileMsgChargeOrderYiDongRDOUrl", apiUrl + "Atom.axd/Api/Recharge/RDOPay");
            // These two paths begin with "/" after apiUrl, which already ends in "/", so the URL
            // is built exactly as written.
            urlMap.put("MobileMsgChargeOrderWoPlusUrl", apiUrl + "/Atom.axd/Api/Recharge/WoPlusPayTrade");
            urlMap.put("MobileMsgChargeResultWoPlusUrl", apiUrl + "/Atom.axd/Api/Recharge/WoPlusValidateSMSCode");
            urlMap.put("InteractionDataUrl", apiUrl + "Atom.axd/Api/InterAction/GetFront?bookid=%1$s");
            urlMap.put("InteractionDataUrlLogined", apiUrl + "Atom.axd/Api/InterAction/GetFrontNonAnony?bookId=%1$s");
            urlMap.put("MobileMsgChargeOrderYiDongUrl", apiUrl + "Atom.axd/Api/Umpay/Trade?a=%1$s&goodsId=%2$s&mobileid=%3$s");
            urlMap.put("MobileMsgChargeChannelUrl", apiUrl + "Atom.axd/Api/Recharge/GetMobilePayChannel");
            urlMap.put("GetBookFansFames", contentUrl + "Atom.axd/Api/BookStore/GetBookFansFames?bookId=%s");
            // %1s and %2s carry no argument index; the digit is a minimum width of one. Arguments
            // are therefore taken in order and print in full, so userId 123 and bookId 45 give
            // userId=123&bookId=45.
            urlMap.put("GetUserBookFansValue", contentUrl + "Atom.axd/Api/BookStore/GetUserBookFansValue?userId=%1s&bookId=%2s");
            urlMap.put("UrlR1", apiUrl + "Atom.axd/Api/Client/R1");
            urlMap.put("UrlR2", apiUrl + "Atom.axd/Api/Client/R2");
            // This template needs three string arguments, and the getters shown here never read
            // it.
            urlMap.put("UrlR5", apiUrl + "Atom.axd/Api/Client/R5?r=%1$s&p=%2$s&t=%3$s");
            urlMap.put("UploadCrashUrl", apiUrl + "Atom.axd/Api/Client/R6");
            urlMap.put("UploadSettingUrl", apiUrl + "Atom.axd/Api/Client/R7");
            urlMap.put("ActionUrlUploadUrl", apiUrl + "Atom.axd/Api/Client/R8");
            urlMap.put("UrlR9", apiUrl + "Atom.axd/Api/Client/R9");
            urlMap.put("BookStoreAddReviewUrl", apiUrl + "Atom.axd/Api/Review/Add");
            urlMap.put("HeadImageUrl", contentUrl + "Atom.axd/Api/User/GetHeadImage?imageid=%1$s");
            urlMap.put("BookStoreGetRecommendDetailUrl", apiUrl + "Atom.axd/Api/Recommend/GetRecommendDetail?GroupId=%s");
            // The share template has seven positional slots, filled by getShareLinkUrl in the
            // order type, book id, title type, content type, user id, encoded name and encoded
            // description.
            urlMap.put("getShareLink", apiUrl + "Atom.axd/Web/BookShared/GetShared?t=%1$s&bid=%2$s&tt=%3$s&tc=%4$s&uid=%5$s&nc=%6$s&nd=%7$s");
            urlMap.put("ModifyNickNameUrl", apiUrl + "Atom.axd/Api/User/ModifyNickName");
            urlMap.put("InteractionDaShangData", apiUrl + "Atom.axd/Api/InterAction/GetDonate");
            urlMap.put("InteractionReplyComment", apiUrl + "Atom.axd/Api/Review/AddReply");
            urlMap.put("InteractionMonthTicketData", apiUrl + "Atom.axd/Api/InterAction/GetMonthTicket");
            urlMap.put("UpdateBookMarkUrl", apiUrl + "Atom.axd/Api/BookMark/GetBookMarkList");
            urlMap.put("GetTopListUrl", apiUrl + "Atom.axd/Api/BookMark/GetTopList");
            urlMap.put("AddBookMarkUrl", apiUrl + "Atom.axd/Api/BookMark/Add");
            urlMap.put("GetHeadImageUrl", apiUrl + "Atom.axd/Api/User/GetHeadImage");
            urlMap.put("SetHeadImageUrl", apiUrl + "Atom.axd/Api/User/SetHeadImage");
            urlMap.put("BuyVipChapter", apiUrl + "Atom.axd/Api/Billing/BuyVipChapter");
            urlMap.put("GetNonAnony", contentUrl + "Atom.axd/Api/Book/GetNonAnony");
            urlMap.put("LastpageShuHuangTwoUrl", contentUrl + "Atom.axd/Api/Book/GetNonAnony2?type=%1$s&bookId=%2$s");
            urlMap.put("BookLastpageUrl", apiUrl + "Atom.axd/Api/BookStore/GetLastPageInfo?bookId=%s");
            urlMap.put("UpdateNoticeUrl", contentUrl + "Atom.axd/Api/UpdateNotice/Get");
            urlMap.put("InteractionCommentVote", apiUrl + "Atom.axd/Api/Review/Digg");
            urlMap.put("InteractionTuijianTicketData", apiUrl + "Atom.axd/Api/InterAction/GetRecomTicket");
            urlMap.put("GetVoteRecordUrl", apiUrl + "Atom.axd/Web/UserCenter/GetVoteRecord");
            urlMap.put("InteractionVotePinkTicket", apiUrl + "Atom.axd/Api/InterAction/VotePinkTicket");
            urlMap.put("UrlAddBookMark", apiUrl + "Atom.axd/Api/BookMark/Add");
            urlMap.put("BookStoreRecommend", contentUrl + "Atom.axd/Api/BookStore/GetStackData?showmtm=%1$s&sId=%2$s");
            urlMap.put("addUpdateNoticeUrl", contentUrl + "Atom.axd/Api/UpdateNotice/Add");
            urlMap.put("BookStoreLimitFree", apiUrl + "Atom.axd/Api/Mtm/GetList");
            urlMap.put("FreeLimitInfor", apiUrl + "Atom.axd/Api/Mtm/GetInfo?activityId=%s");
            urlMap.put("FreeLimitInfor", apiUrl + "Atom.axd/Api/Mtm/GetInfo?activityId=%s");
            urlMap.put("SelfLoginValidataUrl", apiUrl + "Atom.axd/Api/User/LoginValidate");
            urlMap.put("UserCenterUrl", apiUrl + "Atom.axd/Api/User/Get");
            // The chapter list takes book id, timestamp, request source and a signature string in
            // that order; the signature is produced by the caller, not here.
            urlMap.put("ChapterListUrl", apiUrl + "Atom.axd/Api/Book/GetChapterList?BookId=%1$s&timeStamp=%2$s&requestSource=%3$s&md5Signature=%4$s");
            urlMap.put("GetUnitChapter", apiUrl + "Atom.axd/Api/BookUnit/GetChapterList");
            urlMap.put("AddRewards", apiUrl + "/Atom.axd/Api/Billing/GetComplimentaryChapter");
            urlMap.put("getFreeReadDayPloy", apiUrl + "/Atom.axd/Api/Ploy/FreeReadDayPloy20160108");
            urlMap.put("BookUnitList", apiUrl + "Atom.axd/Api/BookUnit/GetList");
            urlMap.put("InteractionVoteTuijianTicket", apiUrl + "Atom.axd/Api/InterAction/VoteRecomTicket");
            urlMap.put("VipChapterContentUrl", apiUrl + "Atom.axd/Api/Book/GetVipContent?b=%1$s&c=%2$s&i=%3$s");
            urlMap.put("InteractionCommentDetail", apiUrl + "Atom.axd/Api/Review/GetReply?reviewId=%1$s&pageIndex=%2$s&lastPostId=%3$s");
            urlMap.put("BookStoreRankingList", contentUrl + "Atom.axd/Api/BookStore/GetTopBooksList?sId=%1$s");
            urlMap.put("BookStoreRankingBook", contentUrl + "Atom.axd/Api/Tops/GetTopBooks?topId=%1$s&pageIndex=%2$s");
            urlMap.put("APKUpdateUrl", apiUrl + "Atom.axd/Api/Client/AndroidUpdate?IsAutoCheck=%1$s");
            urlMap.put("InteractionSendComment", apiUrl + "Atom.axd/Api/Review/Add");
            urlMap.put("GetUnBuyChapterList", apiUrl + "Atom.axd/Api/Billing/GetUnBuyChapterList");
            urlMap.put("InteractionVoteMonthTicket", apiUrl + "Atom.axd/Api/InterAction/VoteMonthTicket");
            urlMap.put("UpradeUserLevelUrl", apiUrl + "Atom.axd/Api/User/UpradeUserLevel");
            // The two chapter content templates share one path. The content-host version is the
            // default, and getChapterContentUrl switches to the API-host version for a single
            // chapter id.
            urlMap.put("ChapterContentUrl", contentUrl + "Atom.axd/Api/Book/GetContent?BookId=%1$s&ChapterId=%2$s");
            urlMap.put("ChapterContentUrlOld", apiUrl + "Atom.axd/Api/Book/GetContent?BookId=%1$s&ChapterId=%2$s");
            // reviewType=110 is fixed inside both comment list templates, so callers choose only
            // book, page, best type and review id, plus page size in the second form.
            urlMap.put("InteractionCommentsListUrl", apiUrl + "Atom.axd/Api/Review/Get?bookid=%1$s&pageindex=%2$s&bestType=%3$s&reviewId=%4$s&reviewType=110");
            urlMap.put("InteractionCommentsListUrlWithPageSize", apiUrl + "Atom.axd/Api/Review/Get?bookid=%1$s&pageindex=%2$s&pageSize=%3$s&bestType=%4$s&reviewId=%5$s&reviewType=110");
            urlMap.put("delUpdateNoticeUrl", contentUrl + "Atom.axd/Api/UpdateNotice/Del");
            urlMap.put("InteractionVoteJingPinTicket", apiUrl + "Atom.axd/Api/InterAction/VoteJingPinTicket");
            urlMap.put("SyncBookShelfUrl", apiUrl + "Atom.axd/Api/BookCase/Refresh");
            urlMap.put("GetUserRecommendTicketUrl", apiUrl + "Atom.axd/Web/UserCenter/AccountsRecommTickets");
            urlMap.put("GetUserMonthTicketUrl", apiUrl + "Atom.axd/Web/UserCenter/AccountsMonthTickets");
            urlMap.put("ReadTimeUrl", apiUrl + "Atom.axd/Web/UserCenter/ReadTime");
            urlMap.put("WantTextUrl", apiUrl + "Atom.axd/Web/UserCenter/WantText");
            urlMap.put("BookListUrl", apiUrl + "Atom.axd/Web/UserCenter/BookList");
            urlMap.put("MsgListUrl", apiUrl + "Atom.axd/Api/Mcms/GetMsgList");
            // Holds the bare API host itself with no path. When a server base is set, that is the
            // server base value.
            urlMap.put("ACSServiceUrl", "" + apiUrl);
            urlMap.put("AddReceiveMsgUrl", apiUrl + "Atom.axd/Api/Mcms/AddReceiveLog");
            urlMap.put("VipPriceUrl", apiUrl + "Atom.axd/Api/Billing/GetVipPrice");
            urlMap.put("AutoBuyUrl", contentUrl + "Atom.axd/Api/AutoBuy/GetList");
            urlMap.put("UpDateListUrl", contentUrl + "Atom.axd/Api/UpdateNotice/GetList");
            urlMap.put("DelBookMarkUrl", apiUrl + "Atom.axd/Api/BookMark/Del");
            urlMap.put("InteractionCommentsHeaderUrl", apiUrl + "Atom.axd/Api/InterAction/GetReview");
            // Both cover templates take an integer book id through %1$d. The HD one, on the
            // content host, is the one getHdCoverImageUrl extends with a size query.
            urlMap.put("CoverImageUrl", apiUrl + "Atom.axd/Api/Book/GetCover?bookId=%1$d");
            urlMap.put("HDCoverImageUrl", contentUrl + "druid/Api/Book/GetCover?bookId=%1$d");
            urlMap.put("BuyBookUnit", apiUrl + "Atom.axd/Api/BookUnit/Buy");
            urlMap.put("BookStoreCompleted", contentUrl + "Atom.axd/Api/BookStore/GetFinishData?sId=%1$s");
            urlMap.put("UserScoreLevelUrl", apiUrl + "Atom.axd/Web/UserCenter/AccountsScore");
            urlMap.put("UserLevelUrl", apiUrl + "Atom.axd/Web/UserCenter/AccountsLevel");
            urlMap.put("BookInfoUrl", apiUrl + "Atom.axd/Api/Book/Get?BookId=%1$s&preview=1");
            urlMap.put("BookStoreCategory", contentUrl + "Atom.axd/Api/BookStore/GetChannelList?sId=%1$s");
            urlMap.put("categoryInfor", apiUrl + "Atom.axd/Api/BookStore/GetChannel?cId=%1$s&tId=%2$s&pageIndex=%3$s");
            urlMap.put("InteractionVoteDaShang", apiUrl + "Atom.axd/Api/InterAction/AddDonate");
            // Holds the URL from which the cloud configuration is fetched. The overrides applied
            // by loadCloudOverrides come from that configuration.
            urlMap.put("CloudConfig", apiUrl + "Atom.axd/Api/Client/GetConf");
            urlMap.put("GetBookDetailUrl", apiUrl + "Atom.axd/Api/Book/Get?bookId=%1$s&preview=%2$s");
            urlMap.put("GetBookRecommendationUrl", contentUrl + "Atom.axd/Api/Book/GetBookRecommendWord");
            urlMap.put("GetBookCommonHonorsUrl", contentUrl + "Atom.axd/Api/Book/GetBookHonors");
            urlMap.put("GetBookHonorCountUrl", contentUrl + "Atom.axd/Api/Book/GetBookHonorCount");
            urlMap.put("GetUserTaskListlUrl", apiUrl + "Atom.axd/Api/ClientTask/GetList");
            urlMap.put("GetUserTaskDetailUrl", apiUrl + "Atom.axd/Web/UserCenter/GetTaskDetail?mid=%1$s&id=%2$s");
            // Uses width-one %1s, %2s and %3s, so the three values fill pageIndex, bookId and
            // pageSize strictly in argument order.
            urlMap.put("GetFansListUrl", contentUrl + "/Atom.axd/Api/BookStore/GetBookFansList?pageIndex=%1s&bookId=%2s&pageSize=%3s");
            urlMap.put("GetRelatedBooksUrl", apiUrl + "Atom.axd/Api/BookStore/GetRelatedBooks?bookId=%1$s");
            urlMap.put("GetAuthorBooksUrl", contentUrl + "Atom.axd/Api/BookStore/GetAuthorBooks?bookId=%1$s");
            urlMap.put("GetRecommendDetailUrl", apiUrl + "Atom.axd/Api/Recommend/GetRecommendDetail?groupId=%1$s&channelId=%2$s");
            urlMap.put("GetBookDetailQRImgUrl", apiUrl + "Atom.axd/Api/Book/GetBookDetailQRImg?bookId=%1$s");
            urlMap.put("EditBookInfoUrl", contentUrl + "Atom.axd/Api/Book/GetNonAnonyEx");
            urlMap.put("GetBookDiscount", contentUrl + "Atom.axd/Api/Book/GetBookDiscount");
            urlMap.put("ChapterCancelUrl", contentUrl + "Atom.axd/Api/AutoBuy/Cancel");
            urlMap.put("ChapterSetUrl", contentUrl + "Atom.axd/Api/AutoBuy/Set");
            urlMap.put("BadgeUrl", apiUrl + "Atom.axd/web/userCenter/GetBadgeTypeList");
            urlMap.put("PreloadBookUrl", apiUrl + "Atom.axd/Api/TaskBeginners/AddActivate?gender=%1$s");
            urlMap.put("GetVipChapterlist", apiUrl + "Atom.axd/Api/Billing/GetVipChapterlist");
            urlMap.put("GetChapterReviewUser", apiUrl + "Atom.axd/Api/Review/GetChapterReviewUser?bookId=%1$s&chapterId=%2$s");
            urlMap.put("GetUserCheckInUrl", apiUrl + "Atom.axd/Web/CheckIn/UserCheckInV2");
            urlMap.put("ExcuteUserCheckIn", apiUrl + "Atom.axd/Api/CheckIn/AddV605");
            urlMap.put("GetUserCheckInStatus", apiUrl + "Atom.axd/Api/CheckIn/GetUserDetailCheckInInfoV2");
            urlMap.put("GetUserBalanceUrl", apiUrl + "Atom.axd/Web/UserCenter/UserBalance");
            // Although it sits on apiUrl, this path is not under the Atom.axd prefix that most API
            // entries share.
            urlMap.put("GetFirstPayAwardUrl", apiUrl + "Ploy/Ploy20150109.ashx?bookid=%1$s&sid=%2$s&type=%3$s");
            urlMap.put("GetTaskRewardsUrl", apiUrl + "Atom.axd/Api/TaskBeginners/AddRewards");
            urlMap.put("GetFreeListUrl", contentUrl + "Atom.axd/Api/BookStore/GetFreeList?sId=%1$s");
            urlMap.put("GetBookStoreListUrl", contentUrl + "Atom.axd/Api/BookStore/GetBookStoreList?sId=%1$s");
            urlMap.put("GetDiscoverListUrl", apiUrl + "Atom.axd/Api/Client/GetDiscoverList?sId=%1$s");
            urlMap.put("GetFontDownLoadList", contentUrl + "Atom.axd/Api/FontDownLoad/GetFontDownLoadList");
            urlMap.put("GetGratitude", apiUrl + "Atom.axd/Web/Ploy/Gratitude");
            urlMap.put("GetWeiXinGoodsListUrl", apiUrl + "Atom.axd/Api/Recharge/WeChatPayList");
            urlMap.put("GetWeiXinOrderUrl", apiUrl + "Atom.axd/Api/Recharge/WeChatPay");
            urlMap.put("ChageMainUrl", apiUrl + "Atom.axd/Api/Recharge/GetList");
            urlMap.put("GetTenPayGoodsListUrl", apiUrl + "Atom.axd/Api/Recharge/TenpayPayList");
            urlMap.put("GetTenSDKPayOrderUrl", apiUrl + "Atom.axd/Api/Recharge/TenSDKPay");
            urlMap.put("GetTenPayWapOrderUrl", apiUrl + "Atom.axd/Api/Recharge/TenWapPay");
            urlMap.put("GetWalletpayPayListUrl", apiUrl + "Atom.axd/Api/Recharge/WalletpayPayList");
            urlMap.put("GetWalletSDKPayUrl", apiUrl + "Atom.axd/Api/Recharge/WalletSDKPay");
            urlMap.put("GetWeeklyRecommend", apiUrl + "Atom.axd/Api/Recommend/GetWeeklyRecommend?uid=%1$s&sId=%2$s");
            urlMap.put("GetLocalNotifyInfo", apiUrl + "Atom.axd/Api/Client/GetLocalNotifyInfo?id=%1$s&extraString=%2$s");
            // %1$s is substituted into the file name itself, so a category value of 12 gives a
            // path ending in categorybg/12.jpg.
            urlMap.put("BookDetailCategoryImageUrl", apiUrl + "Content/images/categorybg/%1$s.jpg");
            urlMap.put("GetNewTaskRewardUrl", apiUrl + "Atom.axd/Web/Ajax/SetTaskReward");
            urlMap.put("GetHongBaoChatConf", apiUrl + "Atom.axd/Api/HongBaoChat/GetHongBaoChatConf");
            urlMap.put("GetDiscussAreaAdminList", apiUrl + "Atom.axd/Api/HongBaoChat/GetAdminList?bookId=%1$s");
            urlMap.put("SetDiscussAreaAdmin", apiUrl + "Atom.axd/Api/HongbaoChat/SetAdmin");
            urlMap.put("GetDiscussAreaFansList", apiUrl + "Atom.axd/Api/HongBaoChat/GetFansLevelList");
            urlMap.put("SetDiscussAreaFansLevel", apiUrl + "Atom.axd/Api/HongBaoChat/SetLeastFansLevel");
            urlMap.put("HongBaoChatList", apiUrl + "Atom.axd/Api/HongBaoChat/GetList?BookId=%1$s&Type=%2$s&PageIndex=%3$s&PageSize=%4$s&TimeSpan=%5$s");
            urlMap.put("HongBaoChatSendMessage", apiUrl + "Atom.axd/Api/HongBaoChat/SendMessage");
            urlMap.put("GetHongBaoByID", apiUrl + "Atom.axd/Api/HongBao/Get");
            urlMap.put("HongBaoResult", apiUrl + "Atom.axd/Web/HongBao/HongBaoResult?fromType=%1$s&hongBaoId=%2$s&pieceId=%3$s&bookId=%4$s&moneyType=%5$s");
            // risklogid uses %1$d and needs an integer type; the SMS code uses %2$s and is
            // inserted as given.
            urlMap.put("CheckSMSCodeUrl", apiUrl + "Atom.axd/Api/RiskCheck/CheckSMSCode?risklogid=%1$d&code=%2$s");
            urlMap.put("SendSMSCodeUrl", apiUrl + "Atom.axd/Api/RiskCheck/SendSMSCode?risklogid=%1$d");
            urlMap.put("SendHongBaoUrl", apiUrl + "Atom.axd/Api/HongBao/AddHongBao");
            urlMap.put("GetHongBaoUUIDUrl", apiUrl + "Atom.axd/Api/HongBao/GetHongBaoUUID");
            urlMap.put("GetHongBaoReportUrl", apiUrl + "Atom.axd/Api/HongBaoChat/ReportChatInfo");
            urlMap.put("GetDiscussAreaUserPowerTypeUrl", apiUrl + "Atom.axd/Api/HongBaoChat/GetUserRole?bookId=%1$s&userId=%2$s");
            urlMap.put("GetReportReasonUrl", apiUrl + "Atom.axd/Api/HongBaoChat/GetReportReson");
            urlMap.put("GetHongBaoConfInfoUrl", apiUrl + "Atom.axd/Api/HongBao/GetHongBaoConfInfo");
            urlMap.put("CheckIsHaveHongBao", apiUrl + "Atom.axd/Api/HongBao/CheckIsHaveHongBao");
            urlMap.put("UseHongBao", apiUrl + "Atom.axd/Api/HongBao/UseHongBao");
            urlMap.put("ExpiredHongBaoUserSeeLog", apiUrl + "Atom.axd/HongBao/ExpiredHongBaoUserSeeLog");
            urlMap.put("AddDonateUseHongBao", apiUrl + "Atom.axd/Api/HongBao/AddDonateUseHongBao");
            urlMap.put("HongBaoDetail", apiUrl + "Atom.axd/Web/HongBao/HongBaoDetail?hongBaoId=%1$s&pieceId=%2$s&bookId=%3$s");
            urlMap.put("PushHostUrl", apiUrl + "Atom.axd/Api/Mcms/GetPushHost");
            // GetBookAd and FanFestival hold the same template under two keys: ad position first
            // as a string, then the book id as an integer.
            urlMap.put("GetBookAd", contentUrl + "Atom.axd/Api/Book/GetBookAd?adpos=%1$s&bookid=%2$d");
            urlMap.put("GetAuthorInfo", apiUrl + "Atom.axd/Api/User/GetAuthorInfo");
            urlMap.put("StatisticsDailyReading", apiUrl + "Atom.axd/Api/Statistics/DailyReading");
            urlMap.put("FanFestival", contentUrl + "Atom.axd/Api/Book/GetBookAd?adpos=%1$s&bookid=%2$d");
            urlMap.put("ShareSuccessAddStatusUrl", apiUrl + "Atom.axd/Api/BookShared/AddStatus");
            // These entries use fixed addresses instead of the host variables, so the serverBase
            // assignment above never changes them. Only RequestConst.toServer is applied to each
            // of them.
            urlMap.put("WeixinLoginAccessToken", RequestConst.toServer("https://api.weixin.qq.com/sns/oauth2/access_token?appid=%1$s&secret=%2$s&code=%3$s&grant_type=authorization_code"));
            urlMap.put("WeixinLogin", acsUrl + "Login/WeiXin/loginc.ashx");
            urlMap.put("QQLoginUrl", acsUrl + "Login/Tencent/LoginC.ashx");
            // Both ployUrl entries use the width-one %1s style or no placeholder at all, so
            // callers fill them by position.
            urlMap.put("CePingTuanUrl", ployUrl + "ploy/group/feedback.aspx?platform=30");
            urlMap.put("UserExperenceValue", ployUrl + "ploy/group/ajax/index.ashx?method=addExp&userId=%1s&activityid=%2s");
            urlMap.put("FreeLimitImage", RequestConst.toServer("http://files.bookapp.example/"));
            // The feedback entries share one ajax endpoint and differ only in their query. The
            // ajaxmethod value is supplied by callers for three of them and fixed for the last
            // two.
            urlMap.put("SubmitFeedBackHistoryUrl", feedbackUrl + "ajax/mobileapi.ashx?ajaxmethod=%1$s&mid=%2$s&pg=%3$s&pz=%4$s");
            urlMap.put("SubmitFeedBackFormUrl", feedbackUrl + "ajax/mobileapi.ashx?ajaxmethod=%1$s&rid=%2$s");
            urlMap.put("SubmitFeedBackUrl", feedbackUrl + "ajax/mobileapi.ashx?ajaxmethod=%s");
            urlMap.put("userFeadbackBugUrl", feedbackUrl + "ajax/mobileapi.ashx?ajaxmethod=addapppost");
            urlMap.put("FeadbackIconUrl", feedbackUrl + "ajax/mobileapi.ashx?ajaxmethod=uploadphoto");
            urlMap.put("GetH5GameUrl", RequestConst.toServer("http://games.bookapp.example/qdread/"));
            // Unlike most entries, this debug game page is stored in every mode. Choosing between
            // the two game pages is left to the caller.
            urlMap.put("GetH5GameUrlDebug", RequestConst.toServer("http://test-games.bookapp.example/qdread/index.shtml"));
            // The game task templates use %d for page, limit, version, bag id and type, so all of
            // these must be integers. Only itaskid is a string.
            urlMap.put("Gametasklist", gameUrl + "api/task/tasklist.php?page=%1$d&limit=%2$d&ver=%3$d");
            urlMap.put("Gametaskdetail", gameUrl + "api/task/taskdetail.php?ibagid=%1$d");
            urlMap.put("Gamedotask", gameUrl + "api/task/dotask.php?ibagid=%1$d&itype=%2$d&itaskid=%3$s");
            urlMap.put("WostoreUrl", RequestConst.toServer("http://hpay.wostore.cn:8080/server/servicepayServer.do?content=%1$s&cpname=%2$s&cpid=%3$s&business=%4$s&fee=%5$s&paymessage=%6$s&appname=%7$s"));
            urlMap.put("AutoComplete", contentUrl + "Atom.axd/Api/Search/AutoComplete");
            // The entries built on recommendUrl follow the debug and release choice for that host,
            // not apiUrl.
            urlMap.put("LastpageShuHuangThreeUrl", recommendUrl + "Atom.axd/Api/Book/GetAnony?type=%1$s&bookId=%2$s");
            // The whole query string is substituted after "?" with no encoding, so callers pass it
            // already encoded.
            urlMap.put("BookStoreSearchUrl", contentUrl + "Atom.axd/Api/Search/GetBookStore?%1$s");
            urlMap.put("SearchBooksUrl", contentUrl + "Atom.axd/Api/Search/SearchBooks?%1$s");
            urlMap.put("SearchRecommendBooksUrl", contentUrl + "Atom.axd/Api/Search/SearchRecommendBooks");
            urlMap.put("SearchTopsUrl", contentUrl + "Atom.axd/Api/Search/SearchTops?ismeng=0");
            urlMap.put("BookShelfDailyReadingUrl", recommendUrl + "Atom.axd/Api/Recommend/GetDailyReading?uid=%1$s");
            urlMap.put("DailyReadingUrl", recommendUrl + "Atom.axd/Api/Recommend/GetDailyReadingDetail?uid=%1$s");
            urlMap.put("GetIntellRecommendUrl", recommendUrl + "Atom.axd/Api/Recommend/GetIntellRecommend");
            urlMap.put("RecomToCollect", contentUrl + "Atom.axd/Api/BookList/Collect");
            urlMap.put("RecomDeleteComment", contentUrl + "Atom.axd/Api/BookListComment/Delete");
            urlMap.put("RecomMineCreatedBookList", contentUrl + "Atom.axd/Api/BookList/GetMyCreateBookList");
            // The comment list takes the book-list id, page and size as integers in that order.
            urlMap.put("RecomBookLisComments", contentUrl + "Atom.axd/Api/BookListComment/GetList?bookListId=%1$d&page=%2$d&size=%3$d");
            urlMap.put("RecomPostComment", contentUrl + "Atom.axd/Api/BookListComment/Add");
            urlMap.put("RecomCollect", contentUrl + "Atom.axd/Api/BookList/GetMyCollectBookList?page=%1$d&size=%2$d");
            // In this template the order is size, page, type. getRecomBookListUrl reorders its
            // parameters to match.
            urlMap.put("RecomBookList", contentUrl + "Atom.axd/Api/BookList/GetSquare?size=%1$d&page=%2$d&type=%3$d");
            urlMap.put("RecomFind", contentUrl + "Atom.axd/Api/BookList/GetDiscover");
            urlMap.put("RecomBookListEditConfigUrl", contentUrl + "Atom.axd/Api/BookList/GetConfig");
            urlMap.put("CreateRecomBookListUrl", contentUrl + "Atom.axd/Api/BookList/Add");
            urlMap.put("AddBookToRecomListUrl", contentUrl + "Atom.axd/Api/BookList/AddBook");
            urlMap.put("UpdateRecomBookListBasicInfoUrl", contentUrl + "Atom.axd/Api/BookList/Update");
            urlMap.put("UpdateBookInfoInRecomListUrl", contentUrl + "Atom.axd/Api/BookList/EditRecom");
            urlMap.put("RecomBookListDetailUrl", contentUrl + "Atom.axd/Api/BookList/Detail?id=%1$d&size=%2$d&page=%3$d");
            urlMap.put("CollectRecomBookListUrl", contentUrl + "Atom.axd/Api/BookList/Collect");
            urlMap.put("FavorBookInListUrl", contentUrl + "Atom.axd/Api/BookList/LikeBook");
            urlMap.put("RecomBookListReportReasonUrl", contentUrl + "Atom.axd/Api/BookList/GetReason?id=%1$d");
            urlMap.put("RecomBookListReportUrl", contentUrl + "Atom.axd/Api/BookList/ReportReason");
            urlMap.put("RecomBookListDeleteUrl", contentUrl + "Atom.axd/Api/BookList/Del");
            urlMap.put("RecomBookListDeleteBookUrl", contentUrl + "Atom.axd/Api/BookList/DelBook");
            urlMap.put("RecomBookCreatorDetailUrl", contentUrl + "Atom.axd/Api/BookList/GetHongBao?id=%1$d");
            urlMap.put("RecomBookListBasicInfoUrl", contentUrl + "Atom.axd/Api/BookList/GetBookListInfo?id=%1$d");
            urlMap.put("RecomBookListSubItemWordUrl", contentUrl + "Atom.axd/Api/BookList/GetBookInfo?id=%1$d&bookid=%2$d");
            urlMap.put("GetBookRelativeListUrl", contentUrl + "Atom.axd/Api/BookList/GetRelation");
            // Stored last; it is the address chosen for the crash page above, passed through
            // toServer only when a server base was set.
            urlMap.put("CrashUrl", crashUrl);
        }
        catch (Exception exception)
        {
            // Logging is the only handling, so callers of initUrls cannot tell whether the build
            // finished.
            QDLog.exception(exception);
        }
    }

    public static String getBaseUrl()
    {
        // Computes the API host afresh from the debug flag instead of reading urlMap. It therefore
        // ignores the "tw" region swap, the serverBase replacement and cloud overrides, applying
        // only RequestConst.toServer.
        return RequestConst.toServer(debug ? testBaseUrl : "http://api.bookapp.example/");
    }

    public static String getRecomBookListUrl(int type, int page, int size)
    {
        // The method signature takes type, page, size, but the template's order is size, page,
        // type, so the arguments are passed reversed. Example: type 1, page 2, size 20 gives
        // size=20&page=2&type=1.
        return String.format(urlMap.get("RecomBookList"), Integer.valueOf(size), Integer.valueOf(page), Integer.valueOf(type));
    }

    public static String getRecomBookCommentsUrl(long bookListId, int page, int size)
    {
        // bookListId is boxed as a Long for the %1$d slot; %d accepts Long as well as Integer.
        return String.format(urlMap.get("RecomBookLisComments"), Long.valueOf(bookListId), Integer.valueOf(page), Integer.valueOf(size));
    }

    public static String getRecomMineCreatedBookListUrl()
    {
        return urlMap.get("RecomMineCreatedBookList");
    }

    public static String getRecomCollectUrl(int page, int size)
    {
        // The page and size fill the two %d slots in the same order as the parameters.
        return String.format(urlMap.get("RecomCollect"), Integer.valueOf(page), Integer.valueOf(size));
    }

    public static String getRecomToCollectUrl()
    {
        return urlMap.get("RecomToCollect");
    }

    public static String getRecomPostCommentUrl()
    {
        return urlMap.get("RecomPostComment");
    }

    public static String getRecomDeleteCommentUrl()
    {
        return urlMap.get("RecomDeleteComment");
    }

    public static String getUploadSettingUrl()
    {
        return urlMap.get("UploadSettingUrl");
    }

    public static String getRecomFindUrl()
    {
        return urlMap.get("RecomFind");
    }

    public static String getUploadCrashUrl()
    {
        return urlMap.get("UploadCrashUrl");
    }

    public static String getChapterContentUrl(int bookId, int chapterId)
    {
        // A chapterId of exactly -10000 selects the API-host template, and any other value,
        // including 0 or other negatives, uses the content host. Example: bookId 7 and chapterId
        // 12 give GetContent?BookId=7&ChapterId=12 on the content host.
        return chapterId == -10000 ? String.format(urlMap.get("ChapterContentUrlOld"), Integer.valueOf(bookId), Integer.valueOf(chapterId))
                : String.format(urlMap.get("ChapterContentUrl"), Integer.valueOf(bookId), Integer.valueOf(chapterId));
    }

    public static String getVipChapterContentUrl(int bookId, int chapterId)
    {
        // The third slot, i, is filled with the device id from AppConfig at call time, so the URL
        // changes if that id changes.
        return String.format(urlMap.get("VipChapterContentUrl"), Integer.valueOf(bookId), Integer.valueOf(chapterId), AppConfig.getInstance().getDeviceId());
    }

    public static String getVipPriceUrl()
    {
        return urlMap.get("VipPriceUrl");
    }

    public static String getSyncBookShelfUrl()
    {
        return urlMap.get("SyncBookShelfUrl");
    }

    public static String getMsgListUrl()
    {
        return urlMap.get("MsgListUrl");
    }

    public static String getAddReceiveMsgUrl()
    {
        return urlMap.get("AddReceiveMsgUrl");
    }

    public static String getPushHostUrl()
    {
        return urlMap.get("PushHostUrl");
    }

    public static String getChageMainUrl()
    {
        return urlMap.get("ChageMainUrl");
    }

    public static String getReChargePriceListUrl(int chargeType)
    {
        // The charge type is appended as a query, not formatted into a template. Example:
        // chargeType 2 yields a URL ending TradeList.ashx?chargeType=2.
        return urlMap.get("ReChagePriceListUrl") + "?chargeType=" + chargeType;
    }

    public static String getAlipayRechargeOrderUrl(String subject, String body, String totalFee)
    {
        // The three values are inserted as given, with no URL encoding, into the subject, body and
        // total_fee slots.
        return String.format(urlMap.get("AlipayRechargeOrderUrl"), subject, body, totalFee);
    }

    public static String getAlipayRechargeOrderByHtmlUrl(String id, String amount)
    {
        // The last two slots are always filled with the fixed strings "30" and "t", so callers
        // supply only id and amount.
        return String.format(urlMap.get("AlipayRechargeOrderByHtmlUrl"), id, amount, "30", "t");
    }

    public static String getMobileMsgChargeChannelUrl()
    {
        return urlMap.get("MobileMsgChargeChannelUrl");
    }

    public static String getMobileMsgChargeOrderYiDongUrl(String amount, String goodsId, String mobileId)
    {
        // The argument order matches the template: amount into a, then goodsId, then mobileid.
        return String.format(urlMap.get("MobileMsgChargeOrderYiDongUrl"), amount, goodsId, mobileId);
    }

    public static String getMobileMsgChargeOrderYiDongRdoUrl()
    {
        return urlMap.get("MobileMsgChargeOrderYiDongRDOUrl");
    }

    public static String getMobileMsgChargeOrderWoPlusUrl()
    {
        return urlMap.get("MobileMsgChargeOrderWoPlusUrl");
    }

    public static String getMobileMsgChargeResultWoPlusUrl()
    {
        return urlMap.get("MobileMsgChargeResultWoPlusUrl");
    }

    public static String getMobileMsgChargeOrderDianXinUrl(String amount, String appType, String serviceId)
    {
        // The values are inserted unencoded into the a, apptype and serviceId slots, in that
        // order.
        return String.format(urlMap.get("MobileMsgChargeOrderDianXinUrl"), amount, appType, serviceId);
    }

    public static String getPayPalChargeProductsUrl()
    {
        return urlMap.get("PayPalChargeProductsUrl");
    }

    public static String getPayPalChargeOrderUrl(String goodsId)
    {
        // The second slot, a, is always the fixed string "c".
        return String.format(urlMap.get("PayPalChargeOrderUrl"), goodsId, "c");
    }

    public static String getMobileCardChargeOrderGoodsUrl()
    {
        return urlMap.get("MobileCardChargeOrderGoodsUrl");
    }

    public static String getMobileCardChargeOrderUrl()
    {
        return urlMap.get("MobileCardChargeOrderUrl");
    }

    public static String getWeiXinGoodsListUrl()
    {
        return urlMap.get("GetWeiXinGoodsListUrl");
    }

    public static String getWeiXinOrderUrl()
    {
        return urlMap.get("GetWeiXinOrderUrl");
    }

    public static String getTenPayGoodsListUrl()
    {
        return urlMap.get("GetTenPayGoodsListUrl");
    }

    public static String getTenPayWapOrderUrl()
    {
        return urlMap.get("GetTenPayWapOrderUrl");
    }

    public static String getWalletPayListUrl()
    {
        return urlMap.get("GetWalletpayPayListUrl");
    }

    public static String getWalletSdkPayUrl()
    {
        return urlMap.get("GetWalletSDKPayUrl");
    }

    public static String getApkUpdateUrl(String isAutoCheck)
    {
        // The flag goes in as a string, so any text the caller passes appears verbatim in
        // IsAutoCheck.
        return String.format(urlMap.get("APKUpdateUrl"), isAutoCheck);
    }

    public static String getUserCenterUrl()
    {
        return urlMap.get("UserCenterUrl");
    }

    public static String getSetHeadImageUrl()
    {
        return urlMap.get("SetHeadImageUrl");
    }

    public static String getCloudConfigUrl()
    {
        // This logs at error level on every call, not just on failure.
        QDLog.e("getCloudConfig");
        return urlMap.get("CloudConfig");
    }

    public static String getCoverImageUrl(int bookId, boolean highDefinition)
    {
        // The result always comes from getHdCoverImageUrl, so it carries the cached size query
        // when one is known.
        return getHdCoverImageUrl(bookId);
    }

    public static String getDefaultCoverImageUrl(int bookId)
    {
        // This is the same as getCoverImageUrl with false, which also ends in getHdCoverImageUrl.
        return getCoverImageUrl(bookId, false);
    }

    public static String getShareCoverImageUrl(int bookId)
    {
        // Share covers use a fixed size of 150 instead of the device cover size.
        String url = urlMap.get("HDCoverImageUrl");
        QDLog.d("getShareCoverImageUrl bookId=" + bookId + "&size=150");
        // The size is appended before formatting, so bookId 42 gives GetCover?bookId=42&size=150.
        // A missing template gives "" rather than an exception.
        if (url != null)
            url = url + "&size=150";
        return url == null ? "" : String.format(url, Integer.valueOf(bookId));
    }

    public static String getHdCoverImageUrl(int bookId)
    {
        String url = urlMap.get("HDCoverImageUrl");
        // The size is looked up on the first call and kept in the static field. If
        // DensityUtil.getCoverSize() itself returns -1, it is asked again on the next call.
        if (coverImageSize == -1)
            coverImageSize = DensityUtil.getCoverSize();
        QDLog.d("getHDCoverImageUrl bookId=" + bookId + "&size=" + coverImageSize);
        // Without a known size, the size query is left off and the server receives only the book
        // id. Example: size 300 and bookId 42 give GetCover?bookId=42&size=300.
        if (url != null && coverImageSize != -1)
            url = url + "&size=" + coverImageSize;
        // After the size is appended, the book id is still the template's only placeholder. A
        // missing template returns "" instead of throwing.
        return url == null ? "" : String.format(url, Integer.valueOf(bookId));
    }

    public static String getBookStoreCategoryUrl(int siteId)
    {
        // The siteId is boxed and printed in decimal through %1$s.
        return String.format(urlMap.get("BookStoreCategory"), Integer.valueOf(siteId));
    }

    public static String getBookStoreRankingListUrl(int siteId)
    {
        return String.format(urlMap.get("BookStoreRankingList"), Integer.valueOf(siteId));
    }

    public static String getSendSmsCodeUrl(long riskLogId)
    {
        // The Long fits the %1$d placeholder; passing a String here would throw.
        return String.format(urlMap.get("SendSMSCodeUrl"), Long.valueOf(riskLogId));
    }

    public static String getCheckSmsCodeUrl(long riskLogId, String code)
    {
        // The risk-log id goes into the %d slot and the code into the %s slot, unencoded.
        return String.format(urlMap.get("CheckSMSCodeUrl"), Long.valueOf(riskLogId), code);
    }

    public static String getBookStoreRankingBookUrl(int topId, int pageIndex)
    {
        // topId and pageIndex fill the two %s slots in the order the parameters are declared.
        return String.format(urlMap.get("BookStoreRankingBook"), Integer.valueOf(topId), Integer.valueOf(pageIndex));
    }

    public static String getBookStoreSanJiangListUrl(int groupId, int pageIndex)
    {
        return String.format(urlMap.get("getBookStoreSanJiangListUrl"), Integer.valueOf(groupId), Integer.valueOf(pageIndex));
    }

    public static String getBookStoreSpecialTopicListUrl(int pageSize, int pageIndex, int siteId)
    {
        // The argument order pageSize, pageIndex, siteId matches the three %d slots of this
        // template.
        return String.format(urlMap.get("getBookStoreSpecialTopicListUrl"), Integer.valueOf(pageSize), Integer.valueOf(pageIndex), Integer.valueOf(siteId));
    }

    public static String getWeeklyRecommendUrl(String userId, int siteId)
    {
        // The userId string goes in unencoded, followed by siteId as an integer.
        return String.format(urlMap.get("GetWeeklyRecommend"), userId, Integer.valueOf(siteId));
    }

    public static String getLocalNotifyInfoUrl(String id, String extra)
    {
        // The id is prefixed with "LocalNotify_" unless it already starts with it, so "7" and
        // "LocalNotify_7" both give id=LocalNotify_7. A null id throws a NullPointerException.
        return String.format(urlMap.get("GetLocalNotifyInfo"), !id.startsWith("LocalNotify_") ? "LocalNotify_" + id : id, extra);
    }

    public static String getBookStoreCompletedUrl(int siteId)
    {
        return String.format(urlMap.get("BookStoreCompleted"), Integer.valueOf(siteId));
    }

    public static String getUrlR1()
    {
        return urlMap.get("UrlR1");
    }

    public static String getUrlR2()
    {
        return urlMap.get("UrlR2");
    }

    public static String getSelfLoginValidateUrl()
    {
        return urlMap.get("SelfLoginValidataUrl");
    }

    public static String getInteractionDataUrl(long bookId)
    {
        // The template is chosen from the login state at call time: the logged-in variant when
        // QDUserManager reports a user, the anonymous one otherwise. Both take only the book id.
        return String.format(QDUserManager.getInstance().isLoggedIn() ? urlMap.get("InteractionDataUrlLogined")
                : urlMap.get("InteractionDataUrl"), Long.valueOf(bookId));
    }

    public static String getInteractionCommentsHeaderUrl()
    {
        return urlMap.get("InteractionCommentsHeaderUrl");
    }

    public static String getInteractionCommentsListUrl(int bookId, int pageIndex, int bestType, int reviewId)
    {
        // Four integers fill bookid, pageindex, bestType and reviewId; reviewType stays fixed
        // inside the template.
        return String.format(urlMap.get("InteractionCommentsListUrl"), Integer.valueOf(bookId), Integer.valueOf(pageIndex), Integer.valueOf(bestType), Integer.valueOf(reviewId));
    }

    public static String getInteractionCommentsListUrlWithPageSize(int bookId, int pageIndex, int pageSize, int bestType, int reviewId)
    {
        // This is the same call as above, with pageSize placed third, between pageIndex and
        // bestType.
        return String.format(urlMap.get("InteractionCommentsListUrlWithPageSize"), Integer.valueOf(bookId), Integer.valueOf(pageIndex), Integer.valueOf(pageSize), Integer.valueOf(bestType), Integer.valueOf(reviewId));
    }

    public static String getInteractionCommentDetailUrl(int reviewId, int pageIndex, int lastPostId)
    {
        // reviewId, pageIndex and lastPostId fill the three reply-list slots in that order.
        return String.format(urlMap.get("InteractionCommentDetail"), Integer.valueOf(reviewId), Integer.valueOf(pageIndex), Integer.valueOf(lastPostId));
    }

    public static String getInteractionSendCommentUrl()
    {
        return urlMap.get("InteractionSendComment");
    }

    public static String getInteractionReplyCommentUrl()
    {
        return urlMap.get("InteractionReplyComment");
    }

    public static String getInteractionMonthTicketUrl()
    {
        return urlMap.get("InteractionMonthTicketData");
    }

    public static String getInteractionTuijianTicketUrl()
    {
        return urlMap.get("InteractionTuijianTicketData");
    }

    public static String getInteractionDaShangUrl()
    {
        return urlMap.get("InteractionDaShangData");
    }

    public static String getInteractionVoteMonthTicketUrl()
    {
        return urlMap.get("InteractionVoteMonthTicket");
    }

    public static String getInteractionVoteTuijianTicketUrl()
    {
        return urlMap.get("InteractionVoteTuijianTicket");
    }

    public static String getInteractionVoteDaShangUrl()
    {
        return urlMap.get("InteractionVoteDaShang");
    }

    public static String getBookInfoUrl(int bookId)
    {
        // The preview=1 value is fixed in the template; getBookDetailUrl lets the caller choose it
        // instead.
        return String.format(urlMap.get("BookInfoUrl"), Integer.valueOf(bookId));
    }

    public static String getChapterListUrl(int bookId, long timeStamp, int requestSource, String md5Signature)
    {
        // The four values fill BookId, timeStamp, requestSource and md5Signature in that order,
        // with the signature inserted unencoded.
        return String.format(urlMap.get("ChapterListUrl"), Integer.valueOf(bookId), Long.valueOf(timeStamp), Integer.valueOf(requestSource), md5Signature);
    }

    public static String getUserFeedbackBugUrl()
    {
        return urlMap.get("userFeadbackBugUrl");
    }

    public static String getUserExperienceValueUrl(long userId, long activityId)
    {
        // The width-one %1s and %2s take the two Longs in order, so userId 55 and activityId 9
        // give userId=55&activityid=9.
        return String.format(urlMap.get("UserExperenceValue"), Long.valueOf(userId), Long.valueOf(activityId));
    }

    public static String getBookLastpageUrl(int bookId)
    {
        return String.format(urlMap.get("BookLastpageUrl"), Integer.valueOf(bookId));
    }

    public static String getBookAdUrl(int bookId, String adPosition)
    {
        // adPosition comes first and bookId second, matching adpos=%1$s and bookid=%2$d. The book
        // id must stay an integer type for %d.
        return String.format(urlMap.get("GetBookAd"), adPosition, Integer.valueOf(bookId));
    }

    public static String getLastpageShuHuangThreeUrl(int type, int bookId)
    {
        // type and bookId fill the recommend-host template in that order.
        return String.format(urlMap.get("LastpageShuHuangThreeUrl"), Integer.valueOf(type), Integer.valueOf(bookId));
    }

    public static String getLastpageShuHuangTwoUrl(int type, int bookId)
    {
        return String.format(urlMap.get("LastpageShuHuangTwoUrl"), Integer.valueOf(type), Integer.valueOf(bookId));
    }

    public static String getDailyReadingUrl(long userId)
    {
        // The user id fills the single %1$s slot as a decimal Long.
        return String.format(urlMap.get("DailyReadingUrl"), Long.valueOf(userId));
    }

    public static String getEditBookInfoUrl()
    {
        // Formatting with no arguments returns the template unchanged while it holds no format
        // specifiers. A "%" sequence put there by a cloud override would make this throw.
        return String.format(urlMap.get("EditBookInfoUrl"));
    }

    public static String getChapterSetUrl()
    {
        return urlMap.get("ChapterSetUrl");
    }

    public static String getChapterCancelUrl()
    {
        return urlMap.get("ChapterCancelUrl");
    }

    public static String getPreloadBookUrl(int gender)
    {
        // Gender 0 maps to "f" and any other value to "m", so 2 and -1 both give gender=m.
        return String.format(urlMap.get("PreloadBookUrl"), gender == 0 ? "f" : "m");
    }

    public static String getSearchTopsUrl()
    {
        return urlMap.get("SearchTopsUrl");
    }

    public static String getSearchRecommendBooksUrl()
    {
        return urlMap.get("SearchRecommendBooksUrl");
    }

    public static String getBookStoreSearchUrl(String query)
    {
        // The query string lands after "?" exactly as passed, so callers must encode it
        // themselves.
        return String.format(urlMap.get("BookStoreSearchUrl"), query);
    }

    public static String getSubmitFeedBackUrl(String ajaxMethod)
    {
        // The ajax method name is inserted unencoded into the feedback endpoint.
        return String.format(urlMap.get("SubmitFeedBackUrl"), ajaxMethod);
    }

    public static String getSubmitFeedBackHistoryUrl(String ajaxMethod, String mid, String page, String pageSize)
    {
        // Four strings fill ajaxmethod, mid, pg and pz in that order.
        return String.format(urlMap.get("SubmitFeedBackHistoryUrl"), ajaxMethod, mid, page, pageSize);
    }

    public static String getSubmitFeedBackFormUrl(String ajaxMethod, String rid)
    {
        // The ajax method and rid strings fill the feedback form template in that order.
        return String.format(urlMap.get("SubmitFeedBackFormUrl"), ajaxMethod, rid);
    }

    public static String getBookStoreAddReviewUrl()
    {
        return urlMap.get("BookStoreAddReviewUrl");
    }

    public static String getAcsServiceUrl()
    {
        return urlMap.get("ACSServiceUrl");
    }

    public static String getFeedbackIconUrl()
    {
        return urlMap.get("FeadbackIconUrl");
    }

    public static String getPwdLoginUrl()
    {
        return urlMap.get("PWDLoginUrl");
    }

    public static String getEkeyEcardLoginUrl()
    {
        return urlMap.get("EkeyEcardLoginUrl");
    }

    public static String getImgLoginUrl()
    {
        return urlMap.get("ImgLoginUrl");
    }

    public static String getSmsVerifyUrl()
    {
        return urlMap.get("SmsVerifyUrl");
    }

    public static String getSmsLoginUrl()
    {
        return urlMap.get("SmsLoginUrl");
    }

    public static String getSmsCountryListUrl()
    {
        return urlMap.get("SmsCountryListUrl");
    }

    public static String getRegistSmsVerifyUrl()
    {
        return urlMap.get("RegistSmsVerifyUrl");
    }

    public static String getRegistNeedVerifyUrl()
    {
        return urlMap.get("RegistNeedVerifyUrl");
    }

    public static String getRegistResendEmailUrl()
    {
        return urlMap.get("RegistResendEmailUrl");
    }

    public static String getRegistUrl()
    {
        return urlMap.get("RegistUrl");
    }

    public static String getAutoLoginUrl()
    {
        return urlMap.get("AutoLoginUrl");
    }

    public static String getUpdateNoticeUrl(int bookId)
    {
        // The returned template has no placeholder, so the URL is the same for every bookId.
        return urlMap.get("UpdateNoticeUrl");
    }

    public static String getAddUpdateNoticeUrl()
    {
        // As with getEditBookInfoUrl, this template is returned unchanged while it holds no format
        // specifiers.
        return String.format(urlMap.get("addUpdateNoticeUrl"));
    }

    public static String getDelUpdateNoticeUrl()
    {
        return String.format(urlMap.get("delUpdateNoticeUrl"));
    }

    public static String getAddBookMarkUrl()
    {
        return urlMap.get("AddBookMarkUrl");
    }

    public static String getUpdateBookMarkUrl()
    {
        return urlMap.get("UpdateBookMarkUrl");
    }

    public static String getRegisterAndChargeProtocolUrl()
    {
        return urlMap.get("RegisterAndChargeProtocol");
    }

    public static String getAutoBuyUrl()
    {
        return urlMap.get("AutoBuyUrl");
    }

    public static String getUpDateListUrl()
    {
        return urlMap.get("UpDateListUrl");
    }

    public static String getUnBuyChapterListUrl()
    {
        return urlMap.get("GetUnBuyChapterList");
    }

    public static String getBuyVipChapterUrl()
    {
        return urlMap.get("BuyVipChapter");
    }

    public static String getBookUnitListUrl()
    {
        return urlMap.get("BookUnitList");
    }

    public static String getBuyBookUnitUrl()
    {
        return urlMap.get("BuyBookUnit");
    }

    public static String getUserLevelUrl()
    {
        // This is formatted with no arguments, so the template comes back as it is, like the other
        // argument-free String.format calls.
        return String.format(urlMap.get("UserLevelUrl"));
    }

    public static String getUserScoreLevelUrl()
    {
        return String.format(urlMap.get("UserScoreLevelUrl"));
    }

    public static String getUserMonthTicketUrl()
    {
        return urlMap.get("GetUserMonthTicketUrl");
    }

    public static String getUserRecommendTicketUrl()
    {
        return urlMap.get("GetUserRecommendTicketUrl");
    }

    public static String getBookDetailUrl(int bookId, int preview)
    {
        // The caller chooses both the book id and the preview value, unlike getBookInfoUrl, where
        // preview is fixed at 1.
        return String.format(urlMap.get("GetBookDetailUrl"), Integer.valueOf(bookId), Integer.valueOf(preview));
    }

    public static String getBookRecommendationUrl()
    {
        return urlMap.get("GetBookRecommendationUrl");
    }

    public static String getBookRelativeListUrl()
    {
        return urlMap.get("GetBookRelativeListUrl");
    }

    public static String getBookCommonHonorsUrl()
    {
        return urlMap.get("GetBookCommonHonorsUrl");
    }

    public static String getBookHonorCountUrl()
    {
        return urlMap.get("GetBookHonorCountUrl");
    }

    public static String getUserTaskListUrl()
    {
        return urlMap.get("GetUserTaskListlUrl");
    }

    public static String getUserTaskDetailUrl(int mid, int id)
    {
        // mid and id fill the task detail slots in that order.
        return String.format(urlMap.get("GetUserTaskDetailUrl"), Integer.valueOf(mid), Integer.valueOf(id));
    }

    public static String getUnitChapterUrl()
    {
        return urlMap.get("GetUnitChapter");
    }

    public static String getAddRewardsUrl()
    {
        return urlMap.get("AddRewards");
    }

    public static String getFreeReadDayPloyUrl()
    {
        return urlMap.get("getFreeReadDayPloy");
    }

    public static String getFansListUrl(int pageIndex, int bookId, int pageSize)
    {
        // Arguments go in the width-one %1s %2s %3s order: pageIndex, bookId, pageSize.
        return String.format(urlMap.get("GetFansListUrl"), Integer.valueOf(pageIndex), Integer.valueOf(bookId), Integer.valueOf(pageSize));
    }

    public static String getBookFansFamesUrl(int bookId)
    {
        return String.format(urlMap.get("GetBookFansFames"), Integer.valueOf(bookId));
    }

    public static String getUserBookFansValueUrl(long userId, int bookId)
    {
        // userId and bookId are taken in order by the width-one specifiers, so any number of
        // digits prints in full.
        return String.format(urlMap.get("GetUserBookFansValue"), Long.valueOf(userId), Integer.valueOf(bookId));
    }

    public static String getRelatedBooksUrl(int bookId)
    {
        return String.format(urlMap.get("GetRelatedBooksUrl"), Integer.valueOf(bookId));
    }

    public static String getAuthorBooksUrl(int bookId)
    {
        return String.format(urlMap.get("GetAuthorBooksUrl"), Integer.valueOf(bookId));
    }

    public static String getRecommendDetailUrl(int groupId, int channelId)
    {
        // groupId fills groupId and channelId fills channelId, both through %s.
        return String.format(urlMap.get("GetRecommendDetailUrl"), Integer.valueOf(groupId), Integer.valueOf(channelId));
    }

    public static String getBookDetailQrImgUrl(int bookId)
    {
        return String.format(urlMap.get("GetBookDetailQRImgUrl"), Integer.valueOf(bookId));
    }

    public static String getHelpCentreUrl()
    {
        return urlMap.get("HelpCentetUrl");
    }

    public static String getAutoBuyHelpUrl()
    {
        return urlMap.get("AutoBuyHelpUrl");
    }

    public static String getActivationCodeUrl()
    {
        return urlMap.get("ActivationCodeUrl");
    }

    public static String getBadgeUrl()
    {
        return urlMap.get("BadgeUrl");
    }

    public static String getHelpFszUrl()
    {
        return urlMap.get("HelpFSZUrl");
    }

    public static String getShareLinkUrl(int shareType, int bookId, int titleType, int contentType, long userId, String nameText, String descText)
    {
        String template = urlMap.get("getShareLink");
        // Null texts become "" first, so the encoding and formatting below never see null.
        String name;
        if (nameText == null)
            name = "";
        else
            name = nameText;
        String desc;
        if (descText == null)
            desc = "";
        else
            desc = descText;
        // URLEncoder.encode(String) uses the platform default charset and turns spaces into "+",
        // so "My Book" becomes "My+Book".
        String encodedName = name != null ? URLEncoder.encode(name) : name;
        String encodedDesc = desc != null ? URLEncoder.encode(desc) : desc;
        // The user id fills the fifth slot as a Long, and the encoded name and description take
        // the last two.
        return String.format(template, Integer.valueOf(shareType), Integer.valueOf(bookId), Integer.valueOf(titleType), Integer.valueOf(contentType), Long.valueOf(userId), encodedName, encodedDesc);
    }

    public static String getModifyNickNameUrl()
    {
        return urlMap.get("ModifyNickNameUrl");
    }

    public static String getForgetPassWordUrl()
    {
        return urlMap.get("ForgetPassWordUrl");
    }

    public static String getH5GameUrl()
    {
        return urlMap.get("GetH5GameUrl");
    }

    public static String getH5GameDebugUrl()
    {
        return urlMap.get("GetH5GameUrlDebug");
    }

    public static String getIntellRecommendUrl()
    {
        return urlMap.get("GetIntellRecommendUrl");
    }

    public static String getVipChapterListUrl()
    {
        return urlMap.get("GetVipChapterlist");
    }

    public static String getUserCheckInUrl()
    {
        return urlMap.get("GetUserCheckInUrl");
    }

    public static String getUserCheckInStatusUrl()
    {
        return urlMap.get("GetUserCheckInStatus");
    }

    public static String getExcuteUserCheckInUrl()
    {
        return urlMap.get("ExcuteUserCheckIn");
    }

    public static String getUserBalanceUrl()
    {
        return urlMap.get("GetUserBalanceUrl");
    }

    public static String getShortUrl(String url)
    {
        // The whole target URL is encoded into one query value, so ":" and "/" become %3A and %2F.
        // A null url throws a NullPointerException.
        return String.format(urlMap.get("GetShortUrl"), URLEncoder.encode(url));
    }

    public static String getMregisterPactUrl()
    {
        return urlMap.get("GetMregisterPactUrl");
    }

    public static String getGratitudeUrl()
    {
        return urlMap.get("GetGratitude");
    }

    public static String getFreeListUrl(String siteId)
    {
        // siteId is a string here and goes in as given; getBookStoreListUrl(int, int) boxes an int
        // into the same kind of slot.
        return String.format(urlMap.get("GetFreeListUrl"), siteId);
    }

    public static String getBookStoreListUrl(String siteId)
    {
        return String.format(urlMap.get("GetBookStoreListUrl"), siteId);
    }

    public static String getDiscoverListUrl(String siteId)
    {
        return String.format(urlMap.get("GetDiscoverListUrl"), siteId);
    }

    public static String getHongBaoConfInfoUrl()
    {
        return urlMap.get("GetHongBaoConfInfoUrl");
    }

    public static String getSendHongBaoUrl()
    {
        return urlMap.get("SendHongBaoUrl");
    }

    public static String getCheckIsHaveHongBaoUrl()
    {
        return urlMap.get("CheckIsHaveHongBao");
    }

    public static String getUseHongBaoUrl()
    {
        return urlMap.get("UseHongBao");
    }

    public static String getAddDonateUseHongBaoUrl()
    {
        return urlMap.get("AddDonateUseHongBao");
    }

    public static String getHongBaoUuidUrl()
    {
        return urlMap.get("GetHongBaoUUIDUrl");
    }

    public static String getHongBaoReportUrl()
    {
        return urlMap.get("GetHongBaoReportUrl");
    }

    public static String getDiscussAreaUserPowerTypeUrl(int bookId, long userId)
    {
        // Both numbers are turned into decimal strings before filling the two %s slots.
        return String.format(urlMap.get("GetDiscussAreaUserPowerTypeUrl"), String.valueOf(bookId), String.valueOf(userId));
    }

    public static String getReportReasonUrl()
    {
        return urlMap.get("GetReportReasonUrl");
    }

    public static String getGameTaskListUrl(int page, int limit, int version)
    {
        // page, limit and version fill the three %d slots of the game task list in that order.
        return String.format(urlMap.get("Gametasklist"), Integer.valueOf(page), Integer.valueOf(limit), Integer.valueOf(version));
    }

    public static String getGameTaskDetailUrl(int bagId)
    {
        return String.format(urlMap.get("Gametaskdetail"), Integer.valueOf(bagId));
    }

    public static String getGameDoTaskUrl(int bagId, int type, String taskId)
    {
        // The task id is the only string slot; bag id and type must be integers for their %d
        // slots.
        return String.format(urlMap.get("Gamedotask"), Integer.valueOf(bagId), Integer.valueOf(type), taskId);
    }

    public static String getWeixinLoginAccessTokenUrl(String appId, String secret, String code)
    {
        // The app id, secret and code go unencoded into the token template, which initUrls had
        // already passed through toServer.
        return String.format(urlMap.get("WeixinLoginAccessToken"), appId, secret, code);
    }

    public static String getWeixinLoginUrl()
    {
        return urlMap.get("WeixinLogin");
    }

    public static String getHongBaoChatConfUrl()
    {
        return urlMap.get("GetHongBaoChatConf");
    }

    public static String getHongBaoChatListUrl(String bookId, String type, String pageIndex, String pageSize, String timeSpan)
    {
        // All five values are strings and go in the order of the chat list template: book, type,
        // page index, page size, time span.
        return String.format(urlMap.get("HongBaoChatList"), bookId, type, pageIndex, pageSize, timeSpan);
    }

    public static String getDiscussAreaAdminListUrl(String bookId)
    {
        // The book id string goes in unencoded.
        return String.format(urlMap.get("GetDiscussAreaAdminList"), bookId);
    }

    public static String getSetDiscussAreaAdminUrl()
    {
        return urlMap.get("SetDiscussAreaAdmin");
    }

    public static String getDiscussAreaFansListUrl()
    {
        return urlMap.get("GetDiscussAreaFansList");
    }

    public static String getSetDiscussAreaFansLevelUrl()
    {
        return urlMap.get("SetDiscussAreaFansLevel");
    }

    public static String getHongBaoChatSendMessageUrl()
    {
        return urlMap.get("HongBaoChatSendMessage");
    }

    public static String getHongBaoByIdUrl()
    {
        return urlMap.get("GetHongBaoByID");
    }

    public static String getHongbaoAppSendUrl()
    {
        // A non-null URL from the cloud config is returned as it is, including an empty one. Only
        // null falls back to the table entry.
        String url = CloudConfig.getInstance().getHongbaoAppSendUrl();
        return url == null ? urlMap.get("HongbaoAppSend") : url;
    }

    // A template from the cloud config wins; a bad one falls back to the built-in URL.
    public static String getHongBaoResultUrl(String fromType, String hongBaoId, String pieceId, String bookId, String moneyType)
    {
        String template = CloudConfig.getInstance().getHongBaoResultUrl();
        if (template != null)
        {
            try
            {
                // The cloud template receives the same five arguments in the same order as the
                // built-in template. A template whose specifiers do not fit them throws a format
                // exception, which is caught here.
                return String.format(template, fromType, hongBaoId, pieceId, bookId, moneyType);
            }
            catch (Exception exception)
            {
                QDLog.exception(exception);
            }
        }
        // When there is no cloud template, or the cloud template failed, the built-in one is used.
        // That call is not guarded, so a missing table entry throws a NullPointerException.
        return String.format(urlMap.get("HongBaoResult"), fromType, hongBaoId, pieceId, bookId, moneyType);
    }

    public static String getHongBaoDetailUrl(String hongBaoId, String pieceId, String bookId)
    {
        // This works like getHongBaoResultUrl but with three arguments, hongBaoId, pieceId and
        // bookId, used for both the cloud template and the built-in one.
        String template = CloudConfig.getInstance().getHongBaoDetailUrl();
        if (template != null)
        {
            try
            {
                return String.format(template, hongBaoId, pieceId, bookId);
            }
            catch (Exception exception)
            {
                QDLog.exception(exception);
            }
        }
        return String.format(urlMap.get("HongBaoDetail"), hongBaoId, pieceId, bookId);
    }

    public static String getTopListUrl()
    {
        return urlMap.get("GetTopListUrl");
    }

    public static String getHongBaoSquareUrl()
    {
        return urlMap.get("HongBaoSquareUrl");
    }

    public static String getBookDiscountUrl()
    {
        return urlMap.get("GetBookDiscount");
    }

    public static String getSafeCenterUrl()
    {
        return urlMap.get("GetSafeCenterUrl");
    }

    public static String getQqLoginUrl()
    {
        return urlMap.get("QQLoginUrl");
    }

    public static String getBookDetailCategoryImageUrl(String category)
    {
        // The category string becomes part of the image file name.
        return String.format(urlMap.get("BookDetailCategoryImageUrl"), category);
    }

    public static String getAutoCompleteUrl()
    {
        return urlMap.get("AutoComplete");
    }

    public static String getAuthorInfoUrl()
    {
        return urlMap.get("GetAuthorInfo");
    }

    public static String getStatisticsDailyReadingUrl()
    {
        return urlMap.get("StatisticsDailyReading");
    }

    public static String getNewTaskRewardUrl()
    {
        return urlMap.get("GetNewTaskRewardUrl");
    }

    public static String getFanFestivalUrl(String adPosition, int bookId)
    {
        // This reads the FanFestival key, which initUrls filled with the same template as
        // GetBookAd, so the argument order is the same.
        return String.format(urlMap.get("FanFestival"), adPosition, Integer.valueOf(bookId));
    }

    public static String getShareSuccessAddStatusUrl()
    {
        return urlMap.get("ShareSuccessAddStatusUrl");
    }

    public static String getNonAnonyUrl()
    {
        return urlMap.get("GetNonAnony");
    }

    public static String getCePingTuanUrl()
    {
        return urlMap.get("CePingTuanUrl");
    }

    public static String getRecomBookListEditConfigUrl()
    {
        return urlMap.get("RecomBookListEditConfigUrl");
    }

    public static String getCreateRecomBookListUrl()
    {
        return urlMap.get("CreateRecomBookListUrl");
    }

    public static String getAddBookToRecomListUrl()
    {
        return urlMap.get("AddBookToRecomListUrl");
    }

    public static String getUpdateRecomBookListBasicInfoUrl()
    {
        return urlMap.get("UpdateRecomBookListBasicInfoUrl");
    }

    public static String getUpdateBookInfoInRecomListUrl()
    {
        return urlMap.get("UpdateBookInfoInRecomListUrl");
    }

    public static String getRecomBookListDetailUrl(int id, int size, int page)
    {
        // id, size and page fill the detail template's three %d slots in the order of the
        // parameters.
        return String.format(urlMap.get("RecomBookListDetailUrl"), Integer.valueOf(id), Integer.valueOf(size), Integer.valueOf(page));
    }

    public static String getCollectRecomBookListUrl()
    {
        return urlMap.get("CollectRecomBookListUrl");
    }

    public static String getFavorBookInListUrl()
    {
        return urlMap.get("FavorBookInListUrl");
    }

    public static String getRecomBookListReportReasonUrl(int id)
    {
        // The list id is boxed as an Integer for the %1$d slot.
        return String.format(urlMap.get("RecomBookListReportReasonUrl"), Integer.valueOf(id));
    }

    public static String getRecomBookListReportUrl()
    {
        return urlMap.get("RecomBookListReportUrl");
    }

    public static String getRecomBookListDeleteUrl()
    {
        return urlMap.get("RecomBookListDeleteUrl");
    }

    public static String getRecomBookListDeleteBookUrl()
    {
        return urlMap.get("RecomBookListDeleteBookUrl");
    }

    public static String getRecomBookListBasicInfoUrl(int id)
    {
        return String.format(urlMap.get("RecomBookListBasicInfoUrl"), Integer.valueOf(id));
    }

    public static String getRecomBookListSubItemWordUrl(int id, int bookId)
    {
        // The list id comes first and the book id second, both integers.
        return String.format(urlMap.get("RecomBookListSubItemWordUrl"), Integer.valueOf(id), Integer.valueOf(bookId));
    }

    public static String getBookStoreListUrl(int siteId, int page)
    {
        // This is an overload of the String version on the same key. The boxed siteId prints in
        // decimal through %1$s.
        return String.format(urlMap.get("GetBookStoreListUrl"), Integer.valueOf(siteId), Integer.valueOf(page));
    }

    public static String getCrashUrl()
    {
        return urlMap.get("CrashUrl");
    }

    public static String getActionUrl(String ajaxMethod)
    {
        // Returns the same URL as getSubmitFeedBackUrl for the same ajax method.
        return getSubmitFeedBackUrl(ajaxMethod);
    }

    public static String getActionUrlWithId(String ajaxMethod, String rid)
    {
        // Returns the same URL as getSubmitFeedBackFormUrl.
        return getSubmitFeedBackFormUrl(ajaxMethod, rid);
    }

    public static String getPostReviewUrl()
    {
        // Reads the same key as getUserFeedbackBugUrl, so the two return the same URL.
        return urlMap.get("userFeadbackBugUrl");
    }

    public static String getAgreementUrl()
    {
        return urlMap.get("ServerAgreementUrl");
    }

    public static String getBalanceUrl()
    {
        // The aliases from here on delegate to other getters, so each shares its target's key and
        // its null behaviour.
        return getUserBalanceUrl();
    }

    public static String getMonthTicketUrl()
    {
        return getUserMonthTicketUrl();
    }

    public static String getReadTimeUrl()
    {
        return urlMap.get("ReadTimeUrl");
    }

    public static String getWantTextUrl()
    {
        return urlMap.get("WantTextUrl");
    }

    public static String getBookListUrl()
    {
        return urlMap.get("BookListUrl");
    }

    public static String getRecommendTicketUrl()
    {
        return getUserRecommendTicketUrl();
    }

    public static String getUserCenterInfoUrl()
    {
        return getUserCenterUrl();
    }

    public static String getCheckInUrl()
    {
        // getCheckInUrl and getSignInUrl both return the user check-in page URL.
        return getUserCheckInUrl();
    }

    public static String getSignInUrl()
    {
        return getUserCheckInUrl();
    }

    public static String getBookCoverUrl(int bookId)
    {
        // Reads the API-host cover template and adds no size query, unlike getHdCoverImageUrl.
        return String.format(urlMap.get("CoverImageUrl"), Integer.valueOf(bookId));
    }

    public static String getBuyChapterUrl()
    {
        // Returns the VIP price endpoint URL unchanged.
        return getVipPriceUrl();
    }

    public static String getChapterUrl(int bookId, int chapterId)
    {
        // Keeps the special chapter-id switch of getChapterContentUrl.
        return getChapterContentUrl(bookId, chapterId);
    }

    public static String getChapterWithKeyUrl(int bookId, int chapterId)
    {
        // Also fills in the device id through getVipChapterContentUrl.
        return getVipChapterContentUrl(bookId, chapterId);
    }

    public static String getCategoryBackgroundUrl(String categoryId)
    {
        // getCategoryBackgroundUrl and getCategoryImageUrl both return the category image path.
        return getBookDetailCategoryImageUrl(categoryId);
    }

    public static String getCategoryImageUrl(String categoryId)
    {
        return getBookDetailCategoryImageUrl(categoryId);
    }

    public static String getFreeUrl(String siteId)
    {
        return getFreeListUrl(siteId);
    }

    public static String getLastPageBookListUrl(int type, int bookId)
    {
        // Reads the recommend-host last-page template.
        return getLastpageShuHuangThreeUrl(type, bookId);
    }

    public static String getLastPageBookListPostUrl(int type, int bookId)
    {
        // Reads the content-host last-page template.
        return getLastpageShuHuangTwoUrl(type, bookId);
    }

    public static String getSearchFilterUrl(String query)
    {
        return getBookStoreSearchUrl(query);
    }

    public static String getSearchUrl(String query)
    {
        // Like getBookStoreSearchUrl, the query string is inserted unencoded after "?".
        return String.format(urlMap.get("SearchBooksUrl"), query);
    }

    public static String getItemListUrl(long userId)
    {
        // Fills the bookshelf daily-reading template on the recommend host with the user id.
        return String.format(urlMap.get("BookShelfDailyReadingUrl"), Long.valueOf(userId));
    }

    public static String getBookGenderUrl()
    {
        // Returns the auto-buy list URL unchanged.
        return getAutoBuyUrl();
    }

    public static String getBookFriendsUrl(int bookId)
    {
        return getRelatedBooksUrl(bookId);
    }

    public static String getCategoryBookListUrl(int groupId, int categoryId)
    {
        // The category id fills the channelId slot of the recommend detail template.
        return getRecommendDetailUrl(groupId, categoryId);
    }

    public static String getPrivateCustomUrl()
    {
        return getIntellRecommendUrl();
    }

    public static String getQQGoodsListUrl()
    {
        return getTenPayGoodsListUrl();
    }

    public static String getQQOrderUrl()
    {
        // This reads its key directly instead of going through a named getter, unlike the
        // neighbouring aliases.
        return urlMap.get("GetTenSDKPayOrderUrl");
    }

    public static String getShareUrl(int shareType, int bookId, int titleType, int contentType, long userId, String nameText, String descText)
    {
        // Keeps the null-to-empty handling and URL encoding of getShareLinkUrl.
        return getShareLinkUrl(shareType, bookId, titleType, contentType, userId, nameText, descText);
    }
}

/*
 * Builds and sends each recharge request. Every request creates a new QDHttp, usually sets whether
 * the reply may come from cache, takes its URL mostly from Urls, adds form pairs where needed and
 * issues a GET or POST. Nothing comes back as a return value; the callback object given to QDHttp
 * carries the ChargeCallback and delivers the outcome. Several methods check their input first
 * and, when the check fails, send nothing and never call the listener. fetchRechargeItem is only a
 * second name for fetchPriceList.
 */
package com.jaltelio.QDReader.components.api;

import android.content.Context;

import com.jaltelio.QDReader.components.entity.entity.ChargeAmount;
import com.jaltelio.QDReader.components.entity.entity.ChargeOrder;
import com.jaltelio.QDReader.components.recharge.ChargeCallback;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.QDHttp;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class RechargeApi {
    /**
     * The class holds no state and every request method is static; creating it only prints the
     * AntiLazyLoad class when NotDoVerifyClasses.DO_VERIFY_CLASSES is true.
     */
    public RechargeApi() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    /**
     * @param chargeListener 充值回调
     * @param context  上下文
     */
    public static void fetchPayChannels(boolean enableAbsence,
                                        ChargeCallback chargeListener,
                                        Context context,
                                        int fromType) {
        QDHttp http = new QDHttp();
        // The channel list may come from cache, and enableAbsence goes straight to setLazyLoad.
        http.setUseCache(true);
        http.setLazyLoad(enableAbsence);
        String url = Urls.getChageMainUrl();
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        // fromType travels as a form field, so fromType 3 posts the text "3".
        params.add(new BasicNameValuePair("fromType", String.valueOf(fromType)));
        http.post(context, url, params, new PaymentCallback(chargeListener,context));
    }

    /**
     * @param chargeListener 充值回调
     */
    public static void fetchPriceList(Context context,ChargeCallback chargeListener,
                                        int fromType) {
        QDHttp http = new QDHttp();
        http.setUseCache(true);
        String url = Urls.getReChargePriceListUrl(fromType);
        // Unlike fetchPayChannels, fromType goes into the URL built by Urls rather than into form
        // pairs, and the reply is fetched by GET for RechargeStatusCallback.
        http.get(context, url, new RechargeStatusCallback(chargeListener));
    }
    /**
     * @param chargeListener 充值回调
     */
    public static void fetchOrderInfo(Context context,ChargeCallback chargeListener,ChargeAmount chargeAmount) {
        QDHttp http = new QDHttp();
        http.setUseCache(false);
        String channelId="";
        String productId="";
        String cardNo ="";
        // A null chargeAmount still sends the request, with all three values empty.
        if(chargeAmount !=null ){
            channelId=chargeAmount.getChannelId();
            productId=chargeAmount.getProductId();
            cardNo=chargeAmount.getCardNo();
        }

        // The three values go to Urls.getAlipayRechargeOrderUrl in the order channelId, productId,
        // cardNo, and RechargeOrderQueryCallback handles the reply.
        String url = Urls.getAlipayRechargeOrderUrl(channelId,productId,cardNo);
        http.get(context, url, new RechargeOrderQueryCallback(chargeListener));
    }

    /**
     * @param chargeListener 充值回调
     */
    public static void fetchOrderDetail(Context context,ChargeCallback chargeListener,String tradeNo,String token_id) {
        QDHttp http = new QDHttp();
        http.setUseCache(false);
        String url = Urls.getAlipayRechargeOrderByHtmlUrl(tradeNo,token_id);
        // tradeNo and token_id only shape the URL; no form pairs are sent, and
        // RechargeOrderCancelCallback handles the reply.
        http.get(context, url, new RechargeOrderCancelCallback(chargeListener));
    }

    /**
     * @param chargeListener 充值回调
     * @param context  上下文
     */
    public static void fetchRechargeConfig(Context context,ChargeCallback chargeListener) {
        QDHttp http = new QDHttp();
        http.setUseCache(true);
        String url = Urls.getMobileMsgChargeChannelUrl();
        // The POST passes null where other methods pass a parameter list, and the reply may be
        // served from cache.
        http.post(context, url,null, new RechargeTicketCallback(chargeListener));
    }

    /**
     * @param chargeListener 充值回调
     * @param verifyCode  验证码
     */
    public static void fetchPayUrl(Context context,ChargeCallback chargeListener,String ChargeType,String productId,String verifyCode) {
        QDHttp http = new QDHttp();
        // ChargeType must not be null, since equals is called on it; only "g" allows a cached
        // reply, and any other value turns caching off.
        if(ChargeType.equals("g")) {
            http.setUseCache(true);
        }else{
            http.setUseCache(false);
        }
        String url = Urls.getMobileMsgChargeOrderYiDongUrl(ChargeType, productId, verifyCode);
        // ChargeType is also handed to RechargeTicketWithIdCallback along with the reply.
        http.get(context, url, new RechargeTicketWithIdCallback(chargeListener,ChargeType));
    }

    /**
     * @param chargeListener 充值回调
     * @param goodsId 商品id
     * @param toChargeType 充值类型
     * @param toPayType  支付类型
     */
    public static void submitGoodsOrder(Context context,ChargeCallback chargeListener,String goodsId,String toChargeType,String toPayType) {
        QDHttp http = new QDHttp();
        List< BasicNameValuePair > params = new ArrayList<BasicNameValuePair>();
        // Only goodsId is posted; toChargeType and toPayType are not sent, but travel with the
        // callback together with the Context.
        params.add(new BasicNameValuePair("goodsId",goodsId));
        http.setUseCache(false);
        String url = Urls.getMobileMsgChargeOrderYiDongRdoUrl();
        http.post(context, url, params, new RechargeTicketWithBookCallback(context,chargeListener,goodsId,toChargeType,toPayType));
    }

    /**
     * @param chargeListener 充值回调
     */
    public static void fetchOrderStatus(Context context,ChargeCallback chargeListener,ChargeOrder chargeOrder,String now) {
        QDHttp http = new QDHttp();
        http.setUseCache(false);
        // chargeOrder and its orderUrl must be non-null. The full URL comes from the order rather
        // than from Urls, and now and the order are handed to RechargeTicketBookEntityCallback.
        http.get(context, chargeOrder.orderUrl.toString() , new RechargeTicketBookEntityCallback(context,chargeListener,now,chargeOrder));
    }

    /**
     * @param chargeListener 充值回调
     */
    public static void fetchPayCallback(Context context,ChargeCallback chargeListener,String url,String now,ChargeOrder chargeOrder) {
        QDHttp http = new QDHttp();
        http.setUseCache(false);
        // The URL is used exactly as the caller gives it, and now plus chargeOrder go to
        // RechargeTicketEntityCallback.
        http.get(context, url, new RechargeTicketEntityCallback(chargeListener,now,chargeOrder));
    }

    /**
     * @param chargeListener 充值回调
     * @param url 验证码地址
     * @param verifyCode 验证码
     */
    public static void submitVerifyCode(Context context,ChargeCallback chargeListener,String url,String verifyCode,ChargeOrder chargeOrder) {
        List< BasicNameValuePair> params =new ArrayList< BasicNameValuePair>();
        // A null or empty verifyCode leaves the list empty, so the POST is still made, just
        // without a verifyCode field.
        if (verifyCode !=null && !"".equals(verifyCode)){
            params.add(new BasicNameValuePair("verifyCode",verifyCode));
        }
        // setUseCache is not called, so QDHttp's default caching applies to this request.
        QDHttp http = new QDHttp();
        http.post(context,url,params,new OrderCallback(chargeListener,chargeOrder));
    }

    /**
     * @param chargeListener 充值回调
     * @param paymentUser 充值账号
     * @param goodsId 商品id
     */
    public static void submitPaymentUser(Context context,ChargeCallback chargeListener,String paymentUser,String goodsId) {
        QDHttp http = new QDHttp();
        http.setUseCache(false);
        List< BasicNameValuePair > params = new ArrayList<BasicNameValuePair>();
        // With a null or empty paymentUser nothing is posted and the listener is never called;
        // goodsId is not checked and is added as given, even when null.
        if (paymentUser != null && !"".equals(paymentUser)) {
            BasicNameValuePair mPamentUser = new BasicNameValuePair("paymentUser",paymentUser);
            BasicNameValuePair mGoodsId = new BasicNameValuePair("goodsId",goodsId);
            params.add(mPamentUser);
            params.add(mGoodsId);
            http.post(context, Urls.getWalletPayListUrl(), params , new PayInfoCallback(chargeListener));
        }

    }

    /**
     * @param chargeListener 充值回调
     * @param tradeNo 账单号
     */
    public static void submitValidateCode(Context context,ChargeCallback chargeListener,String validateCode,String tradeNo) {
        QDHttp http = new QDHttp();
        http.setUseCache(false);
        List< BasicNameValuePair > params = new ArrayList<BasicNameValuePair>();
        // Both validateCode and tradeNo must be non-empty; if either is null or empty no request
        // is made and chargeListener hears nothing.
        if (validateCode != null && !"".equals(validateCode) && tradeNo != null && !"".equals(tradeNo)) {
            BasicNameValuePair mValidateCode = new BasicNameValuePair("validateCode",validateCode);
            BasicNameValuePair mTradeNo = new BasicNameValuePair("tradeNo",tradeNo);
            params.add(mValidateCode);
            params.add(mTradeNo);
            http.post(context, Urls.getWalletSdkPayUrl(), params , new PayResultCallback(chargeListener));
        }
    }
    /**
     * @param chargeListener 充值回调
     * @param toPayType 支付方式
     */
    public static void fetchPayResult(Context context,ChargeCallback chargeListener,String goodsId,String toPayType,String chargeType) {
        QDHttp http = new QDHttp();
        // chargeType must not be null; "g" allows a cached reply and every other value turns
        // caching off, the same rule as fetchPayUrl.
        if(chargeType.equals("g")) {
            http.setUseCache(true);
        }else{
            http.setUseCache(false);
        }
        // chargeType, goodsId and toPayType all shape the URL, but only chargeType reaches
        // PaymentTypeCallback.
        String url = Urls.getMobileMsgChargeOrderDianXinUrl(chargeType,goodsId, toPayType);
        http.get(context, url, new PaymentTypeCallback(chargeListener,chargeType));
    }

    /**
     * @param chargeListener 充值回调
     */
    public static void fetchBalance(Context context,ChargeCallback chargeListener) {
        QDHttp http = new QDHttp();
        http.setUseCache(true);
        String url = Urls.getPayPalChargeProductsUrl();
        // The product list may come from cache, and ConfigCallback reads its reply.
        http.get(context, url, new ConfigCallback(chargeListener));
    }

    /**
     * @param chargeListener 充值回调
     */
    public static void fetchChannelInfo(Context context,ChargeCallback chargeListener,String googsId) {
        QDHttp http = new QDHttp();
        http.setUseCache(false);
        // googsId only shapes the order URL; caching is off and StatusCallback handles the reply.
        http.get(context, Urls.getPayPalChargeOrderUrl(googsId), new StatusCallback(chargeListener));
    }

    /**
     * @param chargeListener 充值回调
     */
    public static void fetchPaymentMethods(Context context,ChargeCallback chargeListener) {
        QDHttp http = new QDHttp();
        http.setUseCache(true);
        String url = Urls.getMobileCardChargeOrderGoodsUrl();
        // The list may come from cache, and BalanceCallback hands the reply to
        // RadioResponseParser.parseRadioList.
        http.get(context, url, new BalanceCallback(chargeListener));
    }

    /**
     * @param chargeListener 充值回调
     */
    public static void submitCardPayment(Context context, ChargeCallback chargeListener, String a, String gid, String radiomtype ,String sn , String psd) {
        QDHttp http = new QDHttp();
        http.setUseCache(false);
        String url = Urls.getMobileCardChargeOrderUrl();
        // All five values are posted as given, in the order a, gid, radiomtype, sn, psd, with no
        // check for null or empty.
        List< BasicNameValuePair > params = new ArrayList<BasicNameValuePair>();
        BasicNameValuePair ma= new BasicNameValuePair("a",a);
        BasicNameValuePair mGid= new BasicNameValuePair("gid",gid);
        BasicNameValuePair mRadioMType= new BasicNameValuePair("radiomtype",radiomtype);
        BasicNameValuePair mSn= new BasicNameValuePair("sn",sn);
        BasicNameValuePair mPsd= new BasicNameValuePair("psd",psd);
        params.add(ma);
        params.add(mGid);
        params.add(mRadioMType);
        params.add(mSn);
        params.add(mPsd);
        http.post(context, url, params , new RechargeOrderCallback(chargeListener));
    }

    /**
     * @param chargeListener 充值回调
     */
    public static void fetchCardInfo(Context context,ChargeCallback chargeListener) {
        QDHttp http = new QDHttp();
        http.setUseCache(true);
        String url = Urls.getWeiXinGoodsListUrl();
        // The goods list is posted with a null parameter list and may be served from cache;
        // RechargeGiftCallback handles the reply.
        http.post(context,url,null,new RechargeGiftCallback(chargeListener));
    }

    /**
     * @param chargeListener 充值回调
     */
    public static void createAlipayOrder(Context context, ChargeCallback chargeListener, double choiceMoney) {
        QDHttp http = new QDHttp();
        List< BasicNameValuePair > params = new ArrayList<BasicNameValuePair>();
        // A choiceMoney of exactly 0 sends nothing and never calls the listener. Any other value
        // is posted as total_fee through String.valueOf, so 6 becomes "6.0" and 0.5 becomes "0.5".
        if(choiceMoney != 0) {
            params.add(new BasicNameValuePair("total_fee", String.valueOf(choiceMoney)));
            http.setUseCache(false);
            String url = Urls.getWeiXinOrderUrl();
            http.post(context, url, params, new RechargeGiftOrderCallback(chargeListener));
        }
    }

    /**
     * @param chargeListener 充值回调
     */
    public static void fetchWxConfig(Context context,ChargeCallback chargeListener) {
        QDHttp http = new QDHttp();
        http.setUseCache(true);
        String url = Urls.getTenPayGoodsListUrl();
        // Same pattern as fetchCardInfo, with a different goods list URL and
        // RechargeMonthCallback.
        http.post(context,url,null,new RechargeMonthCallback(chargeListener));
    }

    /**
     * @param chargeListener 充值回调
     */
    public static void createWxOrder(Context context,ChargeCallback chargeListener,double choiceMoney) {
        QDHttp http = new QDHttp();
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        // As in createAlipayOrder, 0 posts nothing and any other amount goes as total_fee text
        // such as "10.0"; RechargeMonthRenewCallback handles the reply.
        if(choiceMoney != 0) {
            params.add(new BasicNameValuePair("total_fee", String.valueOf(choiceMoney)));
            http.setUseCache(false);
            String url = Urls.getTenPayWapOrderUrl();
            http.post(context, url, params, new RechargeMonthRenewCallback(chargeListener));
        }
    }

    /**
     * @param chargeListener 充值回调
     */
    public static void fetchQQConfig(Context context,ChargeCallback chargeListener) {
        QDHttp http = new QDHttp();
        http.setUseCache(true);
        String url = Urls.getQQGoodsListUrl();
        // Posts with a null parameter list, allows cached replies and passes the reply to
        // RechargeMonthQueryCallback.
        http.post(context, url, null, new RechargeMonthQueryCallback(chargeListener));
    }

    /**
     * @param chargeListener 充值回调
     */
    public static void createQQOrder(Context context,ChargeCallback chargeListener,double choiceMoney) {
        QDHttp http = new QDHttp();
        List< BasicNameValuePair > params = new ArrayList<BasicNameValuePair>();
        // Same zero check and total_fee text as createWxOrder; a nonzero amount posts to the QQ
        // order URL with RechargeMonthCancelCallback.
        if(choiceMoney != 0) {
            params.add(new BasicNameValuePair("total_fee", String.valueOf(choiceMoney)));
            http.setUseCache(false);
            String url = Urls.getQQOrderUrl();
            http.post(context, url, params, new RechargeMonthCancelCallback(chargeListener));
        }
    }
    /**
     * The amounts to charge for a channel (fetchPriceList).
     */
    public static void fetchRechargeItem(Context context, ChargeCallback chargeListener, int fromType) {
        // Delegates unchanged, so its caching and callback are those of fetchPriceList.
        fetchPriceList(context, chargeListener, fromType);
    }
}

package com.jaltelio.QDReader.components.api;

import android.content.Context;

import com.jaltelio.QDReader.components.listener.CardCallback;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.QDHttp;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

/**
 * Votes on a book: a donation (type 1), recommendation tickets (type 2) and monthly tickets
 * (type 3). The card callback hears the server's answer.
 */
public class InteractionApi {
    public InteractionApi() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    private static ArrayList<BasicNameValuePair> voteParams(int bookId, String ownerKey, int count, String remark, int donateCount, int donateFlag) {
        ArrayList<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
        list.add(new BasicNameValuePair("bookid", String.valueOf(bookId)));
        list.add(new BasicNameValuePair("key", ownerKey));
        list.add(new BasicNameValuePair("count", String.valueOf(count)));
        list.add(new BasicNameValuePair("remark", remark));
        list.add(new BasicNameValuePair("donateCount", String.valueOf(donateCount)));
        list.add(new BasicNameValuePair("donateFlag", String.valueOf(donateFlag)));
        return list;
    }

    public static void voteDonate(Context context, int bookId, String ownerKey, int amount, String remark, int hongBaoId, int hongBaoCount,
                                  int donateCount, int donateFlag, int donateStep, CardCallback callback) {
        ArrayList<BasicNameValuePair> list = voteParams(bookId, ownerKey, amount, remark, donateCount, donateFlag);
        list.add(new BasicNameValuePair("amount", String.valueOf(amount)));
        list.add(new BasicNameValuePair("hongBaoId", String.valueOf(hongBaoId)));
        list.add(new BasicNameValuePair("hongBaoCount", String.valueOf(hongBaoCount)));
        list.add(new BasicNameValuePair("donateStep", String.valueOf(donateStep)));
        callback.onStart();
        new QDHttp().post(context, Urls.getInteractionVoteDaShangUrl(), list, new DonateVoteCallback(callback));
    }

    public static void voteRecommend(Context context, int bookId, String ownerKey, int count, String remark, int donateCount,
                                     int donateFlag, int donateStep, CardCallback callback) {
        ArrayList<BasicNameValuePair> list = voteParams(bookId, ownerKey, count, remark, donateCount, donateFlag);
        list.add(new BasicNameValuePair("donateStep", String.valueOf(donateStep)));
        callback.onStart();
        new QDHttp().post(context, Urls.getInteractionVoteTuijianTicketUrl(), list, new RecommendVoteCallback(callback));
    }

    public static void voteTicket(Context context, int bookId, String ownerKey, int count, String remark, int donateCount,
                                  int donateFlag, CardCallback callback) {
        callback.onStart();
        new QDHttp().post(context, Urls.getInteractionVoteMonthTicketUrl(), voteParams(bookId, ownerKey, count, remark, donateCount, donateFlag),
                new MonthTicketVoteCallback(callback));
    }
}

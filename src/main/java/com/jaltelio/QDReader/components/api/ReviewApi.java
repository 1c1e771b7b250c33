/*
 * Review and image helpers. uploadImage scales and uploads a picture off the calling thread.
 * postReview sends a review form, and fetchReviews stores a count in BuyRequest.pendingCount.
 * Outcomes reach a ReviewCallback through ReviewPostCallback, ReviewFetchCallback or the upload
 * tasks.
 */
package com.jaltelio.QDReader.components.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import com.jaltelio.QDReader.components.entity.BuyRequest;
import com.jaltelio.QDReader.core.bitmap.BitmapLoader;
import com.jaltelio.QDReader.core.io.AssetReader;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.QDHttp;
import com.jaltelio.QDReader.core.network.QDThreadPool;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public class ReviewApi {

    public ReviewApi() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    public static void uploadImage(final String localPath, final int maxWidth, final int maxHeight,
            final ReviewCallback callback) {
        // new Handler() binds to the calling thread's Looper. uploadImage must therefore be called
        // from a thread that has one, and upload results are delivered back on that thread.
        final Handler handler = new Handler();

        QDThreadPool.getInstance(0).submit(new ImageUploadTask(localPath, maxWidth, maxHeight,
                handler, callback));
    }

    /**
     * Returns false when the bitmap cannot be loaded, is already recycled, or an exception occurs.
     * maxWidth and maxHeight go to BitmapLoader unchanged.
     */
    static boolean saveScaledBitmap(String localPath, String outputPath, int maxWidth, int maxHeight) {
        boolean success = false;
        try {
            Bitmap bm = BitmapLoader.loadScaledBitmap(localPath, maxWidth, maxHeight);
            if (bm != null && !bm.isRecycled()) {
                success = AssetReader.saveBitmap(bm, outputPath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return success;
    }

    public static void postReview(Context context, BuyRequest reviewInfo, final ReviewCallback callback, boolean isStep1) {
        ArrayList<BasicNameValuePair> postParams = new ArrayList<BasicNameValuePair>();
        // Each BuyRequest field is sent under the form key beside it. Only "content" comes from
        // the static BuyRequest.sourceName rather than from reviewInfo.
        postParams.add(new BasicNameValuePair("moduleID", reviewInfo.chapterId));
        postParams.add(new BasicNameValuePair("reviewID", reviewInfo.chapterTitle));
        postParams.add(new BasicNameValuePair("content", BuyRequest.sourceName));
        postParams.add(new BasicNameValuePair("imei", reviewInfo.extraTip));
        postParams.add(new BasicNameValuePair("refID", reviewInfo.unitType));
        postParams.add(new BasicNameValuePair("refKind", reviewInfo.unitLimit));
        postParams.add(new BasicNameValuePair("SNSRecordID", reviewInfo.quantity));
        postParams.add(new BasicNameValuePair("imgs", reviewInfo.promoTip));
        postParams.add(new BasicNameValuePair("model", reviewInfo.payTip));
        postParams.add(new BasicNameValuePair("qq", reviewInfo.buyTip));
        postParams.add(new BasicNameValuePair("version", reviewInfo.activityTip));
        QDHttp http = new QDHttp();
        http.post(context, Urls.getPostReviewUrl(), postParams, new ReviewPostCallback(callback));
    }

    public static void fetchReviews(Context context, long bookId, long chapterId, final ReviewCallback callback) {
        QDHttp http = new QDHttp();
        http.setCacheEnabled(true);
        // This is a cached GET with toasts off, so failures surface only through the callback.
        http.setShowErrorToast(false);
        http.get(context, Urls.getUserExperienceValueUrl(bookId, chapterId), new ReviewFetchCallback(callback));
    }
}

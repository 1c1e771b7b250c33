package com.jaltelio.QDReader.components.api;

import android.content.Context;
import android.graphics.Bitmap;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.QDHttp;
import com.jaltelio.QDReader.core.network.QDHttpCallback;
import com.jaltelio.QDReader.core.network.QDHttpResp;

/**
 * Loads a book's cover as a Bitmap.
 */
public class ImageLoader {
    private static ImageLoader instance;

    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    private ImageLoader() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    public void loadBitmap(Context context, int bookId, final ImageListener listener) {
        listener.onLoading();
        new QDHttp().getBitmap(context, Urls.getBookCoverUrl(bookId), new QDHttpCallback() {
            @Override
            public void onSuccess(QDHttpResp resp) {
                Object result = resp.getResult();
                if (result instanceof Bitmap) {
                    listener.onSuccess((Bitmap) result);
                } else {
                    listener.onError();
                }
            }

            @Override
            public void onError(QDHttpResp resp) {
                listener.onError();
            }
        });
    }
}

/*
 * Loads bitmaps from the app's assets through the stored Context. loadAsync hands the path, the
 * callback and this loader to a LoadTask posted on the EventDispatcher and returns at once, while
 * loadBitmap is the blocking open-and-decode step.
 */
package com.tencent.assistant.oem.superapp.js.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.talmetec.device.SdkHelper;
import com.tencent.assistant.utils.EventDispatcher;
import com.tencent.assistant.patch.PatchConfig;
import com.tencent.radio.dalvikhack.AntiLazyLoad;
import com.tencent.radio.dalvikhack.NotDoVerifyClasses;

import java.io.IOException;
import java.io.InputStream;

/**
 * 从assets目录下读取图片
 */
public class SDKErrorPage2$AssertImgLoader {
    private Context context;

    public SDKErrorPage2$AssertImgLoader(Context context) {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES && PatchConfig.antiLazyLoadEnabled) {
            System.out.print(AntiLazyLoad.class);
        }
        this.context = context;
    }

    /**
     * 异步加载本地图片
     *
     * @param path     图片相对assets的路径
     * @param callback 加载的结果回调
     */
    public final void loadAsync(String path, SDKErrorPage2$AssertImgLoader$LoadCallback callback) {
        EventDispatcher.getInstance().post(new LoadTask(this, path, callback));
    }

    /**
     * Returns null when the asset cannot be opened or read, or when BitmapFactory cannot decode
     * the stream; on IOException the stream is closed quietly, and it is still null if open itself
     * failed.
     */
    final Bitmap loadBitmap(String path) {
        InputStream inputStream = null;
        Bitmap bm = null;
        try {
            inputStream = context.getAssets().open(path);
            bm = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
        } catch (IOException e) {
            SdkHelper.closeQuietly(inputStream);
        }
        return bm;
    }
}

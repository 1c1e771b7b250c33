package com.jaltelio.QDReader.components.api;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.util.LruCache;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.network.QDThreadPool;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Local images: decoding one scaled to a size, and listing the device's image folders. Work runs
 * on pool 0 and results come back on the main thread.
 */
public class BitmapUtil {
    private static final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getRowBytes() * value.getHeight();
        }
    };

    public BitmapUtil() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    /**
     * The image at path decoded at the smallest power-of-two sample that keeps it at least
     * reqWidth x reqHeight; null when it can't be decoded.
     */
    public static Bitmap decodeSampledBitmap(Resources resources, String path, int reqWidth, int reqHeight) {
        if (path == null) {
            return null;
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int sample = 1;
            while (reqWidth > 0 && reqHeight > 0
                    && options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            if (resources != null) {
                options.inTargetDensity = resources.getDisplayMetrics().densityDpi;
            }
            return BitmapFactory.decodeFile(path, options);
        } catch (Throwable e) {
            QDLog.exception(e);
            return null;
        }
    }

    /**
     * Returns the image at once when it was decoded before; otherwise decodes it off the main
     * thread, hands it to the listener and returns null.
     */
    public static Bitmap loadBitmapAsync(final Context context, final String path, final Point size, final BitmapResultListener listener) {
        if (path == null) {
            return null;
        }
        final String key = path + "@" + size;
        Bitmap cached = cache.get(key);
        if (cached != null && !cached.isRecycled()) {
            return cached;
        }
        final Handler handler = new Handler(Looper.getMainLooper());
        QDThreadPool.getInstance(0).submit(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = decodeSampledBitmap(context.getResources(), path, size.x, size.y);
                if (bitmap != null) {
                    cache.put(key, bitmap);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onBitmapLoaded(bitmap, path);
                            }
                        }
                    });
                }
            }
        });
        return null;
    }

    /**
     * The device's images grouped by folder (folder path to image paths, newest first).
     */
    public static void loadImageFolders(final Context context, final FolderListener listener) {
        final Handler handler = new Handler(Looper.getMainLooper());
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            listener.onError(context.getString(R.string.sd_error));
            return;
        }
        QDThreadPool.getInstance(0).submit(new Runnable() {
            @Override
            public void run() {
                final HashMap<String, List<String>> folders = new HashMap<String, List<String>>();
                Cursor cursor = null;
                try {
                    cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_MODIFIED + " desc");
                    while (cursor != null && cursor.moveToNext()) {
                        String path = cursor.getString(0);
                        File parent = path == null ? null : new File(path).getParentFile();
                        if (parent == null) {
                            continue;
                        }
                        List<String> images = folders.get(parent.getAbsolutePath());
                        if (images == null) {
                            images = new ArrayList<String>();
                            folders.put(parent.getAbsolutePath(), images);
                        }
                        images.add(path);
                    }
                } catch (Exception e) {
                    QDLog.exception(e);
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // a device without pictures gets the scan view's message, not an empty grid
                        if (folders.isEmpty()) {
                            listener.onError(context.getString(R.string.no_image));
                        } else {
                            listener.onFoldersLoaded(folders);
                        }
                    }
                });
            }
        });
    }
}

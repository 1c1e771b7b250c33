/*
 * Builds bitmaps through the shared BitmapCache, keyed by a caller-given name, or by the path for
 * decodeFile and loadNetworkBitmap. The caching methods look up their key first and count a
 * missing or recycled entry as a miss. On a miss they drop the stale entry, create the bitmap from
 * their source, and store it only when the result is non-null. A hit returns the stored bitmap
 * without reading the new source, so one key must always stand for one image.
 */
package com.jaltelio.QDReader.core.bitmap;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.Uri;

import com.jaltelio.QDReader.core.ApplicationContext;
import com.jaltelio.QDReader.core.io.AssetReader;
import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.network.NetworkUtil;

import java.io.InputStream;

public class CachedBitmapFactory
{
    /**
     * Only the flag-guarded print of AntiLazyLoad; every method here is static, so no instance is
     * needed.
     */
    public CachedBitmapFactory()
    {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
        {
            System.out.print(AntiLazyLoad.class);
        }
    }

    /**
     * If name is already cached, id is ignored: decoding id A and then id B under the same name
     * returns A's bitmap both times.
     */
    public static Bitmap decodeResource(Resources res, String name, int id)
    {
        Bitmap bitmap = BitmapCache.get(name);
        if (bitmap == null || bitmap.isRecycled())
        {
            BitmapCache.remove(name);
            bitmap = BitmapFactory.decodeResource(res, id);
            if (bitmap != null)
            {
                BitmapCache.put(name, bitmap);
            }
        }
        return bitmap;
    }

    public static Bitmap loadAssetBitmap(Context context, String name, String file)
    {
        Bitmap bitmap = BitmapCache.get(name);
        if (bitmap == null || bitmap.isRecycled())
        {
            BitmapCache.remove(name);
            byte[] bitmapData = AssetReader.readAsset(context, file);
            bitmap = BitmapFactory.decodeByteArray(bitmapData, 0, bitmapData.length);
            if (bitmap != null)
            {
                BitmapCache.put(name, bitmap);
            }
        }
        return bitmap;
    }

    /**
     * The stream is read only on a miss and is never closed here, so the caller still owns it;
     * opts is passed straight to BitmapFactory.
     */
    public static Bitmap decodeStream(Resources res, String name, InputStream is,
            BitmapFactory.Options opts)
    {
        Bitmap bitmap = BitmapCache.get(name);
        if (bitmap == null || bitmap.isRecycled())
        {
            BitmapCache.remove(name);
            bitmap = BitmapFactory.decodeStream(is, null, opts);
            if (bitmap != null)
            {
                BitmapCache.put(name, bitmap);
            }
        }
        return bitmap;
    }

    public static Bitmap decodeByteArray(String name, byte[] data)
    {
        Bitmap bitmap = null;
        // Null data returns null without a lookup, even when a bitmap is already cached under
        // name.
        if (data != null)
        {
            bitmap = BitmapCache.get(name);
            if (bitmap == null || bitmap.isRecycled())
            {
                BitmapCache.remove(name);
                bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                if (bitmap != null)
                {
                    BitmapCache.put(name, bitmap);
                }
            }
        }
        return bitmap;
    }

    public static Bitmap decodeFile(String path, BitmapFactory.Options opts)
    {
        // opts matter only on a miss; a bitmap cached earlier with other options, such as another
        // inSampleSize, comes back unchanged.
        Bitmap bitmap = BitmapCache.get(path);
        if (bitmap == null || bitmap.isRecycled())
        {
            BitmapCache.remove(path);
            bitmap = BitmapFactory.decodeFile(path, opts);
            if (bitmap != null)
            {
                BitmapCache.put(path, bitmap);
            }
        }
        return bitmap;
    }

    /**
     * 从网络上拉取图片，
     * 
     * @param path
     * @param setting
     *            是否遵循无图阅读设置
     */
    public static Bitmap loadNetworkBitmap(String path, boolean setting)
    {
        Bitmap bitmap = BitmapCache.get(path);
        if (bitmap == null || bitmap.isRecycled())
        {
            BitmapCache.remove(path);
            // The load is skipped, with nothing cached, only when setting is true, the
            // "SettingReadTextNoImage" value is "0" (read as "1" when unset) and Wi-Fi is
            // unavailable; with setting false the load always runs.
            if (setting && "0".equals(QDConfig.getInstance().GetSetting("SettingReadTextNoImage", "1"))
                    && !NetworkUtil.isWifiAvailable(ApplicationContext.getInstance()))
            {
                bitmap = null;
            }
            else
            {
                try
                {
                    bitmap = BitmapLoader.loadBitmap(path);
                }
                catch (Exception e)
                {
                    // A failed load leaves bitmap null, and since null is never cached, the next
                    // call for the same path tries the load again.
                    QDLog.exception(e);
                }
                if (bitmap != null)
                {
                    BitmapCache.put(path, bitmap);
                }
            }
        }
        return bitmap;
    }

    public static Bitmap createBitmap(String name, Bitmap src, int x, int y, int width, int height)
    {
        Bitmap bitmap = null;
        // Non-positive sizes or a null or recycled source return null before the cache is
        // consulted; an out-of-range x or y is left to Bitmap.createBitmap, which throws.
        if (width <= 0 || height <= 0)
        {
            bitmap = null;
        }
        else if (src == null || src.isRecycled())
        {
            bitmap = null;
        }
        else
        {
            bitmap = BitmapCache.get(name);
            if (bitmap == null || bitmap.isRecycled())
            {
                BitmapCache.remove(name);
                bitmap = Bitmap.createBitmap(src, x, y, width, height);
                if (bitmap != null)
                {
                    BitmapCache.put(name, bitmap);
                }
            }
        }
        return bitmap;
    }

    public static Bitmap createBitmap(String name, int width, int height, Bitmap.Config config)
    {
        Bitmap bitmap = null;
        // Non-positive sizes return null without touching the cache; config is used only on a
        // miss.
        if (width <= 0 || height <= 0)
        {
            bitmap = null;
        }
        else
        {
            bitmap = BitmapCache.get(name);
            if (bitmap == null || bitmap.isRecycled())
            {
                BitmapCache.remove(name);
                bitmap = Bitmap.createBitmap(width, height, config);
                if (bitmap != null)
                {
                    BitmapCache.put(name, bitmap);
                }
            }
        }
        return bitmap;
    }

    public static Bitmap toCircleBitmap(String name, Bitmap src, int radius, boolean filter)
    {
        Bitmap bitmap = BitmapCache.get(name);
        if (bitmap == null || bitmap.isRecycled())
        {
            BitmapCache.remove(name);
            try
            {
                // radius is used as the side length: radius 100 gives a 100×100 result with a
                // circle of radius 50 centred at (50, 50).
                Bitmap srcClip = Bitmap.createScaledBitmap(src, radius, radius, filter);
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                bitmap = Bitmap.createBitmap(radius, radius, Bitmap.Config.ARGB_8888);
                Canvas bitmapCanvas = new Canvas(bitmap);
                bitmapCanvas.drawCircle(radius / 2, radius / 2, radius / 2, paint);
                // Order matters: the circle is drawn first, then SRC_IN keeps the scaled source
                // only where the circle left alpha, so the corners stay transparent.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                bitmapCanvas.drawBitmap(srcClip, 0, 0, paint);
            }
            catch (OutOfMemoryError oom)
            {
                QDLog.e("qdbitmap create fail as OOM");
            }
            if (bitmap != null)
            {
                BitmapCache.put(name, bitmap);
            }
        }
        return bitmap;
    }

    public static Bitmap createScaledBitmap(String name, Bitmap src, int dstWidth, int dstHeight,
            boolean filter)
    {
        Bitmap bitmap = BitmapCache.get(name);
        if (bitmap == null || bitmap.isRecycled())
        {
            BitmapCache.remove(name);
            try
            {
                bitmap = Bitmap.createScaledBitmap(src, dstWidth, dstHeight, filter);
            }
            catch (OutOfMemoryError e)
            {
                QDLog.e("qdbitmap create fail as OOM");
            }
            if (bitmap != null)
            {
                BitmapCache.put(name, bitmap);
            }
        }
        return bitmap;
    }

    public static Uri toFileUri(String filepath)
    {
        return Uri.parse("file://" + filepath);
    }
}

/*
 * Loads emoji data from assets. loadEmojiBitmap fetches one face image through BitmapCache.
 * loadEmojiPages reads the id list from emoji/index.txt into EmojiItem objects and splits them
 * into pages of 20 faces, each padded with blanks and ended with a delete entry. Items and pages
 * are kept in instance lists, which loadEmojiPages fills and returns.
 */
package com.jaltelio.QDReader.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.core.io.AssetReader;
import com.jaltelio.QDReader.core.bitmap.BitmapCache;
import com.jaltelio.QDReader.core.bitmap.CachedBitmapFactory;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.widget.emoji.EmojiItem;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class EmojiLoader {

    private Context context;
    /**
     * 每页emoji表情的数量
     */
    private int pageSize = 20;

    private List<EmojiItem> emojiItems = new ArrayList<EmojiItem>();
    private List<List<EmojiItem>> emojiPages = new ArrayList<List<EmojiItem>>();

    public EmojiLoader(Context context) {
        this.context = context;
    }

    public static Bitmap loadEmojiBitmap(Context context, int emojiId) {
        Bitmap emojiBitmap = null;
        try {
            // Both the cache key and the asset file name are built from the id. A missing or
            // recycled cached bitmap is reloaded, and any exception gives null.
            emojiBitmap = BitmapCache.get("emoji" + emojiId);
            if (emojiBitmap == null || emojiBitmap.isRecycled()) {
                emojiBitmap = CachedBitmapFactory.loadAssetBitmap(context, "emoji" + emojiId, "emoji/newface_" + emojiId + ".PNG");
            }
        } catch (Exception ex) {
            QDLog.exception(ex);
        }
        return emojiBitmap;
    }

    public List<List<EmojiItem>> loadEmojiPages() {

        try {
            List<String> emojiIdList = new ArrayList<String>();
            byte[] emojiIdsData = AssetReader.readBytes(context, "emoji/index.txt");
            BufferedReader reader = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(emojiIdsData)));
            String line;
            //换行符分割
            while ((line = reader.readLine()) != null) {
                // Every line is kept, a blank one included, and each must parse as an integer
                // below.
                emojiIdList.add(line);
            }
            for (String id : emojiIdList) {
                EmojiItem emojiItem = new EmojiItem();
                emojiItem.faceId = Integer.valueOf(id);
                emojiItems.add(emojiItem);
            }

            int totalPages = calcPageCount(emojiItems.size());

            for (int i = 0; i < totalPages; i++) {
                emojiPages.add(buildEmojiPage(i));
            }

        } catch (IOException ex) {
            QDLog.exception(ex);
        }

        // On an IOException the pages built so far are returned, which is an empty list on a first
        // call.
        return emojiPages;
    }

    /**
     * 计算页数
     */
    private int calcPageCount(int totalCount) {
        // 45 items give ceil(45 / 20) = 3 pages, and 0 items give 0 pages.
        return (int) Math.ceil((double) totalCount / (double) pageSize);
    }

    /**
     * 构建第x页的表情
     *
     * @param pageIndex first element is zero
     * @return a list of EmojiItem
     */
    private List<EmojiItem> buildEmojiPage(int pageIndex) {
        // For page 2 of 45 items, start is 40 and end is 60, clamped to 45, so the page holds 5
        // faces.
        int startIndex = pageIndex * pageSize;
        int endIndex = startIndex + pageSize;
        if (endIndex > emojiItems.size()) {
            endIndex = emojiItems.size();
        }

        List<EmojiItem> currentPageEmojis = new ArrayList<EmojiItem>();
        currentPageEmojis.addAll(emojiItems.subList(startIndex, endIndex));

        // Those 5 faces get 15 blank EmojiItems, which brings the page up to pageSize.
        if (currentPageEmojis.size() < pageSize) {
            for (int i = currentPageEmojis.size(); i < pageSize; i++) {
                currentPageEmojis.add(new EmojiItem());
            }
        }

        // Padding makes this always true, so every page ends with a delete entry (faceId -1) and
        // holds pageSize + 1 items, which is 21 by default.
        if (currentPageEmojis.size() == pageSize) {
            EmojiItem emojiItem = new EmojiItem();
            emojiItem.faceId = -1;
            emojiItem.resId = R.drawable.delete_input_gonggao;
            currentPageEmojis.add(emojiItem);
        }

        return currentPageEmojis;
    }

}

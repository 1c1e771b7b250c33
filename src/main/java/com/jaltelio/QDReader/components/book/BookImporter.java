/*
 * Imports books packed as .qdb zip archives found in one directory. Each archive is unzipped into
 * a fresh timestamped folder under the cache dir. The .json file found there gives the book id
 * (its name up to the first dot) and holds the book record, chapters and volumes. These go to
 * ShelfBookManager and BookChapterManager, and then a launcher shortcut is broadcast. A file named
 * qdb in the same folder holds the chapter bodies, which are written one file per chapter into the
 * current user's book directory.
 */
package com.jaltelio.QDReader.components.book;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;

import com.jaltelio.QDReader.components.entity.ShelfBook;
import com.jaltelio.QDReader.components.entity.ChapterInfo;
import com.jaltelio.QDReader.components.entity.VolumeInfo;
import com.jaltelio.QDReader.components.user.QDUserManager;
import com.jaltelio.QDReader.core.bitmap.CachedBitmapFactory;
import com.jaltelio.QDReader.core.io.AssetReader;
import com.jaltelio.QDReader.core.config.StoragePaths;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.util.ZipUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.zip.ZipException;

import org.json.JSONArray;
import org.json.JSONObject;

public class BookImporter {

    public BookImporter() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    public static void importBooksFromDir(Activity activity, String dirPath) {
        File fei = new File(dirPath);
        // A missing path, or a path that is a plain file, imports nothing.
        if (!fei.exists() || !fei.isDirectory()) {
            return;
        }
        File[] qdbFiles = fei.listFiles(new QdbFileFilter());
        // listFiles returns null on an I/O error; both null and an empty array skip the loop.
        if (qdbFiles != null && qdbFiles.length != 0) {
            for (File qdbFile : qdbFiles) {
                importBookFile(activity, qdbFile);
            }
        }
    }

    private static void importBookFile(Activity activity, File qdbFile) {
        if (qdbFile == null || !qdbFile.exists()) {
            return;
        }
        // The millisecond timestamp keeps each archive's unpack folder separate, e.g.
        // <cache>/<millis>/importqdb.
        String importTempPath = StoragePaths.getCacheDir() + "/" + System.currentTimeMillis() + "/" + "importqdb";
        File importTempDir = new File(importTempPath);
        try {
            ZipUtil.unzip(qdbFile, importTempPath);
            File file = AssetReader.findFileWithSuffix(importTempDir, ".json");
            // Without a json file the method returns before any cleanup, leaving both the archive
            // and the unpack folder in place.
            if (file == null || !file.exists()) {
                return;
            }
            String fileName = file.getName();
            // For 12345.json this gives 12345. A name that does not parse leaves bookId 0, and the
            // archive is then deleted without importing.
            String bookIdStr = fileName.substring(0, fileName.indexOf("."));
            int bookId = 0;
            try {
                bookId = Integer.parseInt(bookIdStr);
            } catch (Exception e) {
                QDLog.exception(e);
            }
            if (bookId == 0) {
                qdbFile.delete();
                return;
            }
            // A book already on the shelf is not imported again, and its archive is deleted.
            if (ShelfBookManager.getInstance().getBookByQdId(bookId) != null) {
                qdbFile.delete();
                return;
            }
            importBookJson(activity, bookId, file);
            extractChapterFiles(bookId, new File(importTempPath + "/qdb"));
        } catch (ZipException e) {
            QDLog.exception(e);
        } catch (IOException e) {
            QDLog.exception(e);
        }
        // The archive is removed after a finished import or a caught error, so a later scan of the
        // directory does not import it again.
        if (qdbFile.exists()) {
            qdbFile.delete();
        }
        if (importTempDir.exists()) {
            importTempDir.delete();
        }
    }

    private static void importBookJson(Activity activity, int bookId, File bookJson) {
        if (bookJson == null || !bookJson.exists()) {
            return;
        }
        try {
            String content = AssetReader.readFileAsString(bookJson);
            JSONObject json = new JSONObject(content);
            // Chapters and volumes are stored only when addBookFromJson returns true. A missing
            // Chapters or Volumes array gives an empty list.
            if (ShelfBookManager.getInstance().addBookFromJson(json, false)) {
                ShelfBook book = ShelfBookManager.getInstance().getBookByQdId(bookId);
                JSONArray chapterArray = json.optJSONArray("Chapters");
                ArrayList<ChapterInfo> chapters = new ArrayList<ChapterInfo>();
                if (chapterArray != null) {
                    for (int j = 0, len = chapterArray.length(); j < len; j++) {
                        JSONObject jo = chapterArray.optJSONObject(j);
                        chapters.add(new ChapterInfo(jo));
                    }
                }
                chapterArray = json.optJSONArray("Volumes");
                ArrayList<VolumeInfo> volumes = new ArrayList<VolumeInfo>();
                if (chapterArray != null) {
                    for (int j = 0, len = chapterArray.length(); j < len; j++) {
                        JSONObject jo = chapterArray.optJSONObject(j);
                        volumes.add(new VolumeInfo(jo));
                    }
                }
                BookChapterManager.getInstance(bookId).addChapters(chapters, volumes);
                createShortcut(activity, book);
            }
        } catch (Exception e) {
            QDLog.exception(e);
        }
    }

    /**
     * The stream is a run of records, each a long chapter id, an int length, and that many bytes.
     * For example, id 1001 with length 2048 becomes 1001.cc holding 2048 bytes. An id of -1, or a
     * length that is negative or greater than in.available(), ends the loop, and files already
     * written stay.
     */
    private static void extractChapterFiles(int bookId, File qdbFile) {
        ArrayList<Long> chapters = new ArrayList<Long>();
        String path = StoragePaths.getBookItemDir(bookId, QDUserManager.getInstance().getUserId());
        File bookFileDir = new File(path);
        if (!bookFileDir.exists()) {
            bookFileDir.mkdirs();
        }
        FileInputStream in = null;
        FileOutputStream out = null;
        try {
            in = new FileInputStream(qdbFile);
            while (true) {
                long chapterId = AssetReader.readLong(in);
                if (chapterId == -1L) {
                    break;
                }
                int len = AssetReader.readInt(in);
                if (len < 0 || len > in.available()) {
                    break;
                }
                File chapterFile = new File(path + "/" + chapterId + ".cc");
                chapterFile.createNewFile();
                out = new FileOutputStream(chapterFile);
                byte[] data = new byte[len];
                in.read(data, 0, len);
                out.write(data);
                out.close();
                // Nulling the reference after close keeps the finally block from closing the same
                // stream a second time.
                out = null;
                chapters.add(chapterId);
            }
            in.close();
        } catch (Exception e) {
            QDLog.exception(e);
        } finally {
            AssetReader.close(out);
            AssetReader.close(in);
        }
    }

    public static void createShortcut(Context ctx, ShelfBook item) {
        // Broadcasts the launcher's install-shortcut action with the book name, the cover decoded
        // from item.cover, and duplicate set to false.
        Intent shotcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        shotcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, item.bookName);
        shotcut.putExtra(Intent.EXTRA_SHORTCUT_ICON, CachedBitmapFactory.decodeFile(item.cover, (BitmapFactory.Options) null));
        shotcut.putExtra("duplicate", false);
        // The launch intent starts MainGroupActivity as a launcher entry, with ShortCutBookId set
        // to the book's id.
        Intent shortCutIntent = new Intent();
        shortCutIntent.setClassName("com.jaltelio.QDReader", "com.jaltelio.QDReader.MainGroupActivity");
        shortCutIntent.putExtra("ShortCutBookId", item.bookId);
        shortCutIntent.setAction("android.intent.action.MAIN");
        shortCutIntent.addCategory("android.intent.category.LAUNCHER");
        shotcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortCutIntent);
        ctx.sendBroadcast(shotcut);
    }
}

/*
 * Loads one chapter of one book for the signed-in user, from local files when possible and from
 * the server otherwise, and reports through a ChapterListCallback. The public entry points only
 * submit a Runnable to a thread pool: load and loadCached run CacheLoadTask, and checkAndLoad runs
 * CacheCheckTask. Those tasks call back into readLocalChapter, readEncryptedChapter,
 * fetchFromNetwork and downloadChapter on the pool thread. Results reach the listener either
 * directly through onDataLoaded or as messages posted to handler, which replays them on the main
 * thread. Chapter info, lock state and user id are captured once in the constructor, so later
 * changes to them are not seen by this loader.
 */
package com.jaltelio.QDReader.components.book;

import android.os.Message;
import android.text.TextUtils;

import app.crypto.NativeSecurity;
import com.jaltelio.QDReader.components.api.ChapterApi;
import com.jaltelio.QDReader.components.api.ChapterBuyApi;
import com.jaltelio.QDReader.components.entity.ChapterInfo;
import com.jaltelio.QDReader.components.entity.JsonDataHolder;
import com.jaltelio.QDReader.components.user.QDUserManager;
import com.jaltelio.QDReader.core.io.AssetReader;
import com.jaltelio.QDReader.core.config.AppConfig;
import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.config.StoragePaths;
import com.jaltelio.QDReader.core.constant.ErrorCode;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.network.QDHttpResp;
import com.jaltelio.QDReader.core.network.QDThreadPool;
import com.jaltelio.QDReader.core.util.CipherUtil;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChapterLoader {
    /**
     * These two statics are shared by all loaders. Building a loader for a different book resets
     * sChapterLoaded, and markLoaded sets it after a successful network load started through
     * loadCached.
     */
    private static int sLastBookId;
    private static boolean sChapterLoaded;
    ChapterHandler handler = new ChapterLoadHandler(this);
    /**
     * Cleared by the handler after every message; while it is true, CacheCheckTask reports success
     * without fetching.
     */
    boolean loading = false;
    /**
     * When false, a 401 or 403 from the VIP download is reported as a plain error instead of
     * leading to a purchase-info request.
     */
    boolean allowRetry = true;
    ChapterListCallback listener;
    int bookId;
    int chapterId;
    /**
     * When true, downloadChapter first attempts a synchronous purchase of this chapter before
     * downloading it.
     */
    boolean autoBuyNext = false;

    /**
     * Pool used by load and checkAndLoad; loadCached always submits to pool 0.
     */
    private int threadPoolId = 1;
    ChapterInfo chapterInfo;
    /**
     * Copied from the chapter manager's offline flag; both tasks report ERROR_NOT_AVAILABLE while
     * it is set.
     */
    boolean locked;
    /**
     * User id at construction. File paths are built from the current user id, so the tasks drop
     * the work when the two differ.
     */
    long loadedUserId;

    /**
     * Set by loadCached and cleared by load and checkAndLoad; it is read only by markLoaded.
     */
    private boolean preferNetwork;
    /**
     * Set by readEncryptedChapter to -20067 for an expired file or -20068 when no key decrypts it,
     * then used by downloadChapter to pick the error text. Nothing clears it on success.
     */
    private int errorCode;

    public ChapterLoader(int threadPoolId, int bookId, int chapterId, boolean allowRetry, boolean autoBuyNext, ChapterListCallback listener) {
        this.threadPoolId = threadPoolId;
        this.bookId = bookId;
        this.chapterId = chapterId;
        this.listener = listener;
        this.allowRetry = allowRetry;
        this.autoBuyNext = autoBuyNext;
        // May be null when the manager has no such chapter; the tasks then report ERROR_NULL.
        chapterInfo = BookChapterManager.getInstance(this.bookId).getChapterById(this.chapterId);
        locked = BookChapterManager.getInstance(this.bookId).isOffline();
        // A new book id resets the shared loaded flag, so it tracks only the most recent book.
        if (sLastBookId != bookId) {
            sLastBookId = bookId;
            sChapterLoaded = false;
        }
        loadedUserId = QDUserManager.getInstance().getUserId();
    }

    public ChapterLoader(int bookId, int chapterId, boolean allowRetry, boolean autoBuyNext, ChapterListCallback listener) {
        this(1, bookId, chapterId, allowRetry, autoBuyNext, listener);
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * Same read path as load, but on pool 0 and with preferNetwork set, so a successful fetch
     * marks sChapterLoaded.
     */
    public void loadCached() {
        preferNetwork = true;
        QDThreadPool.getInstance(0).submit(cacheLoadTask);
    }

    public void load() {
        preferNetwork = false;
        QDThreadPool.getInstance(threadPoolId).submit(cacheLoadTask);
    }

    /**
     * Runs only the existence check; a file that is present is reported as loaded without being
     * read.
     */
    public void checkAndLoad() {
        preferNetwork = false;
        QDThreadPool.getInstance(threadPoolId).submit(cacheCheckTask);
    }

    /**
     * Removes the primary file (.qd for VIP, .cc otherwise) and, for non-VIP chapters, the .cpt
     * fallback as well. A null chapter is ignored, and exceptions are only logged.
     */
    public static void deleteCache(int bookId, ChapterInfo ci) {
        if (ci == null) {
            return;
        }
        try {
            String path = getChapterFilePath(bookId, ci);
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
            if (ci.isVip != 1) {
                path = getChapterCachePath(bookId, ci);
                file = new File(path);
                if (file.exists()) {
                    file.delete();
                }
            }
        } catch (Exception e) {
            QDLog.exception(e);
        }
    }

    /**
     * Built during field initialisation, so the task holds this loader and every submission reruns
     * the same instance.
     */
    Runnable cacheLoadTask = new CacheLoadTask(this);

    /**
     * Returns null only when chapterInfo is null; otherwise it returns a holder that may have no
     * tag, which callers treat as a miss. The .cc file is read as plain text, and the keyed .cpt
     * file is tried only when the .cc file is absent.
     */
    final JsonDataHolder readLocalChapter() {
        JsonDataHolder holder = null;
        if (chapterInfo != null) {
            holder = new JsonDataHolder();
            try {
                File file = new File(getChapterFilePath(bookId, chapterInfo));
                String txt = null;
                if (file.exists()) {
                    txt = AssetReader.readFile(file);
                } else {
                    file = new File(getChapterCachePath(bookId, chapterInfo));
                    if (file.exists()) {
                        String key = AssetReader.readFileKey(file);
                        txt = AssetReader.readFileWithKey(file, key);
                    }
                }
                if (txt != null && txt.length() > 0) {
                    StringBuffer sb = new StringBuffer();
                    // The network fetch stores the text followed by "<author>" and the
                    // author-comment JSON. Only parts[0] is treated as text, and only parts[1] is
                    // parsed as JSON.
                    String parts[] = txt.split("<author>");
                    sb.append(parts[0]);
                    // strip the script wrapper around the chapter text
                    if (sb.indexOf("document.write(") > -1) {
                        sb = sb.delete(0, 16);
                        sb = sb.delete(sb.length() - 3, sb.length() - 1);
                    }
                    String delStr = "<a href=http://www.novels.example>";
                    int delIndex = sb.indexOf(delStr);
                    // Each marker is cut once, at its first occurrence, and only when it does not
                    // start the text; the replaceAll calls below remove the rest.
                    if (delIndex > 0) {
                        sb = sb.delete(delIndex, delIndex + delStr.length());
                    }
                    delStr = "</a>";
                    delIndex = sb.indexOf(delStr);
                    if (delIndex > 0) {
                        sb = sb.delete(delIndex, delIndex + delStr.length());
                    }
                    delStr = "<div style=\"display:none\">www.publisher.example发布</div>";
                    delIndex = sb.indexOf(delStr);
                    if (delIndex > 0) {
                        sb = sb.delete(delIndex, delIndex + delStr.length());
                    }
                    // <p> tags become newlines, and every remaining <a>, </a> and hidden div is
                    // removed.
                    String tag = sb.toString()
                            .replaceAll("<p>", "\n")
                            .replaceAll("<a>", "")
                            .replaceAll("</a>", "")
                            .replaceAll("<div style=\"display:none\">www.publisher.example发布</div>", "");
                    holder.setTag(tag);
                    // If parsing fails, the exception is caught and logged below, and the holder
                    // keeps the tag already set.
                    if (parts.length > 1) {
                        holder.setJson(new JSONObject(parts[1]));
                    }
                }
            } catch (Exception e) {
                QDLog.exception(e);
            }
        }
        return holder;
    }

    /**
     * Returns null when the file is missing or unreadable, when the stored expiry has passed
     * (errorCode -20067), or when no key decrypts the content (-20068). Otherwise it returns a
     * holder with the decoded text, and with the author JSON when that block exists and parses. An
     * expiry of 0 disables the time check.
     */
    final JsonDataHolder readEncryptedChapter() {
        JsonDataHolder holder = null;
        byte[][] map = readCacheFiles();
        if (map == null || map.length < 2) {
            return holder;
        }
        byte[] rawExpire = map[0];
        byte[] rawContent = map[1];
        byte[] rawAuthor = map[2];
        long expire = parseExpireTime(rawExpire);
        if (expire != 0 && expire < System.currentTimeMillis()) {
            errorCode = -20067;
        } else {
            rawContent = decryptContent(rawContent);
            if (rawContent == null) {
                errorCode = -20068;
            } else {
                String tag = decodeUtf8(rawContent);
                JSONObject json = null;
                if (rawAuthor != null) {
                    try {
                        json = new JSONObject(decodeUtf8(rawAuthor));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                holder = new JsonDataHolder();
                holder.setTag(tag);
                holder.setJson(json);
            }
        }
        return holder;
    }

    // the expire block decrypts to a comma separated list whose last entry is the expiry time
    private long parseExpireTime(byte[] rawExpire) {
        if (rawExpire == null || rawExpire.length == 0) {
            return 0;
        }
        try {
            byte[] decrypt = CipherUtil.decrypt(rawExpire, "YOUR_16_BYTE_KEY");
            if (decrypt != null) {
                String strExpire = new String(decrypt, "UTF-8");
                if (strExpire != null && strExpire.length() != 0) {
                    String[] q = strExpire.split(",");
                    return Long.parseLong(q[q.length - 1]);
                }
            }
        } catch (Exception e) {
            QDLog.exception(e);
        }
        return 0;
    }

    /**
     * Creates the per-user book directory as a side effect, so even an existence check can touch
     * the file system. A VIP chapter 42 maps to <dir>/42.qd and a non-VIP one to <dir>/42.cc,
     * while a null chapterInfo gives an empty string.
     */
    public static String getChapterFilePath(int bookId, ChapterInfo chapterInfo) {
        String path = StoragePaths.getBookItemDir(bookId, QDUserManager.getInstance().getUserId());
        File folder = new File(path);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return chapterInfo != null ? (chapterInfo.isVip == 1
                ? (folder.getAbsolutePath() + "/" + chapterInfo.chapterId + ".qd")
                : (folder.getAbsolutePath() + "/" + chapterInfo.chapterId + ".cc")) : "";
    }

    /**
     * Path of the keyed .cpt fallback for non-VIP chapters, <chapterId>.cpt in the same per-user
     * directory.
     */
    public static String getChapterCachePath(int bookId, ChapterInfo chapterInfo) {
        String path = StoragePaths.getBookItemDir(bookId, QDUserManager.getInstance().getUserId());
        File folder = new File(path);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return chapterInfo != null ? (folder.getAbsolutePath() + "/" + chapterInfo.chapterId + ".cpt") : "";
    }

    // reads the length-prefixed expire, content and author blocks of a VIP chapter file
    private byte[][] readCacheFiles() {
        byte[][] map = null;
        if (chapterInfo == null) {
            return map;
        }
        File file = new File(getChapterFilePath(bookId, chapterInfo));
        if (file.exists()) {
            FileInputStream stream = null;
            try {
                stream = new FileInputStream(file);

                byte[] rawExpire = null;
                byte[] rawContent = null;
                byte[] rawAuthor = null;
                if (stream.available() > 0) {
                    int v = AssetReader.readLength(stream);
                    if (v < 0 || v > Math.min(file.length(), 500000)) {
                        stream.close();
                        file.delete();
                        return map;
                    }
                    rawExpire = new byte[v];
                    stream.read(rawExpire, 0, v);

                    v = AssetReader.readLength(stream);
                    if (v < 0 || v > file.length()) {
                        stream.close();
                        file.delete();
                        return map;
                    }
                    rawContent = new byte[v];
                    stream.read(rawContent, 0, v);

                    v = AssetReader.readLength(stream);
                    if (v > 0 && v < 3072) {
                        rawAuthor = new byte[v];
                        stream.read(rawAuthor, 0, v);
                    }
                }

                stream.close();
                map = new byte[3][];
                map[0] = rawExpire;
                map[1] = rawContent;
                map[2] = rawAuthor;
            } catch (Exception e) {
                QDLog.exception(e);
                AssetReader.close(stream);
            }
        }
        return map;
    }

    // tries the current key first, then each of the backup keys
    private byte[] decryptContent(byte[] bytes) {
        byte[] binary = null;
        try {
            binary = NativeSecurity.decryptChapter(bookId, chapterId, bytes, QDUserManager.getInstance().getUserId(), AppConfig.getInstance().getSecretKey());
            if (binary != null) {
                return binary;
            }
        } catch (Exception e) {
            QDLog.exception(e);
        }
        try {
            List<String> keys = QDConfig.getInstance().getBackupKeys();
            if (keys != null && keys.size() > 0) {
                for (int i = 0; i < keys.size(); i++) {
                    String key = keys.get(i);
                    if (!TextUtils.isEmpty(key)) {
                        binary = NativeSecurity.decryptChapter(bookId, chapterId, bytes, QDUserManager.getInstance().getUserId(), key);
                        if (binary != null) {
                            return binary;
                        }
                    }
                }
            }
        } catch (Exception e2) {
            QDLog.exception(e2);
        }
        return binary;
    }

    /**
     * Returns null when decoding throws; the exception is only logged.
     */
    private String decodeUtf8(byte[] bytes) {
        String text = null;
        try {
            text = new String(bytes, "UTF-8");
        } catch (Exception e) {
            QDLog.exception(e);
        }
        return text;
    }

    /**
     * Shared check task, submitted by checkAndLoad.
     */
    Runnable cacheCheckTask = new CacheCheckTask(this);

    /**
     * Fetches a non-VIP chapter synchronously on the calling pool thread and rewrites its .cc file
     * as the text, followed by "<author>" and the author-comment JSON when present, which is the
     * layout readLocalChapter splits. Success posts CHAPTER_LOADED, preceded by onDataLoaded only
     * when notify is set. A nonzero Result or a failed write posts ERROR -10017, empty Data posts
     * ERROR with the response code, and a failed request or any exception posts ERROR with the
     * response's message and code.
     */
    void fetchFromNetwork(boolean notify) {
        QDHttpResp rs = ChapterApi.fetchChapter(bookId, chapterId);
        if (rs.isSuccess()) {
            try {
                // The shared flag is set on any successful HTTP response, whatever Result follows.
                markLoaded();
                JSONObject json = rs.getJson();
                // A missing Result reads as -1 and takes the -10017 branch.
                int result = json.optInt("Result", -1);
                if (result == 0) {
                    String data = json.optString("Data");
                    if (data != null && data.length() != 0) {
                        StringBuilder sb = new StringBuilder(data);
                        JSONObject authorComment = json.optJSONObject("AuthorComments");
                        if (authorComment != null) {
                            sb.append("<author>").append(authorComment.toString());
                        }
                        File file = new File(getChapterFilePath(bookId, chapterInfo));
                        // The old file is deleted before writing, so if the write fails no .cc
                        // copy remains.
                        if (file.exists()) {
                            try {
                                file.delete();
                            } catch (Exception e) {
                                QDLog.exception(e);
                            }
                        }
                        boolean fs = AssetReader.writeFile(file, sb.toString(), "UTF-8");
                        if (fs) {
                            if (listener != null && notify) {
                                JsonDataHolder holder = new JsonDataHolder();
                                // The listener gets the raw Data, not the cleaned text
                                // readLocalChapter later builds from the saved file.
                                holder.setTag(data);
                                holder.setJson(authorComment);
                                listener.onDataLoaded(holder, chapterId);
                            }
                            handler.sendEmptyMessage(ChapterHandler.CHAPTER_LOADED);
                        } else {
                            Message msg = new Message();
                            msg.what = ChapterHandler.ERROR;
                            msg.obj = ErrorCode.getResultMessage(-10017);
                            msg.arg1 = -10017;
                            handler.sendMessage(msg);
                        }
                    } else {
                        Message msg = new Message();
                        msg.what = ChapterHandler.ERROR;
                        msg.obj = "加载失败，请重试";
                        msg.arg1 = rs.getCode();
                        handler.sendMessage(msg);
                    }
                } else {
                    Message msg = new Message();
                    msg.what = ChapterHandler.ERROR;
                    msg.obj = ErrorCode.getResultMessage(-10017);
                    msg.arg1 = -10017;
                    handler.sendMessage(msg);
                }
            } catch (Exception e) {
                QDLog.exception(e);
                Message msg = new Message();
                msg.what = ChapterHandler.ERROR;
                msg.obj = rs.getErrorMessage();
                msg.arg1 = rs.getCode();
                handler.sendMessage(msg);
            }
        } else {
            Message msg = new Message();
            msg.what = ChapterHandler.ERROR;
            msg.obj = rs.getErrorMessage();
            msg.arg1 = rs.getCode();
            handler.sendMessage(msg);
        }
    }

    /**
     * Only loaders started through loadCached set the shared flag, and it stays set until a loader
     * for another book resets it.
     */
    private void markLoaded() {
        if (!sChapterLoaded && preferNetwork) {
            sChapterLoaded = true;
        }
    }

    /**
     * Downloads a VIP chapter's encrypted file directly to its .qd path. On success it either
     * decrypts the file to hand the text to the listener (notify) or just posts CHAPTER_LOADED. A
     * 401 or 403, when a listener exists and allowRetry is set, fetches the chapter's purchase
     * info and posts it as BUYINFO_LOADED; every other failure posts ERROR.
     */
    void downloadChapter(boolean notify) {
        if (chapterInfo == null) {
            return;
        }
        // The purchase result is only logged; the download runs whether or not it succeeded.
        if (autoBuyNext) {
            QDHttpResp rs = ChapterBuyApi.buyVipChapterSync(bookId, String.valueOf(chapterId));
            if (rs.isSuccess()) {
                QDLog.e("预购买下一章成功");
            }
        }
        String path = getChapterFilePath(bookId, chapterInfo);
        QDHttpResp rs = ChapterApi.fetchChapterWithKey(bookId, chapterId, path);
        if (rs.isSuccess()) {
            markLoaded();
            if (notify) {
                JsonDataHolder holder = readEncryptedChapter();
                if (holder != null && !TextUtils.isEmpty(holder.getTag())) {
                    if (listener != null) {
                        listener.onDataLoaded(holder, chapterId);
                    }
                    handler.sendEmptyMessage(ChapterHandler.CHAPTER_LOADED);
                } else {
                    Message msg = new Message();
                    msg.what = ChapterHandler.ERROR;
                    // errorCode picks the message text, while arg1 carries the HTTP code of the
                    // download that succeeded.
                    msg.obj = ErrorCode.getResultMessage(errorCode);
                    msg.arg1 = rs.getCode();
                    handler.sendMessage(msg);
                }
            } else {
                handler.sendEmptyMessage(ChapterHandler.CHAPTER_LOADED);
            }
        } else if (listener == null || !allowRetry || !(rs.getCode() == 401 || rs.getCode() == 403)) {
            Message msg = new Message();
            msg.what = ChapterHandler.ERROR;
            msg.obj = ErrorCode.getResultMessage(-10017);
            msg.arg1 = -10017;
            handler.sendMessage(msg);
        } else {
            QDHttpResp buyRs = ChapterApi.fetchBuyInfo(bookId, chapterId);
            if (buyRs.isSuccess()) {
                JSONObject json = buyRs.getJson();
                if (json == null) {
                    Message msg = new Message();
                    msg.what = ChapterHandler.ERROR;
                    msg.obj = buyRs.getErrorMessage();
                    msg.arg1 = buyRs.getCode();
                    handler.sendMessage(msg);
                } else {
                    // optInt returns 0 when Result is missing, so a reply without it counts as
                    // success.
                    int result = json.optInt("Result");
                    if (result != 0) {
                        Message msg = new Message();
                        msg.what = ChapterHandler.ERROR;
                        msg.obj = json.optString("Message");
                        msg.arg1 = buyRs.getCode();
                        handler.sendMessage(msg);
                    } else {
                        Message msg = new Message();
                        // Carries the whole JSON as text and the chapter id in arg2, which the
                        // handler passes to onProgress.
                        msg.what = ChapterHandler.BUYINFO_LOADED;
                        msg.obj = json.toString();
                        msg.arg2 = chapterInfo.chapterId;
                        msg.arg1 = buyRs.getCode();
                        handler.sendMessage(msg);
                    }
                }
            } else {
                Message msg = new Message();
                msg.what = ChapterHandler.ERROR;
                msg.obj = ErrorCode.getResultMessage(-10017);
                msg.arg1 = -10017;
                handler.sendMessage(msg);
            }
        }
    }

}

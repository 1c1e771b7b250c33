package com.tencent.assistant.download;

import android.text.TextUtils;

import com.tencent.assistant.manager.OpenType;
import com.tencent.assistant.model.TaskInfo;
import com.tencent.assistant.st.StatInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * One app download: the app, where its file goes (savePath/fileName), the URLs to fetch it from,
 * its state and progress. ticket (the apk id by default) keys it in the download manager and its
 * table.
 */
public class DownloadTask {
    public String ticket;
    public long apkId;
    public long appId;
    public String packageName;
    /** The package the system-package check of the download reports is made on. */
    public String targetPackage;
    public String name;
    public String iconUrl;
    public int versionCode;
    public String versionName;
    public long fileSize;
    public long createTime;
    public long startTime;
    public String savePath;
    public String fileName;
    public List<String> apkUrlList = new ArrayList<>();
    public String opList;
    public String extraInfo;

    public DownloadState state = DownloadState.INIT;
    /** 2: an app the user asked for; 3: handed to the store app's queue. */
    public int downloadType;
    public int taskType;
    public int openType;
    public TaskInfo taskInfo;

    /** Percent downloaded. */
    public int progress;
    public final ProgressInfo progressInfo = new ProgressInfo();
    public StatInfo statInfo = new StatInfo();
    public final ResultInfo errorInfo = new ResultInfo();
    /** A download's result is the error it ended with (code 0 when none). */
    public final ResultInfo downloadResult = errorInfo;
    public final ResultInfo installResult = new ResultInfo();

    public static final class ProgressInfo {
        public long receivedLength;
        public long totalLength;
        public int fakePercent;
        public long lastModify;
        public long updateTime;
        /** For example "120KB/S". */
        public String speed;
    }

    public static final class ResultInfo {
        public int code;
        public String message;
    }

    public DownloadTask() {
        createTime = System.currentTimeMillis();
    }

    /** Whether the download belongs to a score-wall task, which then needs its task info. */
    public boolean needsTaskInfo() {
        return OpenType.fromValue(openType) == OpenType.INTENT_BLACKLIST;
    }

    public String getFilePath() {
        if (TextUtils.isEmpty(savePath) || TextUtils.isEmpty(fileName)) {
            return null;
        }
        return savePath + File.separator + fileName;
    }

    /** The download finished (whatever became of the app since). */
    public boolean isComplete() {
        return state == DownloadState.COMPLETE || state == DownloadState.INSTALLING
                || state == DownloadState.INSTALLED;
    }

    /** The file is there. */
    public boolean isFileReady() {
        String path = getFilePath();
        return path != null && new File(path).length() > 0;
    }

    /** The file is there and as long as the server said (any length when it said none). */
    public boolean isFileComplete() {
        if (!isFileReady()) {
            return false;
        }
        long total = progressInfo.totalLength;
        return total <= 0 || new File(getFilePath()).length() == total;
    }
}

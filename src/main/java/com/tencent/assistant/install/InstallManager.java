package com.tencent.assistant.install;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.assistant.download.DownloadState;
import com.tencent.assistant.download.DownloadTask;
import com.tencent.assistant.global.GlobalManager;
import com.tencent.assistant.st.InstallStReporter;
import com.tencent.assistant.utils.LogUtil;

import java.io.File;

/**
 * Installs downloaded apps through the system installer; the install is reported as started, and
 * the app cache reports its success when the package turns up.
 */
public final class InstallManager {
    private static InstallManager instance;
    private Context context;

    public static synchronized InstallManager getInstance() {
        if (instance == null) {
            instance = new InstallManager();
        }
        return instance;
    }

    public void init() {
        context = GlobalManager.self().getContext();
    }

    public void addTask(DownloadTask task) {
        if (context == null) {
            init();
        }
        String path = task.getFilePath();
        if (context == null || TextUtils.isEmpty(path) || !new File(path).exists()) {
            LogUtil.warn("InstallManager", "nothing to install for " + task.packageName);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            // The task stays as it was (complete), so the install can be tried again.
            LogUtil.warn("InstallManager", "can't start the installer: " + e);
            return;
        }
        task.state = DownloadState.INSTALLING;
        InstallStReporter.getInstance().reportInstallStart(task);
    }
}

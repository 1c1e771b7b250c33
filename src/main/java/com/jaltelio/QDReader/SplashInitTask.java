/*
 * Start-up work for SplashActivity, run as a Runnable. In order, it clears the image cache,
 * upgrades shelf data, imports books from two directories, flushes statistics, waits delayMillis,
 * and then may navigate. Each step except the statistics flush has its own try/catch, so a failure
 * is logged and the next step still runs. Because run() sleeps, it has to run off the UI thread,
 * and it posts navigation back with runOnUiThread.
 */
package com.jaltelio.QDReader;

import android.os.Environment;

import com.jaltelio.QDReader.components.book.BookImporter;
import com.jaltelio.QDReader.components.book.ShelfBookManager;
import com.jaltelio.QDReader.components.cache.ImageCacheCleaner;
import com.jaltelio.QDReader.core.config.StoragePaths;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;

class SplashInitTask implements Runnable
{
    final SplashActivity activity;
    final int delayMillis;
    final boolean suppressNavigation;
    
    SplashInitTask(final SplashActivity splashActivity, final int delayMillis, final boolean suppressNavigation) {
        this.activity = splashActivity;
        this.delayMillis = delayMillis;
        this.suppressNavigation = suppressNavigation;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }
    
    @Override
    public void run() {
        try {
            ImageCacheCleaner.clear();
        }
        catch (Exception ex) {
            QDLog.exception(ex);
        }
        try {
            ShelfBookManager.getInstance().upgradeShelfData();
        }
        catch (Exception ex2) {
            QDLog.exception(ex2);
        }
        try {
            BookImporter.importBooksFromDir(activity, Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "MagicPlusDefault" + "/other");
        }
        catch (Exception ex3) {
            QDLog.exception(ex3);
        }
        try {
            BookImporter.importBooksFromDir(activity, StoragePaths.getRootDir() + "");
        }
        catch (Exception ex4) {
            QDLog.exception(ex4);
        }
        // flushStatistics has no try block, so an exception here ends the run before the delay and
        // before navigation.
        activity.flushStatistics();
        try {
            // The delay starts only after the cache and import work, so the total wait is that
            // work plus delayMillis. For example, 2 s of imports with a delay of 1000 gives about
            // 3 s.
            Thread.sleep(delayMillis);
        }
        catch (Exception ex5) {
            QDLog.exception(ex5);
        }
        // hasShown is set by SplashLinkClickListener when the user opens the link, which keeps
        // this task from navigating a second time.
        if (!activity.hasShown && !suppressNavigation) {
            activity.runOnUiThread(activity.delayedNavigate);
        }
    }
}

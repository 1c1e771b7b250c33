/*
 * Runs startup work in a fixed order. It migrates the shelf cache, refreshes both shelf managers,
 * syncs the bookshelf and records the config request time. It then asks for the latest cloud
 * configuration, and CloudConfigListener broadcasts that request's success.
 */
package com.jaltelio.QDReader.components.user;

import com.jaltelio.QDReader.components.api.RequestThrottle;
import com.jaltelio.QDReader.components.book.ShelfBookManager;
import com.jaltelio.QDReader.components.book.BookShelfManager;
import com.jaltelio.QDReader.components.book.BookShelfSyncManager;
import com.jaltelio.QDReader.components.setting.CloudConfig;
import com.jaltelio.QDReader.core.ApplicationContext;

/**
 * 初始化任务集合
 * <p/>
 */
final class StartupTask implements Runnable {
    @Override
    public void run() {
        //迁移书架缓存
        ShelfBookManager.getInstance().migrateCache();
        //本地书架书籍列表刷新
        ShelfBookManager.getInstance().refresh();
        BookShelfManager.getInstance().refresh();

        //书架同步
        BookShelfSyncManager.getInstance().performSync();

        RequestThrottle.setConfRequestTime(true);
        //获取最新的云配置
        CloudConfig.getInstance().requestConfig(ApplicationContext.getInstance(), new CloudConfigListener());
    }
}

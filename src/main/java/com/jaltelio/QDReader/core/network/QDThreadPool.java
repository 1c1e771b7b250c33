package com.jaltelio.QDReader.core.network;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import java.util.HashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The app's worker pools, one per type: 0 for general work and API requests, 1 for image
 * fetches, 2 for image decoding, 3 for book downloads (one at a time). A pool that was shut down
 * is replaced by a new one on the next getInstance.
 */
public class QDThreadPool extends ThreadPoolExecutor {
    private static final HashMap<Integer, QDThreadPool> pools = new HashMap<Integer, QDThreadPool>();

    private QDThreadPool(final int type, int size) {
        super(size, size, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
            private final AtomicInteger count = new AtomicInteger();

            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, "QDThreadPool-" + type + "-" + count.incrementAndGet());
                thread.setDaemon(true);
                return thread;
            }
        });
        allowCoreThreadTimeOut(true);
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    public static synchronized QDThreadPool getInstance(int type) {
        QDThreadPool pool = pools.get(Integer.valueOf(type));
        if (pool == null || pool.isShutdown()) {
            pool = new QDThreadPool(type, type == 0 ? 5 : type == 3 ? 1 : 3);
            pools.put(Integer.valueOf(type), pool);
        }
        return pool;
    }
}

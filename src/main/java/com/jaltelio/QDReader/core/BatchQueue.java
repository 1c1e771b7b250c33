/*
 * Collects items in pending and submits flushTask, which is built with this queue, to
 * QDThreadPool.getInstance(2); subclasses supply onPrepare and onFlush, and flush submits nothing
 * while running is true.
 */
package com.jaltelio.QDReader.core;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.QDThreadPool;

import java.util.ArrayList;

public abstract class BatchQueue<E>
{
    public BatchQueue()
    {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
        {
            System.out.print(AntiLazyLoad.class);
        }
    }

    public void add(E object)
    {
        pending.add(object);
        flushIfNeeded();
    }

    public void flush()
    {
        if (!running)
        {
            QDThreadPool.getInstance(2).submit(flushTask);
        }
    }

    protected abstract void onPrepare();

    protected void flushIfNeeded()
    {
        // Either limit triggers a flush: the tenth pending item, or any add made 10000 ms or more
        // after lastFlushTime, even with a single item pending.
        if (pending.size() >= 10 || System.currentTimeMillis() >= lastFlushTime + 10000L)
        {
            flush();
        }
    }

    protected abstract void onFlush(ArrayList<E> flush);

    boolean running = false;

    Runnable flushTask = new FlushTask(this);

    ArrayList<E> pending = new ArrayList<E>();

    long lastFlushTime = System.currentTimeMillis();
}

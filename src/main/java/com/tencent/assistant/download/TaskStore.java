package com.tencent.assistant.download;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The download tasks in memory, by ticket.
 */
final class TaskStore {
    private final Map<String, DownloadTask> tasks = new ConcurrentHashMap<>();

    DownloadTask get(String ticket) {
        return ticket == null ? null : tasks.get(ticket);
    }

    void put(String ticket, DownloadTask task) {
        if (ticket != null && task != null) {
            tasks.put(ticket, task);
        }
    }

    DownloadTask removeByKey(String ticket) {
        return ticket == null ? null : tasks.remove(ticket);
    }

    /** Removes the task wherever it is kept. */
    void remove(DownloadTask task) {
        tasks.values().remove(task);
    }

    List<DownloadTask> getAll() {
        return new ArrayList<>(tasks.values());
    }

    List<String> getKeys() {
        return new ArrayList<>(tasks.keySet());
    }
}

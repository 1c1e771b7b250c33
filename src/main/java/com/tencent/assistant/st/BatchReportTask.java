package com.tencent.assistant.st;

import java.util.List;

/**
 * Remembers which table rows went out in the batch report of this id, so they are deleted once the
 * report succeeded.
 */
final class BatchReportTask implements Runnable {
    private final StatManager manager;
    private final int reportId;
    private final List<Long> ids;

    BatchReportTask(StatManager manager, int reportId, List<Long> ids) {
        this.manager = manager;
        this.reportId = reportId;
        this.ids = ids;
    }

    @Override
    public void run() {
        manager.batchIdsByType.put(reportId, ids);
    }
}

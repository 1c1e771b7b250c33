/*
 * Collects statistic records and ships them through a StatSender, keeping enough state to react
 * when each send reports back. Records arrive three ways: cacheRecord buffers strings per type and
 * debounces a flush by CacheFlushHandler, reportImmediately and reportBatchImmediately send at
 * once with three retries, and saveToDb stores them for reportDbRecords to send in bulk. sentItems
 * and retryCounts are keyed by the report id the sender returns. onReportFinish uses them to
 * resend, fall back to the database, or delete delivered database rows. The delay getters share
 * one lazily fetched TimerConfig.
 */
package com.tencent.assistant.st;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.tencent.assistant.db.table.StatQueryResult;
import com.tencent.assistant.global.ConfigStore;
import com.tencent.assistant.global.SdkInfoHelper;
import com.tencent.assistant.module.StatSender;
import com.tencent.assistant.module.callback.ReportCallback;
import com.tencent.assistant.protocol.jce.SuperAppSDK.StatItem;
import com.tencent.assistant.protocol.jce.SuperAppSDK.TimerConfig;
import com.tencent.assistant.st.model.StatRecord;
import com.tencent.assistant.utils.EventDispatcher;
import com.tencent.assistant.utils.LogUtil;
import com.tencent.assistant.utils.UiHandler;
import com.tencent.assistant.db.table.StatTable;
import com.talmetec.device.SdkHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class StatManager implements ReportCallback {

    private static StatManager instance = null;
    private StatTable statTable;
    StatSender sender;

    /**
     * Read and cleared by report id in onReportFinish on success, so database row ids listed under
     * a report id are deleted only after that report succeeds.
     */
    SparseArray<List<Long>> batchIdsByType = new SparseArray<>();
    // 用于存储自业务已发送，但是还未返回的条目
    SparseArray<StatItem> sentItems = new SparseArray<>();
    /**
     * Per-type buffer of record strings, filled by cacheRecord and drained one type at a time by
     * CacheFlushHandler.
     */
    Map<Integer, ArrayList<String>> cacheRecords = new ConcurrentHashMap<>();

    // 用于存储重发次数, 上传失败后, 重发次数count -1, 如果count大于0继续上传, 否则存入数据库.
    private SparseIntArray retryCounts = new SparseIntArray();

    // 定时轮询的任务
    private Runnable flushTask = new IntervalFlushTask(this);

    private Handler handler;

    private StatManager() {
        // The handler is bound to the main looper, so cache flushes run there whichever thread
        // calls cacheRecord.
        handler = new CacheFlushHandler(this, Looper.getMainLooper());
        sender = new StatSender();
        // Send outcomes come back through onReportFinish on this instance.
        sender.setCallback(this);
        statTable = StatTable.create();
        // 定时任务，上次缓存记录
        EventDispatcher.getInstance().post(flushTask);
    }

    /**
     * Lazily built singleton; synchronized so two first callers cannot create two instances.
     */
    public static synchronized StatManager getInstance() {
        if (instance == null) {
            instance = new StatManager();
        }
        return instance;
    }

    public void cacheRecord(int type, String record) {
        // Negative types and null or empty records are dropped without notice.
        if (type < 0 || TextUtils.isEmpty(record)) {
            return;
        }
        ArrayList<String> records = cacheRecords.get(type);
        if (records == null) {
            records = new ArrayList<>();
            cacheRecords.put(type, records);
        }
        records.add(record);
        // 重置由于新record加入时间已经更新，所以如果发送的消息需要删除
        if (handler.hasMessages(1)) {
            handler.removeMessages(1);
        }
        handler.sendEmptyMessageDelayed(1, getth5ReportDelay());
    }

    /**
     * Kept after the first non-null fetch. While ConfigStore returns null, each getter asks again
     * and uses its own default.
     */
    TimerConfig config = null;
    /**
     * Delay before flushing cached records: reportIntimeCacheDelay from the config, else 200 ms.
     */
    private long getth5ReportDelay(){
        if(config == null) {
            config = ConfigStore.getInstance().getTimerConfig();
        }
        long delay = 200;
        if(config != null) {
            delay = config.reportIntimeCacheDelay;
        }
        LogUtil.info("SuperAppLog",">>geth5ReportDelay："+delay);
        return delay;
    }

    // 批量上报的延迟
    long getBatchReportDelay() {
        if (config == null) {
            config = ConfigStore.getInstance().getTimerConfig();
        }
        long delay = 5000;
        if (config != null) {
            delay = config.reportBatchDelay;
        }
        LogUtil.info("SuperAppLog", ">>gethBatchReportDelay：" + delay);
        return delay;
    }

    // 批量上报的周期
    long getBatchReportCycle() {
        if (config == null) {
            config = ConfigStore.getInstance().getTimerConfig();
        }
        long cycle = 15000;
        if (config != null) {
            cycle = config.reportBatchCycle;
        }
        LogUtil.info("SuperAppLog", ">>gethBatchReportCycle：" + cycle);
        return cycle;
    }

    // 及时上报一条数据
    public void reportImmediately(StatRecord record) {
        if (record == null) {
            return;
        }
        // The record is marked unreported before it is sent.
        record.reported = false;
        ArrayList<StatItem> items = new ArrayList<>();
        StatItem item = new StatItem();
        item.type = record.getType();
        item.records = new ArrayList<>();
        item.records.add(record.toRecord());
        items.add(item);

        int reportId = sender.send(items);
        // 缓存已发送的item和reportId
        sentItems.put(reportId, item);
        // 重置重试次数
        retryCounts.put(reportId, 3);
        LogUtil.info("SuperAppLog", "立即上报API type = " + StatTypeNames.getName(record.getType()) +
                " record = " + record.toRecord());
    }

    // 批量上报数据
    public void reportBatchImmediately(List<StatRecord> records) {
        if (SdkHelper.isListEmpty(records)) {
            return;
        }
        ArrayList<StatItem> items = new ArrayList<>();
        for (StatRecord record : records) {
            record.reported = false;
            StatItem item = new StatItem();
            item.type = record.getType();
            item.records = new ArrayList<>();
            item.records.add(record.toRecord());
            items.add(item);
        }
        // 缓存已发送的item和reportId
        for (StatItem item : items) {
            ArrayList<StatItem> reportItems = new ArrayList<>();
            reportItems.add(item);
            int reportId = sender.send(reportItems);
            sentItems.put(reportId, item);
            retryCounts.put(reportId, 3);
            LogUtil.info("SuperAppLog", "立即上报API type = " + StatTypeNames.getName(item.getType()) +
                    " record = " + item.getRecords());
        }
    }

    // 保存到数据库
    public void saveToDb(int type, String record) {
        if (type < 0 || TextUtils.isEmpty(record)) {
            return;
        }
        statTable.insert(type, record);
        LogUtil.info("SuperAppLog", "批量上报存入DB type = " + StatTypeNames.getName(type) +
                " record = " + record);
    }

    // 立即上报所有
    public void scheduleFlush() {
        // This only posts a FlushAllTask to EventDispatcher; the flush happens when that task
        // runs.
        EventDispatcher.getInstance().post(new FlushAllTask(this));
    }

    @Override
    public void onReportFinish(int id, int errorCode) {
        if (errorCode != 0) {
            LogUtil.info("SuperAppLog", "上报失败 onReportFinish errorCode = " + errorCode);
            // 触发重试，如果重试的这一次失败，那么就不再进行重试了，把数据全部存入数据库
            // 如果第一次以后的重试成功的话，就可以立即删除重试数据
            int retryCount = retryCounts.get(id, 0);
            boolean needRetry = retryCount > 0;
            if (needRetry) {
                // Ordinal of this retry: a count of 3 gives 1, 2 gives 2 and 1 gives 3.
                int theNumOfRetry = 3 - retryCount + 1;
                LogUtil.info("SuperAppLog", "及时上报失败，重试第" + theNumOfRetry + "次");
                StatItem stat = sentItems.get(id);
                if (stat != null) {
                    ArrayList<StatItem> reportItems = new ArrayList<>();
                    reportItems.add(stat);
                    int retryId = sender.send(reportItems);
                    retryCount--;
                    // At 0 no entry is stored, so the next failure of retryId reads 0 and the item
                    // goes to the database.
                    if (retryCount > 0) {
                        retryCounts.put(retryId, retryCount);
                    }
                    sentItems.put(retryId, stat);

                    // The state moves from the old id to retryId, because results for the resend
                    // arrive under the new id.
                    retryCounts.delete(id);
                    sentItems.delete(id);
                }
            }

            if (!needRetry) {
                // Reports from reportDbRecords have no sentItems entry, so their failure changes
                // nothing and their rows stay in the database.
                StatItem item = sentItems.get(id);
                if (item != null) {
                    LogUtil.info("SuperAppLog", "上报失败后存入数据库 type = " + StatTypeNames.getName(item.getType())
                            + " records = " + SdkHelper.joinWithComma(item.records));
                    sentItems.delete(id);
                    // All of the item's records are stored under its type, to be sent later by
                    // reportDbRecords.
                    statTable.insert(item.type, item.records);
                }
            }
        } else {
            LogUtil.info("SuperAppLog", "上报成功 onReportFinish errorCode = " + errorCode);
            sentItems.remove(id);
            retryCounts.delete(id);

            // Only report ids that have row ids registered here cause a database delete.
            List<Long> ids = batchIdsByType.get(id);
            if (!SdkHelper.isListEmpty(ids)) {
                statTable.deleteByIds(ids);
                batchIdsByType.delete(id);
            }
        }
    }

    // 从数据库中读取记录, 批量上报.
    synchronized void reportDbRecords() {
        List<Integer> types = statTable.queryTypes();
        Collections.sort(types);
        ArrayList<StatItem> items = new ArrayList<>();
        List<Long> ids = new ArrayList<>();
        // 数据库中只有进程相关事件(type 7)时：若前50条中没有有效的action且不足50条，本次不上报
        if(types.size() == 1 && types.get(0) == 7) {
            StatQueryResult result = statTable.queryRecords(7, 50);
            boolean isNoActionRecord = true;
            for (String record : result.records) {
                // The first two characters of a record are taken as its action, and any value
                // other than "-1" counts as one.
                String action = record.substring(0, 2);
                if (!TextUtils.isEmpty(action) && !action.equals("-1")) {
                    isNoActionRecord = false;
                    break;
                }
            }
            // A table holding only type 7 is therefore sent once it has 50 records, or once any of
            // the first 50 has an action.
            if(isNoActionRecord && result.records.size() < 50){
                return;
            }

        }
        for (Integer type : types) {
            // Up to 100 records per type are read, and all types go out together in one request
            // under one report id.
            StatQueryResult result = statTable.queryRecords(type, 100);
            if (!SdkHelper.isListEmpty(result.records)) {
                StatItem item = new StatItem();
                item.type = type;
                item.records = result.records;
                ids.addAll(result.ids);
                items.add(item);
                SdkInfoHelper.isEnabled();
                LogUtil.info("SuperAppLog", "一分钟轮询批量上报 type = " + StatTypeNames.getName(type) + " records = " +
                        SdkHelper.joinWithComma(item.records));
            }
        }
        if (!SdkHelper.isListEmpty(items)) {
            // No sentItems or retry entry is made, so the rows stay in the database until this
            // report succeeds.
            int id = sender.send(items);
            // reportId与已发送的条目id做映射，用于回调时删除数据库中的重复数据
            UiHandler.getInstance().post(new BatchReportTask(this, id, ids));
        }
    }
}

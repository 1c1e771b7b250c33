/*
 * Sends the records that StatManager.cacheRecord buffers, when that method's delayed message 1
 * arrives on this handler's looper. Each type's list is taken out of the shared map and sent as
 * its own request. The item is then stored in the owner's sentItems under the returned report id,
 * so onReportFinish can act on the result.
 */
package com.tencent.assistant.st;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.assistant.protocol.jce.SuperAppSDK.StatItem;
import com.tencent.assistant.utils.LogUtil;
import com.talmetec.device.SdkHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

final class CacheFlushHandler extends Handler {

    private StatManager owner;


    CacheFlushHandler(StatManager manager, Looper looper) {
        super(looper);
        owner = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != 1) {
            return;
        }
        if (owner.cacheRecords.isEmpty()) {
            return;
        }


        // Types go out in ascending order. No retry count is stored for these report ids, so
        // onReportFinish reads 0 and a failed send goes straight to the database.
        Set<Integer> typesSet = owner.cacheRecords.keySet();
        List<Integer> types = new ArrayList<>(typesSet);
        Collections.sort(types);
        for (int type : types) {
            // The list is removed rather than read, so any record cached afterwards starts a new
            // list and a later flush.
            ArrayList<String> records = owner.cacheRecords.remove(type);
            if (SdkHelper.isListEmpty(records)) {
                continue;
            }

            StatItem stat = new StatItem(type, records);
            ArrayList<StatItem> items = new ArrayList<>();
            items.add(stat);
            int id = owner.sender.send(items);
            StatItem sentItem = new StatItem(stat.type, stat.records);
            owner.sentItems.put(id, sentItem);
            LogUtil.info("SuperAppLog", "立即上报(缓冲) type = " + StatTypeNames.getName(type) +
                    " record 条数 = " + records.size()
                    + " 内容 = " + SdkHelper.joinWithComma(records));
        }
    }
}

/*
 * Builds the condition filter dialog's category list from its JSON data and reports the outcome to
 * the dialog's handler. Each entry of the "Filters" array becomes a SectionInfo whose children are
 * parsed by the dialog; entries whose Name is "update" or "site" are skipped. A message with what
 * 0 is sent in every case, even after an exception. Its arg1 is 0 when at least one category
 * exists and -1 otherwise.
 */
package com.jaltelio.QDReader.view.dialog;

import android.os.Message;

import com.jaltelio.QDReader.components.entity.SectionInfo;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;

import org.json.JSONArray;
import org.json.JSONObject;

class FilterLoadTask
        implements Runnable {
    final ConditionFilterView dialog;

    FilterLoadTask(ConditionFilterView paramConditionFilterView) {
        dialog = paramConditionFilterView;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void run() {
        try {
            // With no data, the old categories are kept uncleared, and arg1 reflects whatever they
            // still hold.
            if (dialog.data != null) {
                JSONArray localJSONArray = dialog.data.optJSONArray("Filters");
                if (dialog.categories.size() > 0) {
                    dialog.categories.clear();
                }
                // No filters: nothing to parse, the message is still posted below
                if ((localJSONArray == null) || (localJSONArray.length() == 0)) {
                    localJSONArray = new JSONArray();
                }
                for (int i = 0; (i < localJSONArray.length()); i++) {
                    JSONObject localJSONObject = localJSONArray.optJSONObject(i);
                    SectionInfo localSectionInfo = new SectionInfo();
                    localSectionInfo.name = localJSONObject.optString("Title");
                    localSectionInfo.desc = localJSONObject.optString("Name");
                    // SelectType is stored in count; optInt gives 0 when the key is missing.
                    localSectionInfo.count = localJSONObject.optInt("SelectType");
                    if ((!"update".equals(localSectionInfo.desc)) && (!"site".equals(localSectionInfo.desc))) {
                        if ("channel".equals(localSectionInfo.desc)) {
                            // Only the category whose Name is "channel" starts expanded.
                            localSectionInfo.expanded = true;
                        } else {
                            localSectionInfo.expanded = false;
                        }
                        localSectionInfo.items = dialog.parseChildItems(localJSONObject.optJSONArray("Groups"), localSectionInfo.desc);
                        dialog.categories.add(localSectionInfo);
                    }
                }
            }
        } catch (Exception localException) {
            // An exception ends the loop early, but the categories added before it are kept and
            // still count toward arg1.
            QDLog.exception(localException);
        }
        Message localMessage = new Message();
        localMessage.what = 0;
        if (dialog.categories != null) {
            if (dialog.categories.size() > 0) {
                localMessage.arg1 = 0;
            } else {
                localMessage.arg1 = -1;
            }
        } else {
            localMessage.arg1 = -1;
        }
        dialog.handler.sendMessage(localMessage);
    }
}

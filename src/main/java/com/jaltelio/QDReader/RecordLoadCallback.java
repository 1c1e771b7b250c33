/*
 * Merges the HTTP reply for one page of feedback records into the activity's records list and
 * passes the whole list to showRecords. An error reply shows its message as the recycler view's
 * loading error. A successful reply for page 1 replaces the list, and later pages append to it.
 */
package com.jaltelio.QDReader;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.network.QDHttpCallback;
import com.jaltelio.QDReader.core.network.QDHttpResp;

import java.util.ArrayList;

class RecordLoadCallback extends QDHttpCallback
{
    final SubmitFeedBackRecordActivity activity;
    
    RecordLoadCallback(final SubmitFeedBackRecordActivity activity) {
        super();
        this.activity = activity;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }
    
    @Override
    public void onError(final QDHttpResp qdHttpResp) {
        super.onError(qdHttpResp);
        this.activity.recyclerView.setLoadingError(qdHttpResp.getErrorMessage());
    }
    
    @Override
    public void onSuccess(final QDHttpResp qdHttpResp) {
        super.onSuccess(qdHttpResp);
        // The loading flag is cleared before the null check, so even a null response ends the
        // loading state.
        this.activity.setLoading(false);
        if (qdHttpResp == null) {
            return;
        }
        try {
            if (qdHttpResp.isSuccess()) {
                // Page 1 means a fresh load, so old rows are dropped first. For example, reloading
                // page 1 while 20 rows are shown empties the list before the new rows go in.
                if (this.activity.pageIndex == 1 && this.activity.records.size() > 0) {
                    this.activity.records.clear();
                }
                final ArrayList parseRecords = this.activity.parseRecords(qdHttpResp.getJson());
                // A page whose items are all already in the list is skipped. A page that overlaps
                // only in part is added whole, repeats included.
                if (parseRecords != null && !this.activity.records.containsAll(parseRecords)) {
                    this.activity.records.addAll(parseRecords);
                }
                // An empty page marks the end of the data, so load-more is flagged complete; a
                // null result leaves that flag alone.
                if (parseRecords != null && parseRecords.isEmpty()) {
                    this.activity.recyclerView.setLoadMoreComplete(true);
                }
                this.activity.showRecords(this.activity.records);
            }
        }
        catch (Exception ex) {
            QDLog.exception(ex);
        }
    }
}

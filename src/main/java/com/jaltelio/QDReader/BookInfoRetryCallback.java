/*
 * Data listener that BookInfoListener uses when the detail JSON was missing. It stores the loaded
 * detail on the activity, reached through the parent listener, and refreshes the reading info when
 * data arrived.
 */
package com.jaltelio.QDReader;

import com.jaltelio.QDReader.components.api.DataListener;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import org.json.JSONObject;

class BookInfoRetryCallback implements DataListener {

    final BookInfoListener parent;

    BookInfoRetryCallback(BookInfoListener listener) {
        this.parent = listener;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onData(JSONObject data, JSONObject ext) {
        // detailJson is overwritten even with null, but updateReadingInfo runs only for a non-null
        // result.
        parent.activity.detailJson = ext;
        if (ext != null) {
            parent.activity.updateReadingInfo();
        }
    }

    /**
     * Messages are ignored.
     */
    @Override
    public void onMessage(String message) {
    }
}

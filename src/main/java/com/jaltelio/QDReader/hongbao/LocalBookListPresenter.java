/*
 * Feeds shelf sections to a weakly held ListListener each time progress is reported. onProgress
 * rebuilds the list from BookShelfUtils using the stored SettingDisplayType value. It then calls
 * onLoaded for the initial report and onUpdated for later ones.
 */
package com.jaltelio.QDReader.hongbao;

import com.jaltelio.QDReader.callback.ListListener;
import com.jaltelio.QDReader.callback.ProgressListener;
import com.jaltelio.QDReader.components.book.BookShelfUtils;
import com.jaltelio.QDReader.components.entity.BookShelfSection;
import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import java.util.ArrayList;

public class LocalBookListPresenter extends WeakPresenter<ListListener> implements ProgressListener {

    public LocalBookListPresenter(ListListener target) {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        onResult(target);
    }

    @Override
    public void onProgress(int progress, int current) {
        // The stored setting is parsed as an integer, with "0" used when it is unset. A
        // non-numeric stored value makes Integer.valueOf throw NumberFormatException out of this
        // method.
        ArrayList<BookShelfSection> items = BookShelfUtils.getBookItems(progress, Integer.valueOf(QDConfig.getInstance().GetSetting("SettingDisplayType", "0")));
        // A null list skips both view calls.
        if (items != null) {
            // current 0 marks the initial load; any other value, including a negative one, counts
            // as an update.
            if (current == 0) {
                if (isViewAttached()) {
                    getView().onLoaded(items);
                }
            } else {
                if (isViewAttached()) {
                    getView().onUpdated(items);
                }
            }
        }
    }

}

/*
 * Applies the entry chosen in the download-mode menu of a BuyChapterLayout. The index is stored in
 * progress, which PayClickListener hands back to the menu as its selected entry. Each index from 0
 * to 3 sets which chapters are checked and the confirm button's label. Indexes 1 to 3 also report
 * a page statistic with the book id, and the list is redrawn through uiHandler.
 */
package com.jaltelio.QDReader.view.buy;

import android.text.TextUtils;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.stat.StatEvent;
import com.jaltelio.QDReader.core.stat.StatReporter;
import com.jaltelio.QDReader.view.OnMenuItemSelectedListener;

class DisplayModeListener implements OnMenuItemSelectedListener {
    final BuyChapterLayout fragment;

    DisplayModeListener(BuyChapterLayout buyChapterLayout) {
        this.fragment = buyChapterLayout;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onItemSelected(int i) {
        this.fragment.progress = i;
        // Index 0 leaves str empty, so no statistic is sent for it; an index outside 0 to 3
        // changes only progress.
        String str = "";
        switch (i) {
            case 0:
                this.fragment.applySelectionFilter(0);
                this.fragment.confirmButton.setText(this.fragment.buyActivity.getString(R.string.mtm_downloadAll));
                break;
            case 1:
                this.fragment.setAllChecked(true);
                this.fragment.associatedUnits = true;
                this.fragment.confirmButton.setText(this.fragment.buyActivity.getString(R.string.mtm_cacheViewed));
                str = "qd_M15";
                break;
            case 2:
                this.fragment.applySelectionFilter(1);
                this.fragment.confirmButton.setText(this.fragment.buyActivity.getString(R.string.mtm_downloadSelected));
                str = "qd_M16";
                break;
            case 3:
                this.fragment.applySelectionFilter(2);
                this.fragment.confirmButton.setText(this.fragment.buyActivity.getString(R.string.mtm_cancelAllDownloads));
                str = "qd_M17";
                break;
        }
        // Without a chapterList the selection and label are still applied, but the statistic and
        // the redraw are skipped.
        if (this.fragment.chapterList == null) {
            return;
        }
        if (!TextUtils.isEmpty(str)) {
            StatReporter.reportPage(str, false, new StatEvent(20161017, String.valueOf(this.fragment.buyActivity.bookId)));
        }
        this.fragment.uiHandler.sendEmptyMessage(0);
        this.fragment.updateSelectionViews();
    }
}

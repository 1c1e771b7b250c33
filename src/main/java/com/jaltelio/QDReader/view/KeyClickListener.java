/*
 * Handles a tap on a keyword label in SearchKeyView. The label's trimmed text goes into the
 * activity's search box with searchType set to 1, and the keyboard is hidden. A statistic is then
 * sent whose page key depends on the Integer stored in the tapped view's tag.
 */
package com.jaltelio.QDReader.view;

import android.view.View;
import android.widget.TextView;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.stat.StatEvent;
import com.jaltelio.QDReader.core.stat.StatReporter;
import com.jaltelio.QDReader.util.KeyboardUtil;

class KeyClickListener implements View.OnClickListener {

    final SearchKeyView view;

    KeyClickListener(SearchKeyView massKeyView) {
        super();
        view = massKeyView;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onClick(View v) {
        String button = ((TextView) v).getText().toString().trim();
        KeyboardUtil.hideKeyboardFrom(view.activity, view.activity.searchEditText);
        view.activity.searchType = 1;
        view.activity.searchEditText.setText(button);
        view.activity.hideKeyboard();

        // The tag must be an Integer. A value of 0 reports qd_G03, and any other value reports
        // qd_G02.
        int type = ((Integer) v.getTag()).intValue();

        StatReporter.reportPage(type == 0 ? "qd_G03" :
                "qd_G02", false,
                new StatEvent(20161025, view.activity.keyword));
    }
}

/*
 * Result listener for a SendHongBaoActivity dialog. It reports a page statistic chosen by the
 * activity's from value, then clears the presenter's text.
 */
package com.jaltelio.QDReader;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.stat.StatReporter;
import com.jaltelio.QDReader.core.text.StringUtils;
import com.jaltelio.QDReader.view.dialog.OnResultListener;

class HongBaoDialogCallback implements OnResultListener {

    final SendHongBaoActivity activity;

    HongBaoDialogCallback(SendHongBaoActivity activity) {
        this.activity = activity;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onResult(String data) {
        // from picks the statistic: qd_A70 for BookShelfEditDialog, qd_F83 for
        // DiscussAreaActivity. Any other value or an empty one reports nothing, and at most one of
        // the two checks can match.
        if (!StringUtils.isEmpty(activity.from) && "BookShelfEditDialog".equals(activity.from)) {
            StatReporter.reportPage("qd_A70", false);
        }

        if (!StringUtils.isEmpty(activity.from) && "DiscussAreaActivity".equals(activity.from)) {
            StatReporter.reportPage("qd_F83", false);
        }
        // The data given to onResult is not forwarded; setText always receives null.
        activity.presenter.setText(null);
    }
}

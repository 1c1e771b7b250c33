package com.jaltelio.QDReader;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.stat.StatEvent;
import com.jaltelio.QDReader.core.stat.StatReporter;
import com.jaltelio.QDReader.view.OnMenuItemSelectedListener;

/**
 * The "more" menu on someone else's list: report it (the reasons load first and come back as the
 * report dialog) or delete it. Each pick is reported with the list's event.
 */
class MemberMenuListener implements OnMenuItemSelectedListener {
    final RecomBookListDetailActivity activity;
    private final StatEvent event;

    MemberMenuListener(RecomBookListDetailActivity activity, StatEvent event) {
        this.activity = activity;
        this.event = event;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onItemSelected(int index) {
        StatReporter.reportPage("", false, event);
        if (index == 0) {
            activity.presenter.loadListRecom(activity.recomBookList.getId());
        } else if (index == 1) {
            activity.showDeleteDialog(0, activity.recomBookList.getName(), 0);
        }
    }
}

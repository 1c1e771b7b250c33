package com.jaltelio.QDReader;

import android.content.Intent;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.stat.StatEvent;
import com.jaltelio.QDReader.core.stat.StatReporter;
import com.jaltelio.QDReader.view.OnMenuItemSelectedListener;

/**
 * The owner's "more" menu, in the order the rows are added: edit the list, create a new list,
 * delete the list. Each pick is reported with the list's event.
 */
class CreatorMenuListener implements OnMenuItemSelectedListener {
    final RecomBookListDetailActivity activity;
    private final StatEvent event;

    CreatorMenuListener(RecomBookListDetailActivity activity, StatEvent event) {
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
            activity.editBookList();
        } else if (index == 1) {
            Intent intent = new Intent(activity, CreateRecomBookListActivity.class);
            intent.putExtra("recomBookListType", 0);
            activity.startActivity(intent);
        } else if (index == 2) {
            activity.showDeleteDialog(0, activity.recomBookList.getName(), 0);
        }
    }
}

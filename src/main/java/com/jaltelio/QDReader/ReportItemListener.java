package com.jaltelio.QDReader;

import android.content.DialogInterface;

import com.jaltelio.QDReader.components.entity.IdNamePair;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.view.dialog.ChoiceDialogHelper;

import java.util.List;

/**
 * The report dialog's button: the picked reason (an index into the reasons, as the dialog lists
 * them in order) is sent with the list. Nothing picked sends nothing.
 */
class ReportItemListener implements DialogInterface.OnClickListener {
    final RecomBookListDetailActivity activity;
    private final List<IdNamePair> items;

    ReportItemListener(RecomBookListDetailActivity activity, List<IdNamePair> items) {
        this.activity = activity;
        this.items = items;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int index = ChoiceDialogHelper.getFirstSelection();
        if (index >= 0 && index < items.size()) {
            IdNamePair reason = items.get(index);
            activity.presenter.updateBookNote(activity.recomBookList.getId(), reason.getId(), reason.getName());
        }
        dialog.dismiss();
    }
}

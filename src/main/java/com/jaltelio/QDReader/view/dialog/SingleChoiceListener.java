/*
 * Handles row clicks in the single-list choice dialog: marks the row in its adapter, stores the
 * position in ChoiceDialogHelper.firstSelection and takes the builder out of full-screen.
 */
package com.jaltelio.QDReader.view.dialog;

import android.content.DialogInterface;

import com.jaltelio.QDReader.adapter.StringListAdapter;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.dialog.ListDialogBuilder;

final class SingleChoiceListener implements DialogInterface.OnClickListener {

    final StringListAdapter adapter;
    final ListDialogBuilder dialog;

    SingleChoiceListener(StringListAdapter adapter, ListDialogBuilder dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int position) {
        adapter.setSelected(position);
        ChoiceDialogHelper.firstSelection = position;
        // Unlike the two-list listeners, one pick is enough here, so full-screen ends on the first
        // tap.
        dialog.setFullscreen(false);
    }
}

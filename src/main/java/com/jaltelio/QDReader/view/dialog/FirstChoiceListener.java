/*
 * Handles clicks in the first list of the two-list choice dialog: marks the row in its adapter and
 * records the position in ChoiceDialogHelper.firstSelection.
 */
package com.jaltelio.QDReader.view.dialog;

import android.content.DialogInterface;

import com.jaltelio.QDReader.adapter.StringListAdapter;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.dialog.ListDialogBuilder;

final class FirstChoiceListener implements DialogInterface.OnClickListener {

    final StringListAdapter adapter;
    final ListDialogBuilder dialog;

    FirstChoiceListener(StringListAdapter adapter, ListDialogBuilder dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, int position) {
        adapter.setSelected(position);
        ChoiceDialogHelper.firstSelection = position;
        // Full-screen ends only once both lists have a pick; a first tap at row 2 while the second
        // is still -1 keeps the dialog full-screen.
        if(ChoiceDialogHelper.secondSelection != -1) {
          dialog.setFullscreen(false);
        }
    }
}

/*
 * Handles clicks in the second list of the two-list choice dialog: marks the row in its adapter
 * and records the position in ChoiceDialogHelper.secondSelection.
 */
package com.jaltelio.QDReader.view.dialog;

import android.content.DialogInterface;

import com.jaltelio.QDReader.adapter.StringListAdapter;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.dialog.ListDialogBuilder;

final class SecondChoiceListener implements DialogInterface.OnClickListener {

    final StringListAdapter adapter;
    final ListDialogBuilder dialog;

    SecondChoiceListener(StringListAdapter adapter, ListDialogBuilder dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int position) {
        adapter.setSelected(position);
        ChoiceDialogHelper.secondSelection = position;
        // Full-screen ends only after both lists have a pick; a second tap at row 0 with the first
        // still -1 keeps the dialog full-screen.
        if(ChoiceDialogHelper.firstSelection != -1) {
          dialog.setFullscreen(false);
        }
    }
}

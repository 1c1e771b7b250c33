/*
 * Handles taps in GroupSelectDialog's category list. A tap on the row of the current category does
 * nothing. A tap on the last entry starts creating a new group. Any other tap closes the dialog
 * and moves the pending books into the tapped category.
 */
package com.jaltelio.QDReader.view.dialog;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.jaltelio.QDReader.BaseActivity;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.QDToast;

class GroupItemClickListener implements AdapterView.OnItemClickListener {
    final GroupSelectDialog selectDialog;

    GroupItemClickListener(GroupSelectDialog groupSelectDialog) {
        this.selectDialog = groupSelectDialog;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (this.selectDialog.items.get(position).rowId != this.selectDialog.selectedId) {
            if (position == this.selectDialog.items.size() - 1) {
                // More than 51 entries blocks creation with a long warning and keeps the dialog
                // open. Otherwise AddGroupDialog opens, and its result goes to
                // GroupSelectedListener.
                if (this.selectDialog.items.size() > 51) {
                    QDToast.Show(this.selectDialog.context, R.string.group_too_much, Toast.LENGTH_LONG);
                    return;
                }
                this.selectDialog.dismiss();
                this.selectDialog.groupNameDialog = new AddGroupDialog(this.selectDialog.context, new GroupSelectedListener(this));
                this.selectDialog.groupNameDialog.showDefault();
                ((BaseActivity) this.selectDialog.context).reportEvent("qd_A41", false);
                return;
            }
            // The dialog is dismissed before moveBooks, which then shows its toast and calls the
            // refresh listener.
            this.selectDialog.dismiss();
            this.selectDialog.moveBooks(this.selectDialog.items.get(position).rowId);
        }
    }
}

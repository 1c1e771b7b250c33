/*
 * Receives the result of the AddGroupDialog opened by GroupItemClickListener and completes the
 * move in the owning GroupSelectDialog.
 */
package com.jaltelio.QDReader.view.dialog;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class GroupSelectedListener implements OnItemSelectedListener {
    final GroupItemClickListener clickListener;

    GroupSelectedListener(GroupItemClickListener groupItemClickListener) {
        this.clickListener = groupItemClickListener;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override // com.jaltelio.QDReader.view.dialog.OnItemSelectedListener
    public void onItemSelected(int i) {
        // The lists are rebuilt from storage first. The received int is then used as the target
        // category id for moveBooks.
        this.clickListener.selectDialog.refreshItems();
        this.clickListener.selectDialog.moveBooks(i);
    }
}

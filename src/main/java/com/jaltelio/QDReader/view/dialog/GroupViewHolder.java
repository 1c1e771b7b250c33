/*
 * Holds the count, item and name views of one GroupListAdapter row, so a recycled row is refilled
 * without looking its views up again. The adapter creates it and stores it in the row's tag.
 */
package com.jaltelio.QDReader.view.dialog;

import android.view.View;
import android.widget.TextView;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

public class GroupViewHolder {
    public TextView countView;
    public View itemView;
    public TextView nameView;
    final GroupSelectDialog selectDialog;

    public GroupViewHolder(GroupSelectDialog groupSelectDialog) {
        this.selectDialog = groupSelectDialog;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }
}

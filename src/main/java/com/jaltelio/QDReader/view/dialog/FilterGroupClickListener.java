/*
 * Handles taps on group rows of the condition filter dialog, where level-0 groups act as
 * single-choice filters for size, action and VIP status. The group item comes from the dialog's
 * childAdapter, and the checkbox comes from the FilterItemViewHolder stored as the row's tag. The
 * chosen name is written into the adapter's sizeParam, actionParam or vipStatusParam, and then the
 * adapter is redrawn.
 */
package com.jaltelio.QDReader.view.dialog;

import android.view.View;
import android.widget.ExpandableListView;

import com.jaltelio.QDReader.bookitem.FilterItemViewHolder;
import com.jaltelio.QDReader.components.entity.SectionItem;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class FilterGroupClickListener
        implements ExpandableListView.OnGroupClickListener {
    final ConditionFilterView dialog;

    FilterGroupClickListener(ConditionFilterView paramConditionFilterView) {
        dialog = paramConditionFilterView;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public boolean onGroupClick(ExpandableListView paramExpandableListView, View paramView, int groupPosition, long id) {
        // This stays false for any group that is not at level 0 or has no holder, so the
        // ExpandableListView's default handling, expanding or collapsing the group, still runs for
        // those taps.
        boolean handled = false;
        SectionItem localSectionItem = dialog.childAdapter.getGroupItem(groupPosition);
        FilterItemViewHolder localFilterItemViewHolder = (FilterItemViewHolder) paramView.getTag();
        // Example: if sizeParam is "A" and the tapped group is named "A" with a tip containing
        // "size", sizeParam becomes "" and the box unchecks. Tapping the group again sets
        // sizeParam back to "A" and checks the box.
        if ((localSectionItem.level == 0) && (localFilterItemViewHolder != null) && (localSectionItem != null)) {
            handled = true;
            // Each kind keeps at most one selected name. Tapping the selected name clears it to
            // "", and tapping another name replaces it. sizeParam, actionParam and
            // vipStatusParam must be non-null, with "" meaning none. A tip holding several
            // keys is checked against each.
            if ((localSectionItem.tip.contains("size")) && (dialog.childAdapter.sizeParam.equals(localSectionItem.name))) {
                dialog.childAdapter.sizeParam = "";
                localFilterItemViewHolder.checkBox.setCheck(false);
            } else if ((localSectionItem.tip.contains("size")) && (!dialog.childAdapter.sizeParam.equals(localSectionItem.name))) {
                dialog.childAdapter.sizeParam = localSectionItem.name;
                localFilterItemViewHolder.checkBox.setCheck(true);
            }
            if ((localSectionItem.tip.contains("action")) && (dialog.childAdapter.actionParam.equals(localSectionItem.name))) {
                dialog.childAdapter.actionParam = "";
                localFilterItemViewHolder.checkBox.setCheck(false);
            } else if ((localSectionItem.tip.contains("action")) && (!dialog.childAdapter.actionParam.equals(localSectionItem.name))) {
                dialog.childAdapter.actionParam = localSectionItem.name;
                localFilterItemViewHolder.checkBox.setCheck(true);
            }
            if ((localSectionItem.tip.contains("vipBoutiqueSignstatus")) && (dialog.childAdapter.vipStatusParam.equals(localSectionItem.name))) {
                dialog.childAdapter.vipStatusParam = "";
                localFilterItemViewHolder.checkBox.setCheck(false);
            } else if ((localSectionItem.tip.contains("vipBoutiqueSignstatus")) && (!dialog.childAdapter.vipStatusParam.equals(localSectionItem.name))) {
                dialog.childAdapter.vipStatusParam = localSectionItem.name;
                localFilterItemViewHolder.checkBox.setCheck(true);
            }
            dialog.childAdapter.notifyDataSetChanged();
        }
        // Returning true for level-0 groups consumes the tap, so the list does not expand or
        // collapse them.
        return handled;
    }
}

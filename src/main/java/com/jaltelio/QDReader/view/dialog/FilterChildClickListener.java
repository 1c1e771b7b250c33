/*
 * Toggles a channel option in the condition filter dialog when one of its child rows is tapped.
 * The option is read from the dialog's childAdapter and its value is added to or removed from the
 * adapter's selectedChannels. The row's checkbox, taken from the CommentItemHolder stored as the
 * row's tag, is set to match, and then the adapter is redrawn.
 */
package com.jaltelio.QDReader.view.dialog;

import android.view.View;
import android.widget.ExpandableListView;

import com.jaltelio.QDReader.bookitem.CommentItemHolder;
import com.jaltelio.QDReader.components.entity.OptionInfo;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class FilterChildClickListener implements ExpandableListView.OnChildClickListener {
    final ConditionFilterView dialog;

    FilterChildClickListener(ConditionFilterView paramConditionFilterView) {
        this.dialog = paramConditionFilterView;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView paramExpandableListView, View paramView, int groupPosition, int childPosition, long id) {
        OptionInfo localOptionInfo = this.dialog.childAdapter.getChildItem(groupPosition, childPosition);
        CommentItemHolder localCommentItemHolder = (CommentItemHolder) paramView.getTag();
        // A row with no holder tag or no option is ignored, and nothing is redrawn.
        if ((localCommentItemHolder != null) && (localOptionInfo != null)) {
            // Only options whose hint contains "channel" toggle. Any other hint falls through both
            // branches and only triggers the redraw.
            if ((localOptionInfo.hint.contains("channel")) && (this.dialog.childAdapter.selectedChannels.contains(localOptionInfo.value))) {
                this.dialog.childAdapter.selectedChannels.remove(localOptionInfo.value);
                localCommentItemHolder.checkBox.setCheck(false);
            } else if ((localOptionInfo.hint.contains("channel")) && (!this.dialog.childAdapter.selectedChannels.contains(localOptionInfo.value))) {
                this.dialog.childAdapter.selectedChannels.add(localOptionInfo.value);
                localCommentItemHolder.checkBox.setCheck(true);
            }
            this.dialog.childAdapter.notifyDataSetChanged();
        }
        // Returning false reports the click as not consumed.
        return false;
    }
}

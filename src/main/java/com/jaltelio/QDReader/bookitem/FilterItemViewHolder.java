/*
 * Plain holder object, not a RecyclerView.ViewHolder, for rows of a FilterExpandableAdapter. bind
 * sets a status label from the item's order, sets the expand arrow and its visibility from the
 * flag and the item's level, and sets the checkbox state by comparing the item with the selection
 * fields held by the adapter. A new FilterCheckListener tied to the current item is attached on
 * each bind, so user changes go back into the same adapter fields and trigger a refresh.
 */
package com.jaltelio.QDReader.bookitem;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.adapter.FilterExpandableAdapter;
import com.jaltelio.QDReader.components.entity.SectionItem;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.QDCheckBox;

public class FilterItemViewHolder {

    FilterExpandableAdapter adapter;

    public FilterItemViewHolder(View v, FilterExpandableAdapter adapter1) {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        bindViews(v);
        // Must be set before bind runs, because bind and FilterCheckListener read the adapter's
        // selection fields through this reference.
        adapter = adapter1;
    }

    public View rootView;
    public QDCheckBox checkBox;
    public TextView titleText;
    public TextView statusText;
    public TextView subText;
    public View hiddenView;
    public ImageView iconView;

    private void bindViews(View v) {
        rootView = v.findViewById(R.id.filterRootView);
        checkBox = (QDCheckBox)v.findViewById(R.id.filter_checkBox);
        titleText = (TextView)v.findViewById(R.id.titleText);
        subText = (TextView)v.findViewById(R.id.filter_sub_text);
        hiddenView = v.findViewById(R.id.filter_sub_hiddencontent);
        iconView = (ImageView)v.findViewById(R.id.filter_bsearch_altable_iv);
        statusText = (TextView)v.findViewById(R.id.statusText);
    }

    public void bind(Context context, boolean isFilterBook, boolean isShowSubStr, int i, SectionItem item) {
        if (isFilterBook) {
            statusText.setVisibility(View.VISIBLE);
            // Only orders 0, 1, 2 and 98 have a label. Any other order hides the status text even
            // in filter mode.
            if (item.order == 0) {
                statusText.setText(context.getString(R.string.filter_vipbook));
            } else if (item.order == 1) {
                statusText.setText(context.getString(R.string.filter_fullbook));
            } else if (item.order == 2) {
                statusText.setText(R.string.filter_limitFree);
            } else if (item.order == 98) {
                statusText.setText(R.string.filter_outdatebook);
            } else {
                statusText.setVisibility(View.GONE);
            }
        } else {
            statusText.setVisibility(View.GONE);
        }

        if (isShowSubStr) {
            iconView.setImageResource(R.drawable.arrow_up);
        } else {
            iconView.setImageResource(R.drawable.arrow_down);
        }

        // Rows whose level is not 1 use INVISIBLE rather than GONE, so the icon still takes up its
        // space in the layout.
        if (item.level == 1) {
            iconView.setVisibility(View.VISIBLE);
        } else {
            iconView.setVisibility(View.INVISIBLE);
        }

        titleText.setText(item.desc);

        // Groups are matched here with contains on tip, while FilterCheckListener uses equals. A
        // channel row is checked by membership in selectedChannels. A single-value row is checked
        // only when its name equals the adapter's current value, which requires sizeParam,
        // actionParam and vipStatusParam to be non-null.
        if (item.tip.contains("channel") && adapter.selectedChannels.contains(item.name)) {
            checkBox.setCheck(true);
        } else if (item.tip.contains("channel") && !adapter.selectedChannels.contains(item.name)) {
            checkBox.setCheck(false);
        }
        if (item.tip.contains("size") && adapter.sizeParam.equals(item.name)) {
            checkBox.setCheck(true);
        } else if (item.tip.contains("size") && !adapter.sizeParam.equals(item.name)) {
            checkBox.setCheck(false);
        }
        if (item.tip.contains("action") && adapter.actionParam.equals(item.name)) {
            checkBox.setCheck(true);
        } else if (item.tip.contains("action") && !adapter.actionParam.equals(item.name)) {
            checkBox.setCheck(false);
        }
        if (item.tip.contains("vipBoutiqueSignstatus") && adapter.vipStatusParam.equals(item.name)) {
            checkBox.setCheck(true);
        } else if (item.tip.contains("vipBoutiqueSignstatus") && !adapter.vipStatusParam.equals(item.name)) {
            checkBox.setCheck(false);
        }

        // hiddenView is hidden for every row. Level 0 rows also force the checkbox visible, while
        // other levels keep whatever checkbox visibility the view already had.
        hiddenView.setVisibility(View.GONE);

        if (item.level == 0) {
            hiddenView.setVisibility(View.GONE);
            checkBox.setVisibility(View.VISIBLE);
        }

        // Replaced on every bind, so a recycled row always reports changes for the item it now
        // shows. It is set last, after the check state above has been restored.
        checkBox.setOnCheckedChangeListener(new FilterCheckListener(this, item));
    }
}

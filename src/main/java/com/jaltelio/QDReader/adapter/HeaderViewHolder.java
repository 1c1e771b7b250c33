/*
 * Holds the views of the user list header row, found once by id, so
 * UserListAdapter.bindHeaderViewHolder can set visibility, texts and the click listener without
 * further lookups.
 */
package com.jaltelio.QDReader.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class HeaderViewHolder extends com.jaltelio.QDReader.bookitem.ItemViewHolder {

    LinearLayout root;
    RelativeLayout deleteArea;
    TextView title;
    TextView subtitle;
    TextView countText;

    HeaderViewHolder(View v) {
        super(v);
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        // Field names differ from the ids: deleteArea is gotoTip, title is tv_devidetip, subtitle
        // is tv_photoTip and countText is tv_applyNum.
        root = (LinearLayout) v.findViewById(R.id.root);
        deleteArea = (RelativeLayout) v.findViewById(R.id.gotoTip);
        title = (TextView) v.findViewById(R.id.tv_devidetip);
        subtitle = (TextView) v.findViewById(R.id.tv_photoTip);
        countText = (TextView) v.findViewById(R.id.tv_applyNum);
    }

}

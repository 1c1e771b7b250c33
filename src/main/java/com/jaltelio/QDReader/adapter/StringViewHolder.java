/*
 * Holds the checkbox and label of an item_text row, found once by id, so StringListAdapter.getView
 * can reuse them through the row's tag.
 */
package com.jaltelio.QDReader.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class StringViewHolder{
    CheckBox checkBox;
    TextView label;

    StringViewHolder(View view) {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        checkBox = (CheckBox) view.findViewById(R.id.cb);
        label = (TextView) view.findViewById(R.id.tv_label);
    }
}

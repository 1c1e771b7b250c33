/*
 * Plain holder for an option row's label and checkbox, filled by OptionAdapter.getView and stored
 * as the row view's tag.
 */
package com.jaltelio.QDReader.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class OptionViewHolder {
    TextView label;
    CheckBox checkBox;

    OptionViewHolder() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }
}

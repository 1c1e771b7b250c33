/*
 * Holds the views of a list row: cover, title, subtitle, count text, sub text, checkbox and
 * container. findViews fills both the fields inherited from BaseItemHolder and this class's own
 * public fields.
 */
package com.jaltelio.QDReader.bookitem;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.QDImageView;
import com.jaltelio.QDReader.widget.QDListViewCheckBox;

public class ListItemViewHolder extends BaseItemHolder {

    /**
     * No view is passed up to BaseItemHolder. All the lookups come from the findViews call below.
     */
    public ListItemViewHolder(View itemView) {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        findViews(itemView);
    }

    public QDListViewCheckBox checkBox;
    public TextView titleText4;
    public TextView subText;
    public LinearLayout container;

    @Override
    void findViews(View v) {
        coverImage = (QDImageView)v.findViewById(R.id.list_cover_image);
        titleText = (TextView) v.findViewById(R.id.list_title_text);
        subtitleText = (TextView)v.findViewById(R.id.list_sub_title_text);
        titleText4 = (TextView)v.findViewById(R.id.list_count_text);
        subText = (TextView)v.findViewById(R.id.subText);
        checkBox = (QDListViewCheckBox)v.findViewById(R.id.filter_checkBox);
        container = (LinearLayout)v.findViewById(R.id.list_container);
    }

    /**
     * Empty override, so a call to bindView on this holder changes nothing in its views.
     */
    @Override
    void bindView(View v, int i) {

    }
}

/*
 * Holds the views of one user row, found once by id, so UserListAdapter.bindContentViewHolder can
 * fill the avatar, name, fans level and action button.
 */
package com.jaltelio.QDReader.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.QDImageView;

class ItemViewHolder extends com.jaltelio.QDReader.bookitem.ItemViewHolder {

    RelativeLayout container;
    QDImageView image;
    TextView title;
    TextView detail;
    TextView actionButton;

    ItemViewHolder(View view) {
        super(view);
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        container = (RelativeLayout) view.findViewById(R.id.item_container);
        image = (QDImageView) view.findViewById(R.id.image);
        // The avatar is set up once here, with user_head_default for both placeholders and a
        // circle shape, and this holds for every user later bound to this holder.
        image.setPlaceholders(R.drawable.user_head_default, R.drawable.user_head_default);
        image.setCircle();
        title = (TextView) view.findViewById(R.id.title);
        detail = (TextView) view.findViewById(R.id.desc);
        actionButton = (TextView) view.findViewById(R.id.action_button);
    }
}

/*
 * Shows a titled card that can be dismissed. The constructor resolves the views and hides the
 * divider when the card is created for MainGroupActivity. bindData fills the title, shows the card
 * again and wires DismissableItemClickListener, which either opens the URL or hides the card.
 */
package com.jaltelio.QDReader.bookitem;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.QDImageView;

public class DismissableItemHolder extends BaseCardHolder {

    TextView titleView;
    View closeLayout;
    QDImageView closeButton;
    RelativeLayout container;
    View divider;

    public DismissableItemHolder(View itemView, String statPrefix, String from) {
        super(itemView, statPrefix);
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        container = (RelativeLayout) itemView.findViewById(R.id.container);
        titleView = (TextView) itemView.findViewById(R.id.title_view);
        closeButton = (QDImageView) itemView.findViewById(R.id.close_button);
        closeLayout = itemView.findViewById(R.id.container);

        divider = itemView.findViewById(R.id.card_divider);
        // isEmpty guards a null from before equals is called; any other origin keeps the divider
        // visible.
        if (!TextUtils.isEmpty(from) && from.equals("MainGroupActivity")) {
            divider.setVisibility(View.GONE);
        } else {
            divider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void bindData() {
        titleView.setText(item.title);
        // Reset on every bind because the close button hides this view, and a reused holder would
        // otherwise stay hidden for a new item.
        closeLayout.setVisibility(View.VISIBLE);
        // Without an action URL the container gets no listener and is made unclickable, so taps on
        // it do nothing; the close button is wired either way.
        if(item.actionUrl != null && item.actionUrl.length() > 0) {
            container.setOnClickListener(clickListener);
        } else {
            container.setOnClickListener(null);
            container.setClickable(false);
        }
        closeButton.setOnClickListener(clickListener);
    }

    View.OnClickListener clickListener = new DismissableItemClickListener(this);

}

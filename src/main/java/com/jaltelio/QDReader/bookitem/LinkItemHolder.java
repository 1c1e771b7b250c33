/*
 * Binds a BannerInfo link card. The constructor resolves the cover, name and description views and
 * attaches LinkItemClickListener to the layout. bind stores the info so the listener can read
 * owner.item.actionUrl on a tap.
 */
package com.jaltelio.QDReader.bookitem;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.components.entity.BannerInfo;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.QDImageView;

public class LinkItemHolder extends ItemViewHolder {

    private LinearLayout container;
    private QDImageView coverImage;
    private TextView nameText;
    private TextView descText;

    BannerInfo item;

    public LinkItemHolder(View itemView, String source) {
        super(itemView);
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        coverImage = (QDImageView) itemView.findViewById(R.id.card_book_image);
        nameText = (TextView) itemView.findViewById(R.id.card_book_text);
        descText = (TextView) itemView.findViewById(R.id.card_book_desc);
        container = (LinearLayout) itemView.findViewById(R.id.link_item_layout);
        sourceTag = source;

        container.setOnClickListener(clickListener);
    }

    public void bind(BannerInfo info, int position) {
        // A null info changes nothing, so the holder keeps its previous item and views.
        if (info != null) {
            item = info;

            // Each field is applied only when non-null; otherwise the view keeps whatever an
            // earlier bind put there.
            if (item.pic != null) {
                coverImage.setImageUrl(item.pic);
            }
            if (item.title != null) {
                nameText.setText(item.title);
            }
            if (item.description != null) {
                // Carriage returns and line feeds are removed and the result is written back into
                // the item, so a description of "one", CR, LF, "two" becomes "onetwo".
                item.description = item.description.replaceAll("\r","").replaceAll("\n","");
                descText.setText(item.description);
            }

        }
    }

    private String sourceTag = "";

    View.OnClickListener clickListener = new LinkItemClickListener(this);

}

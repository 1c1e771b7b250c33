/*
 * A vertical card that shows one book's cover, title and price, filled from a BookCardInfo by
 * bindItem. The constructor inflates the layout and keeps the card and its badge hidden until
 * bindItem runs. bindItem then shows the card and picks one of two layouts. With a price, the
 * description line and badge are shown, and newPrice, when present, goes into priceText. Without a
 * price, both are hidden and priceText shows bssReadTotal through a formatted string. Clicks on
 * the cover go to BookCardClickListener, which reads back the tagged BookCardInfo.
 */
package com.jaltelio.QDReader.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.BaseActivity;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.components.entity.BookCardInfo;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.text.DensityUtil;
import com.jaltelio.QDReader.core.text.StringUtils;
import com.jaltelio.QDReader.widget.QDImageView;
import com.jaltelio.QDReader.widget.QDLineTextView;

public class BookCardView extends LinearLayout {
    BaseActivity activity;
    QDImageView badgeImage;
    TextView priceText;
    View.OnClickListener clickListener;
    QDImageView coverImage;
    QDLineTextView descText;
    LayoutInflater inflater;
    TextView titleText;


    public BookCardView(Context context) {
        super(context);
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        this.clickListener = new BookCardClickListener(this);
        // The context must be a BaseActivity, or this cast throws ClassCastException; the activity
        // supplies resources and is used by the click listener to open book details.
        this.activity = ((BaseActivity)context);
        this.inflater = LayoutInflater.from(this.activity);
        setOrientation(LinearLayout.VERTICAL);
        // Adds 10 dp of padding at the top and bottom, converted to pixels for the screen density.
        setPadding(0, DensityUtil.dpToPx(this.activity, 10.0F), 0, DensityUtil.dpToPx(this.activity, 10.0F));
        // attachToRoot is true, so the inflated views become children of this card and the
        // findViewById calls below can find them.
        this.inflater.inflate(R.layout.detail_author_other_book_item, this, true);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setVisibility(View.GONE);
        this.coverImage = ((QDImageView)findViewById(R.id.coverImage));
        this.titleText = ((TextView)findViewById(R.id.titleText));
        this.descText = ((QDLineTextView)findViewById(R.id.descText));
        this.priceText = ((TextView)findViewById(R.id.priceText));
        this.badgeImage = ((QDImageView)findViewById(R.id.badgeImage));
        this.badgeImage.setVisibility(View.GONE);
    }

    public void bindItem(BookCardInfo bookPriceInfo) {
        setVisibility(View.VISIBLE);
        // The cover's tag carries the BookCardInfo so that BookCardClickListener can read it
        // back on click.
        this.coverImage.setTag(bookPriceInfo);
        this.coverImage.setOnClickListener(this.clickListener);
        this.coverImage.setBookid(bookPriceInfo.bookId);
        this.titleText.setText(bookPriceInfo.bookName);
        this.descText.setText(bookPriceInfo.price);
        // A price counts as missing when it is null, empty or the text null; in all three cases
        // the else branch runs.
        if (!(bookPriceInfo.price == null) && !(bookPriceInfo.price.equals("")) && !(bookPriceInfo.price.equals("null"))) {
            this.descText.setVisibility(View.VISIBLE);
            this.descText.showLine();
            this.badgeImage.setVisibility(View.VISIBLE);
            // When newPrice is null, priceText keeps the text and color it already had.
            if (bookPriceInfo.newPrice != null) {
                this.priceText.setText(bookPriceInfo.newPrice);
                this.priceText.setTextColor(this.activity.getResources().getColor(R.color.app_system));
            }
        } else {
            this.badgeImage.setVisibility(View.GONE);
            this.descText.setVisibility(View.GONE);
            // The read total is formatted by StringUtils.formatNumber and put into the placeholder
            // of the lastpage_subscribe_message format string.
            this.priceText.setText(String.format(this.activity.getString(R.string.lastpage_subscribe_message), StringUtils.formatNumber(bookPriceInfo.bssReadTotal)));
            this.priceText.setTextColor(this.activity.getResources().getColor(R.color.newBlod_font));
        }

    }

}

/*
 * Binds one author entry in a RecyclerView row: a round avatar loaded from a URL with a default
 * user image, the name, an optional subtitle, like and view counts, and a status badge. bindData
 * reads the inherited itemData and does nothing to the texts when it is null. Counts of ten
 * thousand or more are divided down and given a styled suffix built by highlightSuffix.
 * setStatusBadge picks a badge drawable by comparing the label with string resources. The close
 * button finishes the hosting activity, which must be an AuthorWritedBooksActivity because the
 * constructor casts the context to it.
 */
package com.jaltelio.QDReader.bookitem;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltelio.QDReader.AuthorWritedBooksActivity;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.components.font.FontManager;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.QDImageView;

public class AuthorBookViewHolder extends AbstractRecomItemHolder implements View.OnClickListener {
    private AuthorWritedBooksActivity activity;
    /**
     * Counts are divided by this before the R.string.wan suffix is appended, for both the like and
     * the view count.
     */
    private static int unitValue = 10000;

    private QDImageView coverImage;
    private ImageView closeButton;
    private TextView statusText;
    private TextView titleText;
    private TextView authorText;
    private TextView viewCountText;
    private TextView extraText;
    private TextView likeCountText;

    public AuthorBookViewHolder(View v, Context context) {
        super(v);
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        // Throws ClassCastException if the holder is created with any other context. The activity
        // is kept for resources, text appearance spans and finish().
        activity = (AuthorWritedBooksActivity)context;
        coverImage = (QDImageView) v.findViewById(R.id.author_avatar_image);
        closeButton = (ImageView)v.findViewById(R.id.close_ib);
        closeButton.setOnClickListener(this);
        statusText = (TextView)v.findViewById(R.id.author_status_text);
        titleText = (TextView)v.findViewById(R.id.author_name_text);

        authorText = (TextView)v.findViewById(R.id.author_sub_title_text);
        viewCountText = (TextView)v.findViewById(R.id.author_view_count_text);
        extraText = (TextView)v.findViewById(R.id.author_extra_text);
        likeCountText = (TextView)v.findViewById(R.id.likeCountText);
    }

    @Override
    public void bindData() {
        coverImage.setCircle();
        if (itemData != null) {
            coverImage.loadImage(itemData.avatarUrl,R.drawable.user_default_ic,R.drawable.user_default_ic);
            titleText.setText(itemData.name);
            // A null or empty subtitle clears the text, so a recycled row does not keep the
            // previous author's subtitle.
            if (itemData.subtitle != null && !itemData.subtitle.isEmpty()) {
                authorText.setText(itemData.subtitle);
                authorText.setTypeface(FontManager.getInstance().getTypeface());
            } else {
                authorText.setText("");
            }
            // If the count is integral, the division truncates: 25000 becomes "2" followed by the
            // R.string.wan text. A count of 9999 stays below the threshold and is shown in full as
            // "9999". The view count below follows the same rule.
            if (itemData.likeCount / unitValue >=1) {
                SpannableString text = highlightSuffix(String.valueOf(itemData.likeCount / unitValue) + activity.getResources().getString(R.string.wan));
                likeCountText.setText(text, TextView.BufferType.SPANNABLE);
            }
            else {
                likeCountText.setText(itemData.likeCount + "");
            }
            if (itemData.viewCount / unitValue >=1) {
                SpannableString text = highlightSuffix(String.valueOf(itemData.viewCount / unitValue) + activity.getResources().getString(R.string.wan));
                viewCountText.setText(text, TextView.BufferType.SPANNABLE);
            }
            else {
                viewCountText.setText(itemData.viewCount + "");
            }
            setStatusBadge(itemData.statusLabel);
        }
    }

    /**
     * Styles only the final character with AuthorBookSmallText. The callers above append the
     * R.string.wan text, so its last character is the one that gets the smaller style.
     */
    private SpannableString highlightSuffix(String text) {
        SpannableString span = new SpannableString(text);
        span.setSpan(new TextAppearanceSpan(activity,R.style.AuthorBookSmallText), text.length() - 1, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * The four checks are independent ifs, not else-if, and text must be non-null. Only the
     * new-book label also forces white text. VIP matching uses startsWith, so a label that begins
     * with R.string.vipBook and carries more text still gets the VIP badge.
     */
    private void setStatusBadge(String text) {
        if (text.equals(activity.getString(R.string.newBook))) {
            statusText.setBackgroundResource(R.drawable.authorbook_new);
            statusText.setText(text);
            statusText.setTextColor(activity.getResources().getColor(R.color.common_ffffffff_color));
        }
        if (text.startsWith(activity.getString(R.string.vipBook))) {
            statusText.setBackgroundResource(R.drawable.authorbook_vip);
            statusText.setText(text);
        }
        if (text.equals(activity.getString(R.string.completeBook))) {
            statusText.setBackgroundResource(R.drawable.authorbook_end);
            statusText.setText(text);
        }
        if (text.equals(activity.getString(R.string.lifeFree))) {
            statusText.setBackgroundResource(R.drawable.authorbook_free);
            statusText.setText(text);
        }
    }

    @Override
    public void onClick(View v) {
        // Tapping the row's close button closes the whole author books screen, not just this row.
        activity.finish();
    }
}

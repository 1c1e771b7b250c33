/*
 * Builds a custom action bar from a layout with a back button, a title and a right slot that shows
 * either text or an image. Title, right text and right drawable are read from styled attributes in
 * the constructor, and initView then inflates the layout and applies them. Right text takes
 * priority: while it is set, both image setters do nothing. Long titles are narrowed to 70% of the
 * screen width.
 */
package com.jaltelio.QDReader.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.StyleableIds;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;

public class QDActionBarView extends FrameLayout {
    private String title;
    private String rightText;
    private TextView titleView;
    private ImageView rightImageView;
    private TextView rightTextView;
    private Drawable rightDrawable;
    private TextView backView;

    public QDActionBarView(Context context) {
        // Delegates to the two-argument constructor with null attributes, so all the setup happens
        // there.
        this(context, null);
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    public QDActionBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Indexes 0, 1 and 2 of the ActionBar attribute set are read as title, right text and
        // right drawable; a missing drawable resource is logged and treated as no drawable.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableIds.ActionBar);
        title = typedArray.getString(0);
        rightText = typedArray.getString(1);
        try {
            rightDrawable = typedArray.getDrawable(2);
        } catch (Resources.NotFoundException e) {
            QDLog.exception(e);
            rightDrawable = null;
        }
        // Recycled before initView, which only uses the values already copied into fields.
        typedArray.recycle();
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.qd_actionbar_view, this, true);
        backView = (TextView) findViewById(R.id.item_back);
        titleView = (TextView) findViewById(R.id.item_title);

        // An empty title leaves the layout's own text in place.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
            fitTitleWidth(titleView);
        }
        rightTextView = (TextView) findViewById(R.id.item_right_text);
        rightImageView = (ImageView) findViewById(R.id.item_right_image);
        // Right text wins over the drawable; with neither, the right views keep the visibility set
        // in the layout.
        if (!TextUtils.isEmpty(rightText)) {
            setRightTextviewStr(rightText);
        } else if (rightDrawable != null) {
            setRightImageviewDrawable(rightDrawable);
        }
    }

    public void setTitle(String text) {
        // Ignored before the layout exists or for empty text, so the title cannot be cleared this
        // way.
        if (titleView == null || TextUtils.isEmpty(text)) return;
        titleView.setText(text);
        fitTitleWidth(titleView);
    }

    /**
     * Switches the right slot to text and stores it, which from then on blocks both image setters.
     */
    public void setRightTextviewStr(String t_right) {
        rightText = t_right;
        rightTextView.setVisibility(View.VISIBLE);
        rightImageView.setVisibility(View.GONE);
        rightTextView.setText(rightText);
    }

    /**
     * A missing resource is logged and leaves the image view visible with its previous drawable.
     */
    public void setRightImageviewDrawable(int rId) {
        if (TextUtils.isEmpty(rightText)) {
            rightTextView.setVisibility(View.GONE);
            rightImageView.setVisibility(View.VISIBLE);
            try {
                rightImageView.setImageDrawable(getResources().getDrawable(rId));
            } catch (Resources.NotFoundException e) {
                QDLog.exception(e);
            }
        }
    }

    public void setRightImageviewDrawable(Drawable rDrawable) {
        if (TextUtils.isEmpty(rightText)) {
            rightTextView.setVisibility(View.GONE);
            rightImageView.setVisibility(View.VISIBLE);
            rightImageView.setImageDrawable(rDrawable);
        }
    }

    // limits the title to 70% of the screen width
    private void fitTitleWidth(TextView titleView) {
        // Measures the text with the view's own paint. Example: on a 1080 px wide screen the cap
        // is 756 px, so a title measuring 800 px gets a fixed width of 756, while shorter titles
        // keep their width. A later, shorter title does not undo the narrowed width.
        String text = titleView.getText().toString();
        Rect bounds = new Rect();
        TextPaint textPaint = titleView.getPaint();
        textPaint.getTextBounds(text, 0, text.length(), bounds);
        int titleWidth = bounds.width();
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        if (titleWidth >= screenWidth * 7 / 10) {
            int newTitleWidth = screenWidth * 7 / 10;
            // The cast requires the title's parent in the inflated layout to be a RelativeLayout.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
            layoutParams.width = newTitleWidth;
            titleView.setLayoutParams(layoutParams);
        }
    }

    public void setBackButtonOnClickListener(OnClickListener l) {
        backView.setOnClickListener(l);
    }

    public void setRightTvButtonOnClickListener(OnClickListener l) {
        rightTextView.setOnClickListener(l);
    }

    public void setRightIvButtonOnClickListener(OnClickListener l) {
        rightImageView.setOnClickListener(l);
    }

    /**
     * Puts one listener on the back view and on whichever right view is visible at call time; a
     * right view shown later does not get it.
     */
    public void setChildOnClickListener(OnClickListener l) {
        backView.setOnClickListener(l);
        if (rightTextView.getVisibility() == View.VISIBLE) rightTextView.setOnClickListener(l);
        if (rightImageView.getVisibility() == View.VISIBLE) rightImageView.setOnClickListener(l);
    }
}

/*
 * Binds one book row in a list and handles its taps. bindData fills the label and book name from
 * the inherited itemData, highlighting tagName in the name. sourceActivity changes what is shown
 * and what a tap does. When it equals "CreateRecomBookListActivity", only rows whose sourceType is
 * "qd" are shown, and a tap hands the book back to the calling screen as a result. Otherwise a tap
 * on the row or its detail button opens the reader and may report a statistic.
 */
package com.jaltelio.QDReader.bookitem;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jaltelio.QDReader.BaseActivity;
import com.jaltelio.QDReader.CreateRecomBookListActivity;
import com.jaltelio.QDReader.QDReaderActivity;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.components.entity.BookRecommendation;
import com.jaltelio.QDReader.components.entity.BookShelfItem;
import com.jaltelio.QDReader.core.text.StringUtils;
import com.jaltelio.QDReader.core.stat.StatEvent;
import com.jaltelio.QDReader.core.stat.StatReporter;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

public class BookListItemHolder extends AbstractRecomItemHolder implements View.OnClickListener {

    View container;
    TextView titleView;
    TextView subtitleView;
    TextView badgeView;
    TextView detailButton;
    
    /**
     * Set through setSourceActivity and read by both bindData and onClick, so it must be set
     * before binding for the visibility and click mode to match.
     */
    String sourceActivity;
    
    public BookListItemHolder(View view) {
        super(view);
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        container = view.findViewById(R.id.book_item_row);
        detailButton = (TextView) view.findViewById(R.id.book_item_button);
        titleView = (TextView) view.findViewById(R.id.book_item_title);
        subtitleView = (TextView) view.findViewById(R.id.book_item_subtitle);
        badgeView = (TextView) view.findViewById(R.id.book_item_badge);
    }
    
    @Override
    public void bindData() {
        if (itemData != null){
            
            titleView.setText(itemData.label);
            
            if(TextUtils.isEmpty(tagName)) {
                subtitleView.setText(itemData.bookName);
            } else {
                // The null check keeps contains from being called on a missing name; a missing
                // name with a tag goes to the plain setText branch.
                if(itemData.bookName != null && itemData.bookName.contains(tagName)){
                    StringUtils.setHighlightText(itemData.bookName, tagName, subtitleView);
                } else {
                    subtitleView.setText(itemData.bookName);
                }
            }
            
            // In picker mode the detail button stays hidden and gets no listener, so only the row
            // itself responds. Rows whose sourceType is not "qd" in any letter case are hidden
            // entirely.
            if("CreateRecomBookListActivity".equals(sourceActivity)) {
                if("qd".equalsIgnoreCase(itemData.sourceType)){
                    container.setVisibility(View.VISIBLE);
                    detailButton.setVisibility(View.GONE);
                } else {
                    container.setVisibility(View.GONE);
                }
            } else {
                container.setVisibility(View.VISIBLE);
                detailButton.setVisibility(View.VISIBLE);
                detailButton.setOnClickListener(this);
            }
            container.setOnClickListener(this);
            
            // A new BookRecommendation built from the current itemData is stored as the row tag on
            // every bind.
            container.setTag(new BookRecommendation(itemData));
        }
    }
    
    /**
     * Opens the reader for the given item's bookId. Statistics are sent only when listAdapter is
     * set, and empty strings are used for any value whose source object is null.
     */
    private void openBook(BookShelfItem item)
    {
        Intent intent = new Intent();
        intent.setClass(context, QDReaderActivity.class);
        intent.putExtra("QDBookId", item.bookId);
        context.startActivity(intent);

        if (listAdapter != null) {
            StatEvent event2 = new StatEvent(20161024, itemData != null ? itemData.statValue : "");
            StatEvent event3 = new StatEvent(20161025, itemData != null ? itemData.statExtraValue : "");
            StatEvent event4 = new StatEvent(20162009, "search");
            StatReporter.reportPage("qd_G22", false, new StatEvent(20161017, item != null ? String.valueOf(item.bookId) : ""), event2, event4, event3);
        }
    }
    
    @Override
    public void onClick(View v) {
        
        // The row and the detail button share this holder as their listener, so the tapped view's
        // id decides the action.
        if(v.getId() == R.id.book_item_row) {
            if("CreateRecomBookListActivity".equals(sourceActivity)) {
                // Picker mode returns the chosen book's id, name and author to the calling
                // activity with result code 1, then closes the current screen. The view's context
                // must be a BaseActivity for these casts.
                Intent intent = new Intent(v.getContext(), CreateRecomBookListActivity.class);
                intent.putExtra("recomBookListItemId", itemData.bookId);
                intent.putExtra("recomBookListItemName", itemData.bookName);
                intent.putExtra("recomBookListItemAuthor", itemData.authorName);
                ((BaseActivity)v.getContext()).setResult(1, intent);

                ((BaseActivity)v.getContext()).finish();
            } else {
                // Outside picker mode a row tap does the same as a detail-button tap.
                openBook(itemData);
            }
        } else if(v.getId() == R.id.book_item_button) {
            openBook(itemData);
        }

    }
    
    /**
     * Takes effect on the next bindData and on any later click.
     */
    public void setSourceActivity(String sourceActivity) {
        this.sourceActivity = sourceActivity;
    }
}

package com.jaltelio.QDReader.bookitem;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.components.entity.BookRecommendation;
import com.jaltelio.QDReader.core.text.StringUtils;
import com.jaltelio.QDReader.widget.QDImageView;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * Search-result row for a book, with cover, title, tag, status, count, extra label and an optional
 * cover overlay.
 */
public class  SearchResultBookHolder extends AbstractRecomItemHolder{

    View.OnClickListener clickListener;
    
    View rootView;
    TextView titleView;
    QDImageView cover;
    TextView subtitleView;
    TextView authorView;
    View selectedMarker;
    TextView tagView;
    TextView statusView;
    TextView sizeView;
    View overlayView;
    TextView extraView;
    /**
     * Empty by default, so a click opens the book unless the list-building screen sets this.
     */
    String sourceActivity = "";
    
    public SearchResultBookHolder(View view){
        super(view);
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        // One listener per holder. It reads the item from the root view's tag, which bindData sets
        // at its end.
        clickListener = new SearchResultBookClickListener(this);
        cover = (QDImageView) view.findViewById(R.id.book_item2_cover);
        subtitleView = (TextView) view.findViewById(R.id.book_item2_subtitle);
        titleView = (TextView) view.findViewById(R.id.book_item2_title);
        authorView = (TextView) view.findViewById(R.id.book_item2_author);
        tagView = (TextView) view.findViewById(R.id.book_item2_tag);
        statusView = (TextView) view.findViewById(R.id.book_item2_status);
        sizeView = (TextView) view.findViewById(R.id.book_item2_size);
        overlayView = view.findViewById(R.id.book_item_cover_layer);
        extraView = (TextView)view.findViewById(R.id.book_item2_extra);
        selectedMarker = view.findViewById(R.id.book_item2_select_marker);
        rootView = view;
        
        rootView.setOnClickListener(clickListener);
    }
    
    @Override
    public void bindData(){
        if(itemData != null){
            
            if (selected) {
                selectedMarker.setVisibility(View.VISIBLE);
            } else {
                selectedMarker.setVisibility(View.GONE);
            }

            cover.setBookid(itemData.bookId);
            
            // The title shows the author name and the subtitle shows the book name. Each is
            // highlighted only if it contains the search tag.
            if(TextUtils.isEmpty(tagName)) {
                titleView.setText(itemData.authorName);
            } else {
                if(itemData.authorName.contains(tagName)){
                    StringUtils.setHighlightText(itemData.authorName, tagName, titleView);
                } else {
                    titleView.setText(itemData.authorName);
                }
            }
            
            if(TextUtils.isEmpty(tagName)) {
                subtitleView.setText(itemData.bookName);
            } else {
                if(itemData.bookName.contains(tagName)){
                    StringUtils.setHighlightText(itemData.bookName, tagName, subtitleView);
                } else {
                    subtitleView.setText(itemData.bookName);
                }
            }
            
            // Empty or null tag text hides the view; the text is assigned either way.
            if("".equals(itemData.tagText) || itemData.tagText == null){
                tagView.setVisibility(View.GONE);
            } else {
                tagView.setVisibility(View.VISIBLE);
            }
            tagView.setText(itemData.tagText);
                
            if("".equals(itemData.statusText) || itemData.statusText == null){
                statusView.setVisibility(View.GONE);
            } else {
                statusView.setVisibility(View.VISIBLE);
            }
            statusView.setText(itemData.statusText);
            
            // A count of zero hides the size view, but the formatted text is still set.
            if(itemData.count == 0){
                sizeView.setVisibility(View.GONE);
            } else {
                sizeView.setVisibility(View.VISIBLE);
            }
            
            sizeView.setText(StringUtils.formatCount((int) itemData.count));
            if(TextUtils.isEmpty(tagName)) {
                authorView.setText(itemData.description);
            } else {
                if(itemData.description.contains(tagName)){
                    StringUtils.setHighlightText(itemData.description, tagName, authorView);
                } else {
                    authorView.setText(itemData.description);
                }
            }
            
            // Uses TextUtils.isEmpty, so both null and empty labels hide the extra view.
            if(TextUtils.isEmpty(itemData.label)) {
                extraView.setVisibility(View.GONE);
            } else {
                extraView.setVisibility(View.VISIBLE);
                extraView.setText(itemData.label);
            }
            
            // The overlay shows if either flag equals 1; any other value counts as off.
            if (itemData.overlayFlag == 1 || itemData.secondOverlayFlag == 1) {
                overlayView.setVisibility(View.VISIBLE);
            }else {
                overlayView.setVisibility(View.GONE);
            }
            
            // The click listener reads this tag, so it has to be on rootView before a click can
            // work.
            rootView.setTag(new BookRecommendation(itemData));
        }
    }
    
    /**
     * The value "CreateRecomBookListActivity" switches clicks to pick-and-return mode.
     */
    public void setSourceActivity(String sourceActivity) {
        this.sourceActivity = sourceActivity;
    }
    
}

/*
 * Binds one author row. The constructor looks up the child views once and makes the cover
 * circular. bindData fills those views from the inherited itemData and highlights the inherited
 * tagName inside the author name when the name contains it. It then attaches an
 * AuthorBooksClickListener to the row so a tap opens that author's book list.
 */
package com.jaltelio.QDReader.bookitem;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.core.text.StringUtils;
import com.jaltelio.QDReader.widget.QDImageView;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

public class AuthorBooksHolder extends AbstractRecomItemHolder{
        
    Context context ;
    QDImageView cover;
    TextView nameView;
    TextView statusView;
    TextView subtitleView;
    View container;
    View moreView;
    View lineView;

    public AuthorBooksHolder(View view) {
        super(view);
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        context = view.getContext();
        container = view.findViewById(R.id.author_book_row);
        cover = (QDImageView) view.findViewById(R.id.author_book_cover);
        nameView = (TextView) view.findViewById(R.id.author_book_name);
        subtitleView = (TextView) view.findViewById(R.id.author_book_subtitle);
        statusView = (TextView) view.findViewById(R.id.author_book_author);
        moreView = view.findViewById(R.id.book_item2_select_marker);
        lineView = view.findViewById(R.id.line);
        
        // The cover is made circular once here, so every image that bindData later loads into it
        // is drawn round.
        cover.setCircle();
    }

    @Override
    public void bindData() {
        
        if (itemData != null){
            
            // The same default author drawable is passed for both drawable arguments, so whichever
            // fallback loadImage uses looks the same.
            cover.loadImage(itemData.imageUrl, R.drawable.author_cover_default, R.drawable.author_cover_default);
            
            if(TextUtils.isEmpty(tagName)) {
                nameView.setText(itemData.authorName);
            } else {
                // With tag "Li" and name "Li Bai" the highlight path runs. A name that does not
                // contain the tag, like a blank tag, falls back to plain setText.
                if(itemData.authorName.contains(tagName)){
                    StringUtils.setHighlightText(itemData.authorName, tagName, nameView);
                } else {
                    nameView.setText(itemData.authorName);
                }
            }
            statusView.setText(itemData.infoText);
            
            subtitleView.setText(itemData.introText);
            
            // A new listener is made on each bind and keeps this holder, not a copy of its data,
            // so a click reads whatever itemData is bound at that moment.
            container.setOnClickListener(new AuthorBooksClickListener(this));
        }
    }
}

/*
 * Binds the author information header from the inherited itemData: a count line built from a
 * string resource and the book count, and an expandable description block that is shown only when
 * a description exists.
 */
package com.jaltelio.QDReader.bookitem;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.text.StringUtils;

public class AuthorInfoViewHolder extends AbstractRecomItemHolder {
    private TextView descText;
    private TextView countText;
    private View expandView;
    private View expandIcon;
    private Context context11;

    public AuthorInfoViewHolder(View v,Context context) {
        super(v);
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        context11 = context;
        descText = (TextView)v.findViewById(R.id.author_desc_text);
        countText = (TextView)v.findViewById(R.id.tagsText);
        expandView = v.findViewById(R.id.authorExpand);
        expandIcon = v.findViewById(R.id.expandIcon_ib);
    }

    @Override
    public void bindData() {
        if (itemData != null) {
            // Appends the book count in parentheses to the R.string.authorInfo text; for example,
            // a bookCount of 12 appends "(12)".
            countText.setText(context11.getResources().getString(R.string.authorInfo)+ "(" + itemData.bookCount + ")");
            // With no description, both the expand area and its icon are hidden. descText is
            // written only when there is text to show.
            if (StringUtils.isEmpty(itemData.description)){
                expandIcon.setVisibility(View.GONE);
                expandView.setVisibility(View.GONE);
            }else {
                expandIcon.setVisibility(View.VISIBLE);
                expandView.setVisibility(View.VISIBLE);
                descText.setText(itemData.description);
            }
        }
    }



}

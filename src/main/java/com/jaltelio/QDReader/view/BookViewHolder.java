/*
 * Holds the views of one book item for BookAdapter and fills them from a book's JSON object. The
 * adapter calls setBookData and then bindData for each position. bindData writes the cover id,
 * name and read count and tags the cover with a BookItemInfo for the click listener. It may also
 * set the host's hasLoaded flag, which BookItemDecoration reads to choose the height.
 */
package com.jaltelio.QDReader.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.entity.BookItemInfo;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.text.DensityUtil;
import com.jaltelio.QDReader.core.text.StringUtils;
import com.jaltelio.QDReader.widget.QDImageView;

import org.json.JSONObject;

class BookViewHolder extends RecyclerView.ViewHolder {
    final ShowBookHorizontalView outerView;

    /**
     * Set by setBookData and read by bindData, so bindData must be called after setBookData.
     */
    JSONObject bookData;
    LinearLayout container;
    QDImageView coverView;
    TextView nameView;
    TextView authorView;

    public BookViewHolder(ShowBookHorizontalView showBookLayout, View itemView) {
        super(itemView);
        outerView = showBookLayout;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        this.container = (LinearLayout) itemView.findViewById(R.id.vLayoutPadding);
        this.coverView = (QDImageView) itemView.findViewById(R.id.bookCover);
        this.nameView = (TextView) itemView.findViewById(R.id.bookTitle);
        this.authorView = (TextView) itemView.findViewById(R.id.bookSummary);
        // All covers share the host's single itemClickListener. Which book was tapped travels in
        // the cover's tag, set in bindData.
        this.coverView.setOnClickListener(showBookLayout.itemClickListener);
    }

    public void setBookData(JSONObject itemData) {
        this.bookData = itemData;
    }

    public void bindData() {
        // optInt yields 0 when BookId is absent, so such an item gets book id 0.
        this.coverView.setBookid(bookData.optInt("BookId"));
        BookItemInfo bookItemInfo = new BookItemInfo(this.coverView,bookData.optInt("BookId"));
        bookItemInfo.setBookInfo(bookData);
        this.coverView.setTag(bookItemInfo);
        this.nameView.setText(bookData.optString("BookName"));
        // BssReadTotal is passed through StringUtils.formatNumber and then into the xlsd_mj format
        // string. A missing value is read as 0.
        this.authorView.setText(String.format(outerView.activity.getString(R.string.xlsd_mj), StringUtils.formatNumber(bookData.optLong("BssReadTotal"))));
        // 书名较宽时标记需要更高的列表高度
        int titleWidth = outerView.measureTextInt(nameView, bookData.optString("BookName"));
        // This code only raises the flag and nothing here clears it. One wide title therefore
        // keeps the taller height for later binds.
        if (titleWidth > DensityUtil.dp2px(outerView.getContext(), 60f)) {
            outerView.hasLoaded = true;
        }
    }
}

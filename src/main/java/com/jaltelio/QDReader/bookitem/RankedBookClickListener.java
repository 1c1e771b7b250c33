/*
 * Handles taps on a ranked book row. It records the holder's source string as a search word, then
 * opens the book through the hosting BaseActivity, using the BookRecommendation stored as the
 * row's tag.
 */
package com.jaltelio.QDReader.bookitem;

import android.view.View;

import com.jaltelio.QDReader.BaseActivity;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.components.book.BookManager;
import com.jaltelio.QDReader.components.entity.BookRecommendation;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class RankedBookClickListener implements View.OnClickListener
{
    final RankedBookHolder holder;

    RankedBookClickListener(RankedBookHolder paramRankedBookHolder)
    {
        holder = paramRankedBookHolder;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onClick(View view)
    {
        switch(view.getId())
        {
        // Views other than the ranked row are ignored.
        default:
           return;
        case R.id.source_book_row:
            // The source is recorded before the book opens. The view's context must be a
            // BaseActivity and its tag a BookRecommendation, or the casts fail.
            BookManager.getInstance().addSearchWord(holder.source);
            ((BaseActivity)view.getContext()).openBook(holder.cover, null, (BookRecommendation)view.getTag());
            break;
        }
    }
}

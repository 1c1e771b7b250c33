package com.jaltelio.QDReader.bookitem;

import android.content.Intent;
import android.view.View;

import com.jaltelio.QDReader.BaseActivity;
import com.jaltelio.QDReader.CreateRecomBookListActivity;
import com.jaltelio.QDReader.components.book.BookManager;
import com.jaltelio.QDReader.components.entity.BookRecommendation;
import com.jaltelio.QDReader.core.stat.StatEvent;
import com.jaltelio.QDReader.core.stat.StatReporter;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * Click handler for SearchResultBookHolder rows. The item comes from the clicked view's tag, not from
 * holder.itemData.
 */
class SearchResultBookClickListener implements View.OnClickListener{

    final  SearchResultBookHolder holder;
    
    SearchResultBookClickListener(SearchResultBookHolder holder){
        this.holder = holder;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }
    
    @Override
    public void onClick(View v) {
        BookRecommendation itemData = (BookRecommendation) v.getTag();
        // Pick mode returns the book's id, name and author to the caller with result code 1, then
        // closes the screen.
        if("CreateRecomBookListActivity".equals(holder.sourceActivity)) {
            Intent intent = new Intent(v.getContext(), CreateRecomBookListActivity.class);
            intent.putExtra("recomBookListItemId", itemData.bookId);
            intent.putExtra("recomBookListItemName", itemData.bookName);
            intent.putExtra("recomBookListItemAuthor", itemData.authorName);
            ((BaseActivity)v.getContext()).setResult(1, intent);
            
            ((BaseActivity)v.getContext()).finish();
        }else{
            // Records a fixed search word before opening the book. The holder's cover view is
            // passed to openBook together with the item.
            BookManager.getInstance().addSearchWord("搜索");
            ((BaseActivity)v.getContext()).openBook(holder.cover, null, itemData);
            // Stats go out only when the holder belongs to a list adapter.
            if (holder.listAdapter != null) {
                StatEvent event2 = new StatEvent(20161024, itemData.algInfo);
                StatReporter.reportPage("qd_G18", false, event2, new StatEvent(20161025, itemData.extraInfo));
            }
        }
    }

}

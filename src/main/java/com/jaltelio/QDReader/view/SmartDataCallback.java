/*
 * Builds the personalised-recommendation header card for the smart book-store view. It takes the
 * reply's first four Data entries as books into a type 5 card with a title, an empty subtitle and
 * a BookList link. It also joins the algorithm info and book ids into bookIds. The card is stored
 * as the view's headerItem and the list is redrawn. Errors are ignored.
 */
package com.jaltelio.QDReader.view;

import android.text.TextUtils;

import com.jaltelio.QDReader.components.api.Urls;
import com.jaltelio.QDReader.components.entity.BookGroupInfo;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.network.QDHttpCallback;
import com.jaltelio.QDReader.core.network.QDHttpResp;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;

class SmartDataCallback extends QDHttpCallback
{
    final BookStoreSmartView view;

    SmartDataCallback(BookStoreSmartView view)
    {
        this.view = view;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
            System.out.print(AntiLazyLoad.class);
    }

    @Override
    public void onError(QDHttpResp resp)
    {
    }

    @Override
    public void onSuccess(QDHttpResp resp)
    {
        int i = 0;
        try
        {
            JSONArray dataArray = resp.getJson().optJSONArray("Data");
            SmartCardData cardData = new SmartCardData(this.view);
            cardData.type = 5;
            cardData.title = this.view.activity.getResources().getString(2131165338);
            cardData.subtitle = "";
            // The recommendation URL is URL-encoded so it fits as one query value of the link.
            cardData.moreUrl = ("QDReader://BookList/?Url=" + URLEncoder.encode(Urls.getIntellRecommendUrl()) + "&GroupName=私人订制");
            cardData.books = new ArrayList<BookGroupInfo>();
            StringBuilder builder = new StringBuilder();
            // Collects "algInfo|bookId" pairs of the first four books, separated by '-'
            for (; i < 4; i++)
            {
                BookGroupInfo book = new BookGroupInfo(dataArray.getJSONObject(i));
                cardData.books.add(book);
                // Books without algInfo are still added to the card but are left out of bookIds.
                if (book.algInfo != null)
                {
                    builder.append(book.algInfo);
                    builder.append("|");
                    builder.append(book.bookId);
                    builder.append("-");
                }
            }
            String bookIds = builder.toString();
            if (!TextUtils.isEmpty(bookIds))
                cardData.bookIds = bookIds.substring(0, -1 + bookIds.length());
            this.view.headerItem = cardData;
        }
        catch (Exception e)
        {
            QDLog.exception(e);
        }
        // Runs after success and after a caught error, so the list is redrawn either way.
        this.view.updateList();
    }
}

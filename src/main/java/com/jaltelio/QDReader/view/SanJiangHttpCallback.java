/*
 * Handles each page of the SanJiang book list. The refresh and load-more listeners set the view's
 * pageIndex before a request; this reply uses it. Page 1 clears the old items and sets the title,
 * and an empty or missing list marks load-more complete. Parsing errors fall back to onError, and
 * success ends in showItems and an offline toast if nothing is shown.
 */
package com.jaltelio.QDReader.view;

import android.view.View;
import com.jaltelio.QDReader.components.entity.RecommendBook;
import com.jaltelio.QDReader.core.constant.ErrorCode;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.network.NetworkUtil;
import com.jaltelio.QDReader.core.network.QDHttpCallback;
import com.jaltelio.QDReader.core.network.QDHttpResp;
import com.jaltelio.QDReader.core.text.DensityUtil;
import com.jaltelio.QDReader.widget.QDToast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class SanJiangHttpCallback extends QDHttpCallback
{
    final BookStoreSanJiangView view;

    SanJiangHttpCallback(BookStoreSanJiangView view)
    {
        this.view = view;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
            System.out.print(AntiLazyLoad.class);
    }

    @Override
    public void onError(QDHttpResp resp)
    {
        super.onError(resp);
        this.view.setLoadingError(resp.getErrorMessage());
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    @Override
    public void onSuccess(QDHttpResp resp)
    {
        // Stops the spinner before parsing, so it also stops when parsing throws.
        this.view.setRefreshing(false);
        try
        {
            JSONObject json = resp.getJson();
            // optInt without a default gives 0 when Result is missing, so such a reply passes this
            // check.
            if ((json != null) && (json.optInt("Result") == 0))
            {
                // Makes sure the header is visible once a successful reply arrives.
                if (View.GONE == this.view.headerView.getVisibility())
                    this.view.headerView.setVisibility(View.VISIBLE);
                // Page 1 means a fresh load, so earlier items are dropped before the new page is
                // added.
                if ((this.view.pageIndex == 1) && (this.view.items.size() > 0))
                    this.view.items.clear();
                JSONObject data = json.optJSONObject("Data");
                if (data != null)
                {
                    String startTime = data.optString("StartTime");
                    String endTime = data.optString("EndTime");
                    JSONArray bookArray = data.optJSONArray("SanJianBookList");
                    if ((bookArray != null) && (bookArray.length() != 0))
                    {
                        List books = new ArrayList();
                        for (int i = 0; i < bookArray.length(); i++)
                        {
                            RecommendBook book = new RecommendBook(bookArray.getJSONObject(i));
                            // The first book of every page is marked checked.
                            if (i == 0)
                                book.checked = true;
                            // Every book on the page gets the same remark, built from the list's
                            // StartTime and EndTime.
                            book.remark = this.view.formatDateRange(startTime, endTime);
                            // The title comes only from the first book of page 1.
                            if ((this.view.pageIndex == 1) && (i == 0))
                                this.view.setTitle(book.remark);
                            books.add(book);
                        }
                        // The page is added as a whole unless items already contains every book in
                        // it.
                        if (!this.view.items.containsAll(books))
                            this.view.items.addAll(books);
                    }
                    else
                        this.view.setLoadMoreComplete(true);
                }
            }
        }
        catch (Exception e)
        {
            // After logging, the error path shows the error; return skips showItems.
            QDLog.exception(e);
            onError(resp);
            return;
        }
        this.view.showItems();
        // The toast shows only when nothing is on screen and both network checks say there is no
        // connection.
        if ((!this.view.hasContent()) && (!NetworkUtil.isNetworkConnected(this.view.activity)) && (!NetworkUtil.isNetworkAvailable(this.view.activity)))
            QDToast.Show(this.view.activity, ErrorCode.getResultMessage(-10004), false, DensityUtil.getToastOffset(this.view.activity));
    }
}

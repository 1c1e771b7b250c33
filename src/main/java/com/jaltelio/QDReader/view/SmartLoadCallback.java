/*
 * Handles the main load of the smart book-store view and reports each outcome to ChannelStats as
 * an action. The elapsed time is measured from the startTime given when the request was made. A
 * Result of 0 fills dataItems and redraws the list, notifies the load listener and may request the
 * recommendation header. Every other outcome reports a failure and leaves the shown data
 * unchanged.
 */
package com.jaltelio.QDReader.view;

import com.jaltelio.QDReader.core.constant.ErrorCode;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.network.NetworkUtil;
import com.jaltelio.QDReader.core.network.QDHttpCallback;
import com.jaltelio.QDReader.core.network.QDHttpResp;
import com.jaltelio.QDReader.core.stat.ChannelStats;
import com.jaltelio.QDReader.core.text.DensityUtil;
import com.jaltelio.QDReader.widget.QDToast;

import org.json.JSONObject;

class SmartLoadCallback extends QDHttpCallback
{
    final BookStoreSmartView view;
    final long startTime;

    SmartLoadCallback(BookStoreSmartView view, long startTime)
    {
        this.view = view;
        this.startTime = startTime;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
            System.out.print(AntiLazyLoad.class);
    }

    @Override
    public void onError(QDHttpResp resp)
    {
        // loading is cleared first on both paths, so a new load can start even after a failure.
        this.view.loading = false;
        QDLog.e("error");
        this.view.setLoadingError(resp.getErrorMessage());
        // The failure report carries the HTTP code as text.
        ChannelStats.reportAction(false, System.currentTimeMillis() - this.startTime, -1L, String.valueOf(resp.getCode()), "DEV_Bookstore");
    }

    @Override
    public void onSuccess(QDHttpResp resp)
    {
        try
        {
            this.view.loading = false;
            this.view.setRefreshing(false);
            JSONObject json = resp.getJson();
            // A missing Result reads as -1 and is treated as failure; a null JSON throws and is
            // reported from the catch.
            int result = json.optInt("Result", -1);
            if (result == 0)
            {
                // The parsed items replace the whole list rather than being appended.
                this.view.dataItems = this.view.parseItems(json);
                this.view.updateList();
                if ((!this.view.hasContent()) && (!NetworkUtil.isNetworkConnected(this.view.activity)) && (!NetworkUtil.isNetworkAvailable(this.view.activity)))
                    QDToast.Show(this.view.activity, ErrorCode.getResultMessage(-10004), false, DensityUtil.getToastOffset(this.view.activity));
                if (this.view.loadListener != null)
                    this.view.loadListener.onSuccess(json);
                // The recommendation is requested only when enabled and no header card has been
                // loaded yet, so later refreshes do not fetch it again.
                if ((this.view.loadIntelligentRecommend) && (this.view.headerItem == null))
                    this.view.requestIntelligentRecommend();
                ChannelStats.reportAction(true, System.currentTimeMillis() - this.startTime, -1L, "", "DEV_Bookstore");
            }
            else
                ChannelStats.reportAction(false, System.currentTimeMillis() - this.startTime, -1L, "resuletCode:" + result, "DEV_Bookstore");
        }
        catch (Exception e)
        {
            QDLog.exception(e);
            // Parsing failures are reported with the exception's class name as the failure label.
            ChannelStats.reportAction(false, System.currentTimeMillis() - this.startTime, -1L, e.getClass().getName(), "DEV_Bookstore");
        }
    }
}

/*
 * Handles the server reply to an ad request. On success with a Result of 0, it builds an AdItem
 * from the JSON, stores it on the AdView, shows it and reports true to the ToggleListener. Every
 * other outcome, including an error, reports false, so the listener gets exactly one answer per
 * reply.
 */
package com.jaltelio.QDReader.view;

import com.jaltelio.QDReader.components.entity.AdItem;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.QDHttpCallback;
import com.jaltelio.QDReader.core.network.QDHttpResp;

import org.json.JSONObject;

class AdLoadCallback extends QDHttpCallback
{
    final AdView view;
    final ToggleListener callback;

    AdLoadCallback(AdView view, ToggleListener callback)
    {
        this.view = view;
        this.callback = callback;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
            System.out.print(AntiLazyLoad.class);
    }

    @Override
    public void onError(QDHttpResp resp)
    {
        super.onError(resp);
        // Tells the listener no ad is available, after the base class has handled the error.
        this.callback.onToggle(false);
    }

    @Override
    public void onSuccess(QDHttpResp resp)
    {
        super.onSuccess(resp);
        JSONObject json = resp.getJson();
        // Only a Result of exactly 0 counts as success; a reply without Result falls back to -1
        // and is treated as failure.
        if ((json != null) && (json.optInt("Result", -1) == 0))
        {
            // Stores the ad on the view before showing it, so the view keeps hold of what it is
            // displaying.
            this.view.adData = new AdItem(json, 2);
            this.view.showAd(this.view.adData);
            this.callback.onToggle(true);
        }
        else
            this.callback.onToggle(false);
    }
}

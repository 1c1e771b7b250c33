/*
 * Handles the end of one network check on the diagnosis screen. It appends the result list under a
 * heading string to the shared output and shows it. It then sends a signed request for
 * currentHost, whose outcome arrives in a CheckNetworkResultCallback.
 */
package com.jaltelio.QDReader;

import com.jaltelio.QDReader.components.api.AppInfoUploader;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.NetworkLogCallback;
import com.jaltelio.QDReader.core.network.check.NetworkCheckItem;

import java.util.List;

class CheckNetworkCallback
    implements NetworkLogCallback
{
    final CheckNetworkActivity activity;

    CheckNetworkCallback(CheckNetworkActivity checknetworkactivity)
    {
        activity = checknetworkactivity;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
            System.out.print(AntiLazyLoad.class);
    }

    /**
     * Progress lines are dropped; only the final result is shown.
     */
    public void onLog(String s)
    {
    }

    public void onResult(List<NetworkCheckItem> hops)
    {
        // A null list prints as an empty string after the heading.
        String s = hops == null ? "" : hops.toString();
        activity.output.append((new StringBuilder()).append(activity.getString(2131165713)).append(s).append("\n").toString());
        activity.resultView.setText(activity.output);
        AppInfoUploader.sendSignedRequest(activity.currentHost, new CheckNetworkResultCallback(activity));
    }
}

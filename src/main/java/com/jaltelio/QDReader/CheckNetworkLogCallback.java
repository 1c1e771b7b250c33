/*
 * Streams a network check into the diagnosis screen. Each log line is appended to the shared
 * output buffer and shown again. The final result list is appended before the IP trace starts with
 * the activity's traceListener2.
 */
package com.jaltelio.QDReader;

import com.jaltelio.QDReader.components.api.AppInfoUploader;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.NetworkLogCallback;
import com.jaltelio.QDReader.core.network.check.NetworkCheckItem;

import java.util.List;

class CheckNetworkLogCallback
    implements NetworkLogCallback
{
    final CheckNetworkActivity activity;

    CheckNetworkLogCallback(CheckNetworkActivity checknetworkactivity)
    {
        activity = checknetworkactivity;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
            System.out.print(AntiLazyLoad.class);
    }

    public void onLog(String line)
    {
        // Lines are appended as given, with no newline added.
        activity.output.append(line);
        activity.resultView.setText(activity.output);
    }

    public void onResult(List<NetworkCheckItem> hops)
    {
        // A null list appends only the newline.
        String hopsText = hops == null ? "" : hops.toString();
        activity.output.append((new StringBuilder()).append(hopsText).append("\n").toString());
        activity.resultView.setText(activity.output);
        // The trace starts only after the result is shown, which chains the next check step.
        AppInfoUploader.traceNetworkIp(activity.traceListener2);
    }
}

/*
 * Delivers the outcome of a signed network request to the diagnosis screen: errors are appended as
 * lines and results go to onTraceDone.
 */
package com.jaltelio.QDReader;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.check.NetworkCheckItem;
import com.jaltelio.QDReader.core.network.check.NetworkResultCallback;

import java.lang.ref.WeakReference;
import java.util.List;

class CheckNetworkResultCallback
    implements NetworkResultCallback
{
    /**
     * Held weakly so that a pending request does not keep a closed CheckNetworkActivity alive.
     * Once the activity is collected, both callbacks do nothing.
     */
    WeakReference activityRef;

    public CheckNetworkResultCallback(CheckNetworkActivity checknetworkactivity)
    {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
            System.out.print(AntiLazyLoad.class);
        activityRef = new WeakReference(checknetworkactivity);
    }

    public void onError(String s)
    {
        // Errors and results that arrive after the activity is gone are dropped silently.
        if (activityRef != null && activityRef.get() != null)
            ((CheckNetworkActivity)activityRef.get()).appendLine(s);
    }

    public void onResults(List<NetworkCheckItem> list)
    {
        if (activityRef != null && activityRef.get() != null)
            ((CheckNetworkActivity)activityRef.get()).onTraceDone(list);
    }
}

/*
 * Routes clicks inside an AdView to one of three outcomes, chosen by view id. The close and cancel
 * buttons hide the ad, mark it disabled and store the dismissal time under a setting keyed by the
 * ad's position. The image frame reports a stat event and opens the URL held in its tag with a
 * VIEW intent. Any other view reports an event and opens the ad's data when it has any.
 */
package com.jaltelio.QDReader.view;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.stat.StatEvent;
import com.jaltelio.QDReader.core.stat.StatReporter;

class AdViewClickListener implements View.OnClickListener {
    final AdView adView;

    AdViewClickListener(AdView adView) {
        this.adView = adView;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onClick(View view) {
        if ((view.getId() == R.id.imgCloseAd) || (view.getId() == R.id.cancelButton)) {
            this.adView.setVisibility(View.GONE);
            this.adView.disabled = true;
            // The value is the current time in milliseconds as a string; for position 3 the key is
            // ad_3.
            QDConfig.getInstance().SetSetting("ad_" + this.adView.position, "" + System.currentTimeMillis());
            return;
        }

        if (view.getId() == R.id.fraImage) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            // The tag must be a String, or this cast throws; the same string goes into the stat
            // event and is parsed into the intent's data.
            String tag = (String)view.getTag();
            StatEvent statEvent = new StatEvent(20161022, tag);
            StatReporter.reportPage("qd_AD_" + this.adView.position, false, statEvent);
            intent.setData(Uri.parse(tag));
            this.adView.activity.startActivity(intent);
            this.adView.setVisibility(View.GONE);
            return;
        }

        // This event is reported even when adData is null, so the click is counted though nothing
        // opens.
        this.adView.activity.reportEvent("qd_AD_" + this.adView.position, false);
        if (this.adView.adData != null)
            this.adView.openAd(this.adView.adData);
    }
}

/*
 * Routes taps on the last page's rows to the matching interaction dialog, the author's book list
 * or an ad link, and reports a page stat for each handled tap. Every click first builds one
 * StatEvent from a fixed number and the owner's book id, and all branches share it.
 */
package com.jaltelio.QDReader.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.jaltelio.QDReader.BookListActivity;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.components.api.Urls;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.stat.StatEvent;
import com.jaltelio.QDReader.core.stat.StatReporter;

import org.json.JSONObject;

class BookLastPageClickListener implements View.OnClickListener {
    final BookLastPageView owner;
    BookLastPageClickListener(BookLastPageView owner) {
        this.owner = owner;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }
    @Override
    public void onClick(View v) {
        StatEvent event = new StatEvent(20161017, String.valueOf(owner.bookId));
        switch (v.getId()) {
            // The four interaction rows open the same dialog, each with its own tab key, and each
            // reports its own page code.
            case R.id.update_layout:

                owner.openInteractionDialog("tj");

                StatReporter.reportPage("qd_F44", false, event);
                break;
            case R.id.layoutSubscribe:

                owner.openInteractionDialog("ds");

                StatReporter.reportPage("qd_F42", false, event);
                break;
            case R.id.layout_interaction:
                owner.openInteractionDialog("pj");

                StatReporter.reportPage("qd_F41", false, event);
                break;
            case R.id.layoutAutoBuyRow:
                owner.openInteractionDialog("yp");

                StatReporter.reportPage("qd_F43", false, event);
                break;
            case R.id.layoutBlowAd:
                // GroupName stays null while bookInfo is null; otherwise it is the author name
                // followed by the localized author_works text.
                String GroupName = null;
                if (owner.bookInfo != null) {
                    GroupName = owner.bookInfo.author + owner.hostActivity.getResources().getString(R.string.author_works);
                }

                String otherUrl = Urls.getAuthorBooksUrl(owner.bookId);
                // The intent is stored in owner.launchIntent, so the owner keeps the last intent
                // launched from here.
                owner.launchIntent = new Intent(owner.hostActivity, BookListActivity.class);
                owner.launchIntent.putExtra("Url", otherUrl);
                owner.launchIntent.putExtra("GroupName", GroupName);
                owner.hostActivity.startActivity(owner.launchIntent);

                StatReporter.reportPage("qd_F45", false, event);
                break;
            case R.id.layoutAdBanner:
                // The banner acts, and reports, only when adBannerInfo is present and its Extra
                // object holds a non-empty actionUrl; any other banner tap is ignored.
                if (owner.adBannerInfo != null) {
                    JSONObject extraInfo = owner.adBannerInfo.optJSONObject("Extra");
                    if (extraInfo != null && !TextUtils.isEmpty(extraInfo.optString("actionUrl"))) {
                        owner.hostActivity.openUrl(extraInfo.optString("actionUrl") );
                        StatReporter.reportPage("qd_F81", false, event);
                    }
                }
                break;
        }
    }
}

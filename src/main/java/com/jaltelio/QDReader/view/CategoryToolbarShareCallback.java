/*
 * Runs when the category toolbar's filter popup is confirmed or dismissed. On confirm it reads the
 * three filter dialogs, joins their query fragments into one query string and sets each tab label
 * from its dialog. It then passes the book-store search URL for that query to the toolbar's change
 * listener. On dismiss it hides the toolbar indicator.
 */
package com.jaltelio.QDReader.view;

import android.view.View;
import com.jaltelio.QDReader.components.api.Urls;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.view.dialog.FilterPopupCallback;

class CategoryToolbarShareCallback implements FilterPopupCallback
{
    final BookStoreCategoryDetailToolbar toolbar;

    CategoryToolbarShareCallback(BookStoreCategoryDetailToolbar toolbar)
    {
        this.toolbar = toolbar;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
            System.out.print(AntiLazyLoad.class);
    }

    @Override
    public void onFilterConfirmed()
    {
        StringBuffer buffer = new StringBuffer();
        String channelParam = this.toolbar.firstDialog.getChannelParam();
        String secondParams = this.toolbar.secondDialog.getQueryParams();
        String thirdParams = this.toolbar.thirdDialog.getQueryParams();
        // Falls back to "channel=" plus the toolbar's categoryId when the first dialog gives no
        // channel parameter. Example: an empty channel, categoryId 21, second "sort=1" and an
        // empty third give "channel=21&sort=1".
        if ((channelParam != null) && (channelParam.length() > 0))
            buffer.append(channelParam);
        else
            buffer.append("channel=" + this.toolbar.categoryId);
        // Empty or null fragments are skipped, so the query never holds a stray "&".
        if ((secondParams != null) && (secondParams.length() > 0))
            buffer.append("&" + secondParams);
        if ((thirdParams != null) && (thirdParams.length() > 0))
            buffer.append("&" + thirdParams);
        // The tab labels are refreshed even when no change listener is set; only the URL
        // notification depends on it.
        this.toolbar.tabOne.setText(this.toolbar.firstDialog.getDisplayText());
        this.toolbar.tabTwo.setText(this.toolbar.secondDialog.getDisplayText());
        this.toolbar.tabThree.setText(this.toolbar.thirdDialog.getDisplayText());
        if (this.toolbar.changeListener != null)
            this.toolbar.changeListener.onUrlChanged(Urls.getBookStoreSearchUrl(buffer.toString()));
    }

    @Override
    public void onPopupDismissed()
    {
        // Runs whenever the popup closes, whether or not a filter was confirmed.
        this.toolbar.indicator.setVisibility(View.GONE);
    }
}

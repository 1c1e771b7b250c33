/*
 * Reruns the search when the filter toolbar reports a new base URL. The URL is stored on the
 * activity, the current keyword is appended as an encoded key parameter, and SearchLayout.search
 * starts the request.
 */
package com.jaltelio.QDReader.view;

import android.text.TextUtils;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import java.net.URLEncoder;

class KeyWordChangeListenerImpl implements FilterChangedListener {

    final SearchLayout layout;

    KeyWordChangeListenerImpl(SearchLayout searchLayout) {
        super();
        layout = searchLayout;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onFilterChanged(String baseUrl) {
        layout.activity.baseUrl = baseUrl;
        // A null or empty keyword adds nothing. Otherwise, for example, the keyword a b gives
        // baseUrl plus &key=a+b, because URLEncoder form-encodes spaces as plus.
        String keyStr = TextUtils.isEmpty(layout.activity.keyword) ? "" : "&key=" + URLEncoder.encode(layout.activity.keyword);
        layout.activity.searchType = 1;
        layout.search(baseUrl + keyStr);
    }
}

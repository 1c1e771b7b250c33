package com.jaltelio.QDReader.core.hotfix;

import com.jaltelio.QDReader.core.helper.ApplicationHelper;

/**
 * Takes the patch address of a newly loaded cloud config.
 */
public class HotFixHelper {
    public static void update(String url) {
        ApplicationHelper.setHotFixUrl(url);
    }
}

package com.tencent.android.tpush;

/**
 * Stand-in for the Xinge push SDK (com.tencent.android.tpush), which no registry serves: the
 * notification click that opened an activity, with the custom content (a JSON text) the push
 * carried.
 */
public class XGPushClickedResult {
    private final String customContent;

    XGPushClickedResult(String customContent) {
        this.customContent = customContent;
    }

    public String getCustomContent() {
        return customContent;
    }
}

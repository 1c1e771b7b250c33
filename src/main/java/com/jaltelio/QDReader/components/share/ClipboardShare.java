package com.jaltelio.QDReader.components.share;

import android.content.ClipboardManager;
import android.content.Context;

/**
 * Shares by copying the item's title, description and URL to the clipboard.
 */
public class ClipboardShare extends ShareBase {
    @Override
    protected void doShare() {
        ClipboardManager clipboard = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText(mShareItem.Title + "  " + mShareItem.Description + "  " + mShareItem.Url);
        shareCompleted(true, null, mShareItem);
    }

    @Override
    public boolean isAppInstalled() {
        return true;
    }

    @Override
    public boolean isVersionSupported() {
        return true;
    }
}

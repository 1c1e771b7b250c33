package com.jaltelio.QDReader.components.share;

/**
 * A share target the app has no way to reach: the share ends at once, unsuccessful.
 */
public class NoopShare extends ShareBase {
    @Override
    protected void doShare() {
        shareCompleted(false, null, mShareItem);
    }
}

package com.jaltelio.QDReader.other;

/**
 * Told when UpdateDialogController has shown its install dialog.
 */
public interface UpdateDialogListener {
    void onInstallDialogShown();
}

/*
 * Declares three callbacks an implementer receives: cancellation, a changed BookShelfSection and a
 * refresh request.
 */
package com.jaltelio.QDReader.view.dialog;

import com.jaltelio.QDReader.components.entity.BookShelfSection;

public interface DialogCallback {
    void onCancel();

    void onGroupChanged(BookShelfSection bookShelfSection);

    void onRefresh();
}

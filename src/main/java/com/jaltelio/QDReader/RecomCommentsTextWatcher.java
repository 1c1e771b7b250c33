/*
 * Watches the comment input box on each text change. When the box holds text, it reports a stat
 * event and enables the submit button; when it is empty, it disables submission. It then shows the
 * header count only when the text spans more than four lines.
 */
package com.jaltelio.QDReader;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.stat.StatEvent;
import com.jaltelio.QDReader.core.stat.StatReporter;

class RecomCommentsTextWatcher implements TextWatcher {
    final QDRecomBooksCommentsActivity activity;
    RecomCommentsTextWatcher(QDRecomBooksCommentsActivity paramQDRecomBooksCommentsActivity) {
        this.activity = paramQDRecomBooksCommentsActivity;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the editor's full text rather than the changed range s, so the result reflects the
        // whole box; whitespace-only text counts as non-empty.
        if (!(this.activity.inputEditText.getText().toString().isEmpty())) {
            // This report fires on every change while the box holds text, not just once.
            StatReporter.reportPage("qd_Q26", false, new StatEvent(20161023, String.valueOf(this.activity.bookListId)));
            this.activity.enableSubmitButton();
        } else {
            this.activity.setSubmitState(false);
        }
        // At 4 lines the count stays hidden, and at 5 it becomes visible.
        this.activity.headerCountText.setVisibility(this.activity.inputEditText.getLineCount() <= 4 ? View.GONE : View.VISIBLE);
    }
}

/*
 * Click handler for the floating-view service. It copies the tail of a given TextView's text to
 * the clipboard, shows a long hint toast, then stops FloatViewService through the application
 * context.
 */
package com.jaltelio.QDReader.service;

import android.content.Context;
import android.content.Intent;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.QDToast;

class CopyTextClickListener implements View.OnClickListener {
    final FloatViewService service;
    private TextView textView;

    CopyTextClickListener(FloatViewService service, TextView _textView) {
        this.service = service;
        textView = _textView;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onClick(View v) {
        // Uses the older android.text ClipboardManager, hence the deprecation suppression.
        ClipboardManager clipboard = (ClipboardManager) service.getSystemService(Context.CLIPBOARD_SERVICE);
        // Example: "ID:12345" copies "12345". With no colon, indexOf gives -1, the start becomes
        // 0, and the whole text is copied.
        String _txt = textView.getText().toString();
        // Copies only the part after the first colon
        clipboard.setText(_txt.substring(_txt.indexOf(":") + 1, _txt.length()));
        QDToast.Show(service, R.string.copy_qq_hint, Toast.LENGTH_LONG);
        // The service is stopped only after the toast is requested, so each click ends
        // FloatViewService.
        Intent _intent = new Intent(service.getApplicationContext(), FloatViewService.class);
        service.getApplicationContext().stopService(_intent);
    }
}

/*
 * Content observer that, on each change it is notified of, scans SMS inbox messages newer than the
 * fragment's lastRequestTime to fill in a verification code. Messages arrive newest first; the
 * first one whose sender starts with "10655" and whose body holds three digits in a row ends the
 * scan. Those digits are written into the dialog's input field only if the dialog is showing and
 * the field is blank, with the cursor moved to the end.
 */
package com.jaltelio.QDReader.recharge.ui;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.widget.EditText;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class SmsCodeObserver extends ContentObserver {
    final TabbedRechargeFragment fragment;
    final AlertDialog dialog;
    final EditText inputText;

    SmsCodeObserver(TabbedRechargeFragment fragment, Handler paramHandler, AlertDialog paramAlertDialog, EditText paramEditText) {
        super(paramHandler);
        this.fragment = fragment;
        this.dialog = paramAlertDialog;
        this.inputText = paramEditText;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        // The callback can arrive after the fragment is detached, when getActivity is null, so
        // this check stops a NullPointerException.
        if ((this.fragment.getActivity() == null) || (this.fragment.getActivity().getContentResolver() == null))
            return;
        Object localObject = this.fragment.getActivity().getContentResolver();
        String[] arrayOfString = new String[2];
        arrayOfString[0] = "body";
        arrayOfString[1] = "address";
        // Only messages newer than lastRequestTime are read, newest first because of "date desc".
        String str = " date >  " + this.fragment.lastRequestTime;
        // Reading the SMS inbox needs the READ_SMS permission; without it the query throws
        // SecurityException.
        localObject = ((ContentResolver)localObject).query(Uri.parse("content://sms/inbox"), arrayOfString, str, null, "date desc");
        // ContentResolver.query can return null, and the scan then stops with nothing filled in.
        if (localObject == null)
            return;
        // Take the first three-digit code from a newer SMS sent by a 10655 number
        while (((Cursor)localObject).moveToNext()) {
            str = ((Cursor)localObject).getString(((Cursor)localObject).getColumnIndex("address"));
            String s = ((Cursor)localObject).getString(((Cursor)localObject).getColumnIndex("body"));
            if (str.startsWith("10655")) {
                // find takes the first three-digit run anywhere in the body, so "code 123456"
                // yields "123".
                Matcher localMatcher = Pattern.compile("\\d{3}").matcher(s);
                if (!localMatcher.find())
                    continue;
                if ((this.dialog != null) && (this.dialog.isShowing()) && (this.inputText != null) && ("".equals(this.inputText.getText().toString().trim()))) {
                    this.inputText.setText(localMatcher.group());
                    this.inputText.setSelection(this.inputText.getText().toString().length());
                }
                // Returning after the first matching message means older messages are never tried,
                // even when the field was not filled.
                return;
            }
        }
    }
}

/*
 * Shows a field's counter hint while its EditText has focus and hides it when focus leaves. Input
 * made only of whitespace is cleared on the way out.
 */
package com.jaltelio.QDReader;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class RecomBookFocusListener
    implements android.view.View.OnFocusChangeListener
{
    final CreateRecomBookListActivity activity;
    final TextView hintView;
    final EditText editText;

    RecomBookFocusListener(CreateRecomBookListActivity createrecombooklistactivity, TextView textview, EditText edittext)
    {
        activity = createrecombooklistactivity;
        hintView = textview;
        editText = edittext;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
            System.out.print(AntiLazyLoad.class);
    }

    public void onFocusChange(View view, boolean hasFocus)
    {
        if (hasFocus)
        {
            // Refreshes the counter with the current length first, so the hint is correct the
            // moment it appears.
            activity.updateCounter(hintView, editText.getText().length());
            hintView.setVisibility(View.VISIBLE);
        } else
        {
            // Example: '   ' (length 3, trimmed length 0) is cleared to empty, while 'a ' is kept
            // as it is. INVISIBLE keeps the hint's layout space.
            if (editText.getText().length() > 0 && editText.getText().toString().trim().length() == 0)
                editText.setText("");
            hintView.setVisibility(View.INVISIBLE);
        }
    }
}

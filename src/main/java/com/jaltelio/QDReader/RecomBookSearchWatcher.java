/*
 * Keeps the search field's helpers in step with each text change. The clear button shows only when
 * there is text, and the length counter is updated. The hint shows only while the EditText has
 * focus, and the submit state is refreshed last.
 */
package com.jaltelio.QDReader;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class RecomBookSearchWatcher
    implements TextWatcher
{
    final CreateRecomBookListActivity activity;
    final TextView clearButton;
    final TextView hintView;
    final EditText editText;

    RecomBookSearchWatcher(CreateRecomBookListActivity createrecombooklistactivity, TextView textview, TextView textview1, EditText edittext)
    {
        activity = createrecombooklistactivity;
        clearButton = textview;
        hintView = textview1;
        editText = edittext;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
            System.out.print(AntiLazyLoad.class);
    }

    public void afterTextChanged(Editable editable)
    {
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        // Visibility for the hint: 0 is View.VISIBLE, and it becomes 4 (View.INVISIBLE) below when
        // the EditText does not have focus.
        byte byte0 = 0;
        if (s != null && s.length() > 0)
            clearButton.setVisibility(View.VISIBLE);
        else
            clearButton.setVisibility(View.INVISIBLE);
        activity.updateCounter(hintView, s.length());
        TextView textview = hintView;
        if (!editText.hasFocus())
            byte0 = 4;
        textview.setVisibility(byte0);
        // Called last, so the submit state sees the new text.
        activity.updateSubmitState();
    }
}

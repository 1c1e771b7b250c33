package com.jaltelio.QDReader;

import android.text.Editable;
import android.text.TextWatcher;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * The send button is enabled only while the comment holds something other than blanks.
 */
class InputWatcher implements TextWatcher
{
  final DiscussAreaActivity activity;

  InputWatcher(DiscussAreaActivity activity)
  {
    this.activity = activity;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after)
  {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count)
  {
  }

  @Override
  public void afterTextChanged(Editable s)
  {
    this.activity.sendButton.setEnabled(s.toString().trim().length() > 0);
  }
}

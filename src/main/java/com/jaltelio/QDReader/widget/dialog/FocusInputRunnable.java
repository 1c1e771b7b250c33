package com.jaltelio.QDReader.widget.dialog;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * Posted by DialogBuilder.focusInput: focuses the dialog's input once it is on screen and opens
 * the soft keyboard for it.
 */
class FocusInputRunnable implements Runnable
{
  final DialogBuilder builder;
  final EditText input;

  FocusInputRunnable(DialogBuilder builder, EditText input)
  {
    this.builder = builder;
    this.input = input;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
  }

  @Override
  public void run()
  {
    input.requestFocus();
    InputMethodManager imm = (InputMethodManager) input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    if (imm != null)
      imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
  }
}

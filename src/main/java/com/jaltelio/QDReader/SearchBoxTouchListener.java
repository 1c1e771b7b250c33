/*
 * Touch listener for the search box. On ACTION_DOWN and ACTION_UP it makes the box focusable and
 * shows its cursor. On ACTION_UP it also shows the clear button when text is present. Other
 * actions, such as moves, are ignored.
 */
package com.jaltelio.QDReader;

import android.view.MotionEvent;
import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class SearchBoxTouchListener
  implements View.OnTouchListener
{
  final QDSearchActivity owner;
  
  SearchBoxTouchListener(QDSearchActivity activity)
  {
    this.owner = activity;
    // Dalvik class-verification workaround
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public boolean onTouch(View view, MotionEvent event)
  {
    // On ACTION_UP the clear button appears only if the box already holds text.
    if (event.getAction() == MotionEvent.ACTION_UP)
    {
      this.owner.searchEditText.setFocusable(true);
      this.owner.searchEditText.setCursorVisible(true);
      if (this.owner.searchEditText.getText().toString().length() > 0) {
        // The clear button is only shown here, never hidden. With an empty box it keeps whatever
        // visibility it already had.
        this.owner.clearButton.setVisibility(View.VISIBLE);
      }
    }
    else if (event.getAction() == MotionEvent.ACTION_DOWN)
    {
      this.owner.searchEditText.setFocusable(true);
      this.owner.searchEditText.setCursorVisible(true);
    }
    // Returning false leaves the event unconsumed, so the EditText still handles the touch itself,
    // for example by placing the cursor.
    return false;
  }
}

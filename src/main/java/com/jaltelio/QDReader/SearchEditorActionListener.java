/*
 * Starts a search when the keyboard's editor action 4 is sent from the search box. Other action
 * ids are not handled.
 */
package com.jaltelio.QDReader;

import android.view.KeyEvent;
import android.widget.TextView;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class SearchEditorActionListener
  implements TextView.OnEditorActionListener
{
  final QDSearchActivity owner;
  
  SearchEditorActionListener(QDSearchActivity activity)
  {
    this.owner = activity;
    // Dalvik class-verification workaround
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public boolean onEditorAction(TextView view, int actionId, KeyEvent event)
  {
    // Returning false for any other action id leaves that action to the default editor handling.
    if (actionId == 4)
    {
      String keyword = this.owner.searchEditText.getText().toString();
      // Setting searchType to 1 also changes later typing: SearchTextWatcher then calls search on
      // every edit instead of updating the keyword view.
      this.owner.searchType = 1;
      if (this.owner.resultView != null) {
        // resultView may not exist yet, so its type is updated only when present.
        this.owner.resultView.setType(this.owner.searchType);
      }
      this.owner.search(keyword);
      return true;
    }
    return false;
  }
}

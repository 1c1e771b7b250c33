/*
 * Reacts to each edit of the search text. It reapplies the theme, stores the text as
 * owner.keyword, and then takes one of three paths. If the box is empty, it resets results and
 * sets the mask to 0. If searchType is 0, it shows the mask (1) and feeds the text to resultView.
 * Otherwise it runs a full search at once.
 */
package com.jaltelio.QDReader;

import android.text.Editable;
import android.text.TextWatcher;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class SearchTextWatcher
  implements TextWatcher
{
  final QDSearchActivity owner;
  
  SearchTextWatcher(QDSearchActivity activity)
  {
    this.owner = activity;
    // Dalvik class-verification workaround
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public void afterTextChanged(Editable editable) {}
  
  @Override
  public void beforeTextChanged(CharSequence text, int start, int count, int after) {}
  
  @Override
  public void onTextChanged(CharSequence text, int start, int before, int count)
  {
    this.owner.applyTheme();
    this.owner.keyword = text.toString();
    // Empty text resets the view and returns before searchType is checked, so clearing the box
    // never triggers a search.
    if (text.length() == 0)
    {
      if (this.owner.resultView != null) {
        this.owner.resultView.refresh();
      }
      this.owner.setMaskVisible(0);
      return;
    }
    if (this.owner.resultView != null) {
      this.owner.resultView.setType(this.owner.searchType);
    }
    // Example: after the search key sets searchType to 1, typing "ab" calls search("ab") on each
    // keystroke; with searchType 0 only setKeyWord("ab") runs.
    if (this.owner.searchType == 0)
    {
      if (this.owner.resultView != null)
      {
        // When resultView is null, the mask is not shown either, and nothing else happens for this
        // edit.
        this.owner.setMaskVisible(1);
        this.owner.resultView.setKeyWord(text.toString());
      }
      return;
    }
    this.owner.search(this.owner.keyword);
  }
}

/*
 * Displays the showlostbook layout. onCreate inflates it, then applyTheme looks up the views, lets
 * ShowLostBookView set up its children and attaches the constructor's listener to the base_back
 * view.
 */
package com.jaltelio.QDReader;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.view.ShowLostBookView;
import com.jaltelio.QDReader.widget.QDImageView;

public class ShowLostBookActivity extends BaseActivity
{
  View topBar;
  QDImageView coverView;
  private ShowLostBookView lostBookView;
  private TextView actionButton;
  private View.OnClickListener clickListener;

  public ShowLostBookActivity()
  {
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
    // Built in the constructor so it already exists when applyTheme attaches it.
    this.clickListener = new LostBookBackClickListener(this);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.showlostbook);
    applyTheme();
  }

  /**
   * Applies no theme; it only looks up views, so it must run after setContentView.
   */
  private void applyTheme() {
    this.lostBookView = ((ShowLostBookView)findViewById(R.id.showbook));
    this.actionButton = ((TextView)findViewById(R.id.base_back));
    this.coverView = ((QDImageView)findViewById(R.id.image_cover));
    this.topBar = findViewById(R.id.topbar);
    this.lostBookView.initViews();
    this.actionButton.setOnClickListener(this.clickListener);
  }
}

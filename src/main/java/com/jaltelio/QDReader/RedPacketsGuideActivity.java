/*
 * Shows a guide screen with an image and a text, both wired to one GuideClickListener created with
 * the activity. onCreate inflates the layout first, because applyTheme looks up the two views by
 * id. Slide-to-close and status-bar tinting are turned off.
 */
package com.jaltelio.QDReader;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

public class RedPacketsGuideActivity extends BaseActivity
{
  BaseActivity activity;
  private View.OnClickListener clickListener = new GuideClickListener(this);
  private ImageView guideImage;
  private TextView guideText;

  public RedPacketsGuideActivity()
  {
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }

  /**
   * Must run after setContentView; before it, findViewById finds neither view.
   */
  private void applyTheme()
  {
    this.guideImage = ((ImageView)findViewById(R.id.guideImage));
    this.guideText = ((TextView)findViewById(R.id.guideText));
    this.guideImage.setOnClickListener(this.clickListener);
    this.guideText.setOnClickListener(this.clickListener);
  }

  @Override
  protected boolean isSlidrEnabled()
  {
    return false;
  }

  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(R.layout.hongbao_guide);
    this.activity = this;
    applyTheme();
  }


  @Override
  protected boolean shouldTintStatusBar()
  {
    return false;
  }
}

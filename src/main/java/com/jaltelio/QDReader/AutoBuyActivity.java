/*
 * Hosts an AutoBuyView under a title bar with cancel and help buttons. Cancel closes the screen,
 * and help opens QDBrowserActivity with the auto-buy help URL and isShowBottom set to true.
 */
package com.jaltelio.QDReader;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jaltelio.QDReader.components.api.Urls;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.view.AutoBuyView;
import com.jaltelio.QDReader.webview.QDBrowserActivity;

public class AutoBuyActivity extends BaseActivity implements View.OnClickListener
{
  private TextView cancelButton;
  private TextView titleView;
  private TextView helpButton;
  private AutoBuyView autoBuyView;

  public AutoBuyActivity()
  {
    // References AntiLazyLoad so the class is not pre-verified
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
    {
      System.out.print(AntiLazyLoad.class);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(2130903057);
    applyTheme();
    initAutoBuyView();
  }

  /**
   * Binds the title bar views, sets the title text and registers this activity as the click
   * listener for both buttons.
   */
  private void applyTheme()
  {
    this.cancelButton = ((TextView)findViewById(2131361834));
    this.titleView = ((TextView)findViewById(2131361835));
    this.helpButton = ((TextView)findViewById(2131361941));
    this.titleView.setText(getString(2131166649));
    this.cancelButton.setOnClickListener(this);
    this.helpButton.setOnClickListener(this);
  }

  private void initAutoBuyView()
  {
    this.autoBuyView = ((AutoBuyView)findViewById(2131361942));
    this.autoBuyView.reload(this);
  }

  @Override
  public void onClick(View view)
  {
    // Dispatches by the ids bound in applyTheme; clicks from any other view are ignored.
    switch (view.getId())
    {
    case 2131361834:
      finish();
      break;
    case 2131361941:
      Intent intent = new Intent(this, QDBrowserActivity.class);
      intent.putExtra("Url", Urls.getAutoBuyHelpUrl());
      intent.putExtra("isShowBottom", true);
      startActivity(intent);
      break;
    default:
      break;
    }
  }
}

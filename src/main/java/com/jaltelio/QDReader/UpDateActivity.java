package com.jaltelio.QDReader;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jaltelio.QDReader.components.api.Urls;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.view.UpDateView;
import com.jaltelio.QDReader.webview.QDBrowserActivity;
import com.jaltelio.QDReader.widget.QDImageView;

public class UpDateActivity extends BaseActivity
  implements View.OnClickListener
{
  private TextView backButton;
  private QDImageView helpButton;
  private TextView titleView;
  private UpDateView updateView;

  public UpDateActivity()
  {
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
  }

  private void applyTheme()
  {
    this.backButton = ((TextView)findViewById(R.id.back));
    this.titleView = ((TextView)findViewById(R.id.title));
    this.helpButton = ((QDImageView)findViewById(R.id.help));
    this.titleView.setText(getString(R.string.autobuy_title_text));
    this.backButton.setOnClickListener(this);
    this.helpButton.setOnClickListener(this);

  }

  private void initUpdateView()
  {
    this.updateView = ((UpDateView)findViewById(R.id.Update));
    this.updateView.initViews();
  }

  public void onClick(View paramView)
  {
	  switch (paramView.getId()) {
		default:
			return;
		case R.id.back:
			finish();
			return;
		case R.id.help:
			Intent localIntent = new Intent(this, QDBrowserActivity.class);
			localIntent.putExtra("Url", Urls.getAutoBuyHelpUrl());
			localIntent.putExtra("isShowBottom", true);
			startActivity(localIntent);
			return;
		}
	  
  }

  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(R.layout.autobuy_layout);
    applyTheme();
    initUpdateView();
  }
}

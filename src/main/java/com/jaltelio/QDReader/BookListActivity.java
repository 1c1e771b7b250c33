/*
 * Shows a single book list in a `BookItemView`, which gets its URL and an optional POST flag from
 * the intent. The title comes from the `GroupName` extra and is hidden when that extra is absent.
 * The back button finishes the screen, and each resume resets two refresh settings in `QDConfig`.
 */
package com.jaltelio.QDReader;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.view.BookItemView;

public class BookListActivity extends BaseActivity
  implements View.OnClickListener
{
  private View titleBar;
  private TextView titleText;
  private BookItemView bookItemView;
  public String groupName;
  public String url;

  public BookListActivity()
  {
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
  }

  private void initViews()
  {
    this.titleBar = findViewById(2131362008);
    this.titleText = ((TextView)this.titleBar.findViewById(2131361835));
    Intent intent = getIntent();
    // Both extras are optional; without `Url`, `url` stays null and is passed to `setUrl` as is.
    if (intent.hasExtra("GroupName"))
      this.groupName = intent.getStringExtra("GroupName");
    if (intent.hasExtra("Url"))
      this.url = intent.getStringExtra("Url");
    if (this.groupName != null)
    {
      this.titleText.setVisibility(View.VISIBLE);
      this.titleText.setText(this.groupName);
    }
    else
    {
      this.titleText.setVisibility(View.GONE);
    }
    findViewById(2131361834).setOnClickListener(this);
    this.bookItemView = ((BookItemView)findViewById(2131362240));
    this.bookItemView.setUrl(this.url);
    // Without an `IsPost` extra, `setIsPost` is not called and the item view keeps its own
    // setting.
    if (intent.hasExtra("IsPost"))
      this.bookItemView.setIsPost(intent.getBooleanExtra("IsPost", false));
    this.bookItemView.initViews();
  }

  @Override
  public void onClick(View view)
  {
    // Only the back button id reaches `finish`; every other id returns.
    switch (view.getId())
    {
    default:
      return;
    case 2131361834:
    }
    finish();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(2130903193);
    initViews();
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    // Both flags are reset to "0" on every resume, including the first one after `onCreate`.
    QDConfig.getInstance().SetSetting("BookItemIsRefreshOrLoadMore", "0");
    QDConfig.getInstance().SetSetting("IsClickRefresh", "0");
  }
}

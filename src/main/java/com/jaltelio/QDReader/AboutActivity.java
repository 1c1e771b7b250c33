/*
 * Shows the about screen: a version label, rows that open other screens, the store page or
 * agreement pages, and an update row whose label and action follow UpdateChecker's state. Every
 * click goes through onClick, which reads the update row's tag as set by refreshUpdateStatus. The
 * export row deletes any old QDReader.zip on external storage and submits a background task. The
 * progress bar it shows is hidden again when handleMessage receives a message code. onDestroy
 * clears pending handler work and unregisters the update controller's receiver.
 */
package com.jaltelio.QDReader;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.components.update.UpdateChecker;
import com.jaltelio.QDReader.components.api.Urls;
import com.jaltelio.QDReader.core.UiHandler;
import com.jaltelio.QDReader.core.config.AppConfig;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.QDThreadPool;
import com.jaltelio.QDReader.core.text.ApkInstaller;
import com.jaltelio.QDReader.core.text.DensityUtil;
import com.jaltelio.QDReader.other.UpdateDialogController;
import com.jaltelio.QDReader.widget.QDSmallDots;
import com.jaltelio.QDReader.widget.QDToast;

import java.io.File;

public class AboutActivity extends BaseActivity
  implements Handler.Callback, View.OnClickListener
{
  /**
   * Created in onCreate with this activity, which implements Handler.Callback. It is handed to
   * UpdateChecker.checkUpdate, and its pending callbacks and messages are dropped in onDestroy.
   */
  UiHandler activityHandler;
  private TextView backText;
  private TextView titleText;
  private TextView versionText;
  private RelativeLayout rateLayout;
  private RelativeLayout introLayout;
  private RelativeLayout feedbackLayout;
  private RelativeLayout exportLayout;
  private RelativeLayout networkLayout;
  private RelativeLayout checkUpdateLayout;
  private ProgressBar progressBar; 
  private TextView privacyText;
  private RelativeLayout agreementLayout;
  private TextView statusText;
  private QDSmallDots loadingDots;
  private TextView statusDescText;
  private Intent intent;
  int clickCount;
  Runnable runnable;

  public AboutActivity()
  {
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
    this.clickCount = 0;
    this.runnable = new AboutActivityRunnable(this);
  }

  /**
   * Order matters here. initViews must run before refreshUpdateStatus, which writes into the
   * status views and the update row's tag. updateDownloader is assigned only afterwards, so
   * nothing in between may use it.
   */
  @Override
protected void onCreate(Bundle bundle)
  {
    super.onCreate(bundle);
    setContentView(2130903040);
    this.activityHandler = new UiHandler(this);
    initTitleBar();
    initViews();
    refreshUpdateStatus();
    applyTheme();
    this.updateDownloader = new UpdateDialogController(this);
    this.updateDownloader.setListener(new AboutActivityCallback(this));
  }

  
  /**
   * Attaches a click listener to that view only when AppConfig reports a debug build; in other
   * builds the view gets no listener here.
   */
  private void applyTheme()
  {
    if (AppConfig.getInstance().isDebug())
      findViewById(2131361837).setOnClickListener(new DebugClickListener(this));
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    // Only request code 4005 is handled. On return the exported zip is deleted from external
    // storage and a toast is shown, whatever the result code is.
    if (requestCode == 4005)
    {
      deleteLocalFile(Environment.getExternalStorageDirectory().getAbsolutePath() + "/QDReader.zip");
      QDToast.Show(this, 2131166413, 0);
    }
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    // Dropping pending callbacks and messages keeps handleMessage from touching the views of a
    // destroyed activity.
    this.activityHandler.removeCallbacksAndMessages(null);
    this.updateDownloader.unregisterReceiver();
  }

  private void initTitleBar()
  {
    this.backText = ((TextView)findViewById(2131361834));
    this.titleText = ((TextView)findViewById(2131361835));
    this.titleText.setText(getResources().getString(2131165248));
    this.backText.setOnClickListener(this);
  }

  private void initViews()
  {
    this.versionText = ((TextView)findViewById(2131361838));
    this.rateLayout = ((RelativeLayout)findViewById(2131361839));
    this.introLayout = ((RelativeLayout)findViewById(2131361840));
    this.feedbackLayout = ((RelativeLayout)findViewById(2131361841));
    this.exportLayout = ((RelativeLayout)findViewById(2131361842));
    this.networkLayout = ((RelativeLayout)findViewById(2131361844));
    this.checkUpdateLayout = ((RelativeLayout)findViewById(2131361845));
    this.privacyText = ((TextView)findViewById(2131361850));
    this.agreementLayout = ((RelativeLayout)findViewById(2131361849));
    this.statusText = ((TextView)findViewById(2131361846));
    this.statusDescText = ((TextView)findViewById(2131361848));
    this.loadingDots = ((QDSmallDots)findViewById(2131361847));
    this.progressBar = ((ProgressBar)findViewById(2131361843));
    this.rateLayout.setOnClickListener(this);
    this.introLayout.setOnClickListener(this);
    this.feedbackLayout.setOnClickListener(this);
    this.exportLayout.setOnClickListener(this);
    this.networkLayout.setOnClickListener(this);
    this.checkUpdateLayout.setOnClickListener(this);
    this.agreementLayout.setOnClickListener(this);
    this.privacyText.setOnClickListener(this);
    // Produces a label such as "<label> <versionName>(Build <buildNumber>)". In debug builds an
    // extra string is inserted before the closing parenthesis.
    this.versionText.setText(getString(2131166069) + " " + AppConfig.getInstance().getVersionName() + "(Build " + AppConfig.getInstance().getBuildNumber() + (AppConfig.getInstance().isDebug() ? getString(2131165403) : "") + ")");
    this.introLayout.setVisibility(View.GONE);
  }

  // The tag tells onClick which update action the row currently triggers
  final void refreshUpdateStatus()
  {
    // An available update takes priority over a downloaded one. The tag is 0 when an update can be
    // fetched, 1 when one is ready to install and 2 otherwise. The dots are shown only in the
    // first two states.
    if (UpdateChecker.isUpdateAvailable())
    {
      this.checkUpdateLayout.setTag(Integer.valueOf(0));
      this.loadingDots.setVisibility(View.VISIBLE);
      this.statusText.setText(getString(2131166548) + UpdateChecker.versionName);
      this.statusDescText.setText(2131165544);
    }
    else if (UpdateChecker.isUpdateDownloaded())
    {
      this.checkUpdateLayout.setTag(Integer.valueOf(1));
      this.loadingDots.setVisibility(View.VISIBLE);
      this.statusText.setText(getString(2131165826) + UpdateChecker.versionName);
      this.statusDescText.setText(2131165893);
    }
    else
    {
      this.checkUpdateLayout.setTag(Integer.valueOf(2));
      this.loadingDots.setVisibility(View.GONE);
      this.statusText.setText(getString(2131165825));
      this.statusDescText.setText(2131166540);
    }
  }

  @Override
  public void onClick(View view)
  {
      switch (view.getId())
      {
      case 2131361834:
        finish();
        break;
      case 2131361839:
        // Opens this app's store page by package name. If no activity can handle the market URI,
        // startActivity throws and the toast is shown instead.
        String marketUrl = "market://details?id=" + getPackageName();
        this.intent = new Intent("android.intent.action.VIEW");
        this.intent.setData(Uri.parse(marketUrl));
        try
        {
          startActivity(this.intent);
        }
        catch (Exception ex)
        {
          QDToast.Show(this, getResources().getString(2131165934), 0, DensityUtil.getToastOffset(this));
        }
        break;
      case 2131361840:
           this.intent = new Intent();
           this.intent.setClass(this, IntroActivity.class);
           startActivity(this.intent);
           break;
      case 2131361841:
        Intent feedbackIntent = new Intent();
        feedbackIntent.setClass(this, SubmitFeedBackActivity.class);
        startActivity(feedbackIntent);
        break;
      case 2131361842:
        startDownload();
        break;
      case 2131361844:
        Intent networkIntent = new Intent();
        networkIntent.setClass(this, CheckNetworkActivity.class);
        startActivity(networkIntent);
        break;
      case 2131361845:
        // The tag is set by refreshUpdateStatus. A value of 0 starts the download, 1 shows the
        // install dialog with the stored path and notes, and any other value runs a fresh check.
        // Unboxing the tag relies on onCreate having set it.
        int i = ((Integer)view.getTag()).intValue();
        if (i == 0)
          UpdateChecker.startDownload(this.updateDownloader);
        else if (i == 1)
          this.updateDownloader.showInstallDialog(this, UpdateChecker.updatePath, UpdateChecker.updateNotes);
        else
          UpdateChecker.checkUpdate(this, this.updateDownloader, this.activityHandler, true);
        break;
      case 2131361849:
        openUrl(Urls.getAgreementUrl(), false, false, true);
        break;
      case 2131361850:
        openUrl(Urls.getMregisterPactUrl(), false, false, true);
        break;
      default:
        break;
    }
  }

  @Override
  public boolean handleMessage(Message message)
  {
    // Hides the progress bar for every message, then returns true for codes 1, -1 and -2. Any
    // other code returns false, so under the Handler.Callback contract the handler's own
    // handleMessage also receives it.
    boolean bool = true;
    this.progressBar.setVisibility(View.INVISIBLE);
    if (message.what == 1)
    {
      String zipPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/QDReader.zip";
      // For code 1, the zip is opened with ApkInstaller only if a file still exists at the fixed
      // path.
      File file = new File(zipPath);
      if (file.exists())
        ApkInstaller.open(file, this);
    }
    else if (message.what == -1)
    {
      QDToast.Show(this, 2131166411, 0);
    }
    else if (message.what == -2)
    {
      QDToast.Show(this, 2131166412, 0);
    }
    else
    {
      bool = false;
    }
    return bool;
  }

  
  /**
   * Any earlier zip is deleted before the task is submitted, so handleMessage cannot open a
   * leftover file. The bar stays visible until handleMessage receives a message.
   */
  private void startDownload()
  {
    this.progressBar.setVisibility(View.VISIBLE);
    String zipPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/QDReader.zip";
    deleteLocalFile(zipPath);
    QDThreadPool.getInstance(0).submit(new StorageCheckCopyTask(this,zipPath));
  }

  /**
   * The result of delete is ignored, so a file that cannot be removed stays in place without any
   * notice.
   */
  private void deleteLocalFile(String path)
  {
    File file = new File(path);
    if (file.exists())
      file.delete();
  }

  /**
   * Created at the end of onCreate along with its listener. It is used by the update row in
   * onClick and unregistered in onDestroy.
   */
  UpdateDialogController updateDownloader;

}

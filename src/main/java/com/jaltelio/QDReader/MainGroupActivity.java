/*
 * Runs the app's main screen: a bar of four tabs (shelf, store, a HomeFragment tab and profile)
 * that swaps fragments in one container, plus routing for whatever intent launched or reached the
 * activity. The static currentTab is the one piece of selection state; every tab change writes it
 * and then calls refreshTabs, which re-enables all tab views, disables the chosen one and has the
 * pager adapter show its fragment. onCreate and onNewIntent both pass the intent through the
 * deep-link, tab-selection and open-book handlers and then check for a push-notification click.
 * Other lifecycle callbacks refresh the visible fragment on resume, pause the store views on
 * pause, hold the broadcast receiver between onStart and onStop, and flush the log reporters,
 * close the database and release the cache on destroy.
 */
package com.jaltelio.QDReader;

import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.components.api.Urls;
import com.jaltelio.QDReader.components.entity.ChannelGroup;
import com.jaltelio.QDReader.components.entity.ShelfBook;
import com.jaltelio.QDReader.components.book.ShelfBookManager;
import com.jaltelio.QDReader.components.sqlite.MainDatabase;
import com.jaltelio.QDReader.components.sqlite.ReadTimeStatistic;
import com.jaltelio.QDReader.components.update.UpdateChecker;
import com.jaltelio.QDReader.core.ApplicationContext;
import com.jaltelio.QDReader.core.config.AppConfig;
import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.cache.CacheManager;
import com.jaltelio.QDReader.core.stat.ClientLogReporter;
import com.jaltelio.QDReader.core.stat.StatEvent;
import com.jaltelio.QDReader.core.stat.StatReporter;
import com.jaltelio.QDReader.core.stat.UedasLogReporter;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.network.QDHttp;
import com.jaltelio.QDReader.fragment.BookShelfFragment;
import com.jaltelio.QDReader.fragment.BookStoreFragment;
import com.jaltelio.QDReader.fragment.HomeFragment;
import com.jaltelio.QDReader.fragment.ProfileFragment;
import com.jaltelio.QDReader.other.ActivityToaster;
import com.jaltelio.QDReader.other.MainDialogHelper;
import com.jaltelio.QDReader.other.UpdateDialogController;
import com.jaltelio.QDReader.other.UriRouter;
import com.jaltelio.QDReader.view.dialog.CommonDialogs;
import com.jaltelio.QDReader.widget.QDSmallDots;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.beacon.event.UserAction;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainGroupActivity extends BaseActivity implements View.OnClickListener
{
  /**
   * Static, so it is shared by every instance and outlives the activity in the same process; 0 is
   * the shelf, 1 the store, 2 the HomeFragment tab and 3 the profile, as onClick and
   * restoreFragments map them. onDestroy resets it to 0.
   */
  public static int currentTab = 0;
  BookShelfFragment bookShelfFragment;
  BookStoreFragment bookStoreFragment;
  JSONObject configJson;
  List<ChannelGroup> categoryList;
  private FrameLayout fragmentContainer;
  HomeFragment findFragment;
  JSONArray listJson;
  private QDSmallDots bookShelfDots;
  QDSmallDots profileDots;
  private MainDialogHelper exitConfirmDialog;
  private UpdateDialogController appUpdateHelper;
  private Intent launchIntent;
  private RelativeLayout tabLayoutBookShelf;
  private RelativeLayout tabLayoutBookStore;
  private RelativeLayout tabLayoutFind;
  private RelativeLayout tabLayoutProfile;
  private ImageView tabIconBookShelf;
  private ImageView tabIconBookStore;
  private ImageView tabIconFind;
  private ImageView tabIconProfile;
  private TextView tabTextBookShelf;
  private TextView tabTextBookStore;
  private TextView tabTextFind;
  private TextView tabTextProfile;
  ProfileFragment profileFragment;
  android.support.v4.app.FragmentManager fragmentManager;
  MainTabPagerAdapter tabAdapter;
  public int selectedIndex = 0;
  /**
   * The no-argument constructor binds to the looper of the constructing thread; it is handed to
   * UpdateChecker and runs the 2-second delayed load posted in onCreate.
   */
  private Handler handler = new Handler();
  public boolean canShowUpdate = true;
  public boolean canShowAd = true;

  /**
   * Registered in onStart for the login-complete, new-message and cloud-config actions and
   * unregistered in onStop, so it only hears these broadcasts while the activity is started.
   */
  BroadcastReceiver pushReceiver = new MainGroupReceiver(this);

  RefreshCallback tabChangeListener = new MainGroupRefreshListener(this);

  public MainGroupActivity()
  {
    // Class verification hack: touch AntiLazyLoad when enabled
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
  }

  /**
   * Asks the push SDK whether this start came from a notification click, and if so opens the
   * ActionUrl field of the click's JSON custom content through openActionUrl.
   */
  private void checkPushClick()
  {
    XGPushClickedResult clickedResult = XGPushManager.onActivityStarted(this);
    if (clickedResult != null)
    {
      String customContent = clickedResult.getCustomContent();
      if ((customContent != null) && (customContent.trim().length() > 0))
      {
        try
        {
          // optString returns an empty string for a missing key, which the length check skips;
          // malformed JSON lands in the catch and is only logged.
          String actionUrl = new JSONObject(customContent).optString("ActionUrl");
          if ((actionUrl != null) && (actionUrl.length() > 0))
            openActionUrl(actionUrl);
        }
        catch (Exception exception)
        {
          QDLog.exception(exception);
        }
      }
    }
  }

  /**
   * Without data, a sender extra is forwarded to MsgActivity. With data, a tracked message
   * (addTracker true) reports qd_D11 and may start a book sync, while any other URI is reported as
   * a page view; both data cases then pass the URI to UriRouter.
   */
  private void handleDeepLink(Intent intent)
  {
    if (intent != null)
    {
      if (intent.getData() == null)
      {
        if (intent.hasExtra("sender"))
        {
          Intent msgIntent = new Intent();
          msgIntent.setClass(this, MsgActivity.class);
          msgIntent.putExtra("sender", (Parcelable)intent.getParcelableExtra("sender"));
          startActivity(msgIntent);
        }
      }
      else
      {
        String uri = intent.getData().toString();
        if (intent.getBooleanExtra("addTracker", false))
        {
          long msgId = intent.getLongExtra("msgId", 0L);
          reportEvent("qd_D11", false);
          // msgId defaults to 0, so an intent without the extra starts no sync.
          if (msgId > 0L)
            new BookSyncThread(msgId).start();
        }
        else
        {
          // The fourth event carries a referrer tag only when the URI contains the refer= marker
          // tested here, otherwise an empty string.
          StatReporter.reportPage("", true, new StatEvent(20162001, "HtmlNav"), new StatEvent(20162002, "HtmlNav"), new StatEvent(20162003, uri), new StatEvent(20162004, uri.contains("refer=baidu_applink") ? "baidu_applink" : ""));
        }
        UriRouter.handleUpdateConfig(this, intent.getData());
      }
    }
  }

  /**
   * Reads the launch intent and acts only when the MainScreen extra exists, so the 0 default is
   * never used; in onCreate it re-applies the same extra that handleMainScreenIntent already read.
   */
  private void handleMainScreenExtra()
  {
    this.launchIntent = getIntent();
    if (this.launchIntent.hasExtra("MainScreen"))
    {
      currentTab = this.launchIntent.getIntExtra("MainScreen", 0);
      refreshTabs();
    }
  }

  private void handleMainScreenIntent(Intent intent)
  {
    // -1 stands for no extra; any other value becomes currentTab, e.g. 3 selects the profile tab
    // and refreshes the bar.
    int screen = intent.getIntExtra("MainScreen", -1);
    if (screen != -1)
    {
      currentTab = screen;
      QDLog.d("----maingroupactivity---CheckOpenView");
      refreshTabs();
    }
    if ((intent.getIntExtra("ChildScreen", -1) != -1) && (screen == 1))
    {
    }
  }

  /**
   * The four checks are independent rather than an else chain, so one intent carrying several of
   * these inputs can start the reader more than once.
   */
  private void handleOpenBookIntent(Intent intent)
  {
    if (intent.getData() != null)
    {
      String path = intent.getData().getPath();
      // The extension test is case-insensitive, so a path ending in .TXT qualifies; the file is
      // added to the shelf before the reader opens it.
      if ((path.toLowerCase().endsWith(".umd")) || (path.toLowerCase().endsWith(".txt")) || (path.toLowerCase().endsWith(".epub")))
      {
        ShelfBook book = ShelfBookManager.getInstance().addLocalBook(path, 0);
        if (book != null)
        {
          Intent readerIntent = new Intent();
          readerIntent.putExtra("BookId", book.bookId);
          readerIntent.setClass(this, QDReaderActivity.class);
          startActivity(readerIntent);
        }
      }
    }
    if (intent.hasExtra("ShortCutBookId"))
    {
      int bookId = intent.getIntExtra("ShortCutBookId", -1);
      // The -1 default and the > 0 test skip a missing or non-positive id, and an id not on the
      // shelf opens nothing.
      if (bookId > 0)
      {
        ShelfBook book = ShelfBookManager.getInstance().getBook(bookId);
        if (book != null)
        {
          Intent readerIntent = new Intent();
          readerIntent.putExtra("BookId", book.bookId);
          readerIntent.setClass(this, QDReaderActivity.class);
          startActivity(readerIntent);
        }
      }
    }
    if (intent.hasExtra("OpenQDBookId"))
    {
      int qdBookId = intent.getIntExtra("OpenQDBookId", -1);
      if (qdBookId > 0)
      {
        // Same as the shortcut case, but the book is looked up with getBookByQdId instead of the
        // local id.
        ShelfBook book = ShelfBookManager.getInstance().getBookByQdId(qdBookId);
        if (book != null)
        {
          Intent readerIntent = new Intent();
          readerIntent.putExtra("BookId", book.bookId);
          readerIntent.setClass(this, QDReaderActivity.class);
          startActivity(readerIntent);
        }
      }
    }
    if (intent.hasExtra("BookId"))
    {
      int bookId = intent.getIntExtra("BookId", -1);
      if ((bookId > 0) && (ShelfBookManager.getInstance().getBook(bookId) != null))
      {
        // The incoming intent itself is retargeted to the reader, so all its extras and data go
        // with it; the book must already be on the shelf.
        intent.setClass(this, QDReaderActivity.class);
        startActivity(intent);
      }
    }
  }

  /**
   * Binds the tab texts, icons, layouts and both dot badges, makes this activity the click
   * listener for the four tab layouts and selects currentTab. It must run after tabAdapter exists,
   * since refreshTabs ends in setMaskVisible, which uses the adapter.
   */
  private void initViews()
  {
    this.tabTextBookShelf = ((TextView)findViewById(2131362804));
    this.tabTextBookStore = ((TextView)findViewById(2131362807));
    this.tabTextFind = ((TextView)findViewById(2131362810));
    this.tabTextProfile = ((TextView)findViewById(2131362814));
    this.tabLayoutBookShelf = ((RelativeLayout)findViewById(2131362802));
    this.tabLayoutBookStore = ((RelativeLayout)findViewById(2131362805));
    this.tabLayoutFind = ((RelativeLayout)findViewById(2131362808));
    this.tabLayoutProfile = ((RelativeLayout)findViewById(2131362812));
    this.tabIconBookShelf = ((ImageView)findViewById(2131362803));
    this.tabIconBookStore = ((ImageView)findViewById(2131362806));
    this.tabIconFind = ((ImageView)findViewById(2131362809));
    this.tabIconProfile = ((ImageView)findViewById(2131362813));
    this.bookShelfDots = ((QDSmallDots)findViewById(2131362811));
    this.profileDots = ((QDSmallDots)findViewById(2131362815));
    this.tabLayoutBookShelf.setOnClickListener(this);
    this.tabLayoutBookStore.setOnClickListener(this);
    this.tabLayoutFind.setOnClickListener(this);
    this.tabLayoutProfile.setOnClickListener(this);
    // Assigned before refreshTabs, which hands this container to the adapter.
    this.fragmentContainer = ((FrameLayout)findViewById(2131362240));
    refreshTabs();
  }

  private void onIntentReceived(Intent intent)
  {
  }

  private void reportTabClick()
  {
    // onClick calls this after updating currentTab, so it reports the new tab: a store click sets
    // 1 and sends qd_B01. A value outside 0 to 3 sends nothing.
    if (currentTab == 0)
      reportEvent("qd_A03", false);
    else if (currentTab == 1)
      reportEvent("qd_B01", false);
    else if (currentTab == 2)
      reportEvent("qd_C01", false);
    else if (currentTab == 3)
      reportEvent("qd_D01", false);
  }

  // Re-attaches fragments kept by the fragment manager, showing only the current tab
  private void restoreFragments()
  {
    // A null or empty list skips all steps and leaves the four fragment fields as they were.
    List<Fragment> fragments = this.fragmentManager.getFragments();
    if ((fragments != null) && (fragments.size() > 0))
    {
      try
      {
        android.support.v4.app.FragmentTransaction transaction = this.fragmentManager.beginTransaction();
        // Each known fragment type is stored in its field and shown only when it matches
        // currentTab, so after the commit only the current tab's fragment among those found is
        // visible.
        for (int i = 0; i < fragments.size(); i++)
        {
          Fragment fragment = fragments.get(i);
          if ((fragment instanceof BookShelfFragment))
          {
            this.bookShelfFragment = ((BookShelfFragment)fragment);
            if (currentTab == 0)
              transaction.show(this.bookShelfFragment);
            else
              transaction.hide(this.bookShelfFragment);
          }
          if ((fragment instanceof BookStoreFragment))
          {
            this.bookStoreFragment = ((BookStoreFragment)fragment);
            if (currentTab == 1)
              transaction.show(this.bookStoreFragment);
            else
              transaction.hide(this.bookStoreFragment);
          }
          if ((fragment instanceof HomeFragment))
          {
            this.findFragment = ((HomeFragment)fragment);
            if (currentTab == 2)
              transaction.show(this.findFragment);
            else
              transaction.hide(this.findFragment);
          }
          if ((fragment instanceof ProfileFragment))
          {
            this.profileFragment = ((ProfileFragment)fragment);
            if (currentTab == 3)
              transaction.show(this.profileFragment);
            else
              transaction.hide(this.profileFragment);
          }
        }
        // One commit covers every show and hide; an exception here is logged and not rethrown.
        transaction.commit();
      }
      catch (Exception exception)
      {
        QDLog.exception(exception);
      }
    }
  }

  private void setMaskVisible(int tab)
  {
    // Drives the adapter in the order a ViewPager would, instantiateItem, setPrimaryItem and then
    // finishUpdate, to put the tab's fragment in the container.
    Fragment fragment = (Fragment)this.tabAdapter.instantiateItem(this.fragmentContainer, tab);
    this.tabAdapter.setPrimaryItem(this.fragmentContainer, 0, fragment);
    this.tabAdapter.finishUpdate(this.fragmentContainer);
    // Tabs outside 0 to 3 report no page but still reach applyTheme, which keeps the store views
    // in step with the new tab.
    switch (tab)
    {
    case 0:
      reportPage("BookShelfFragment");
      break;
    case 1:
      reportPage("BookStoreFragment");
      break;
    case 2:
      reportPage("FindFragment");
      break;
    case 3:
      reportPage("ProfileFragment");
      break;
    default:
      break;
    }
    applyTheme();
  }

  /**
   * Resets all twelve tab views to enabled; refreshTabs calls it first so updateTabEnabled only
   * has to disable the chosen tab.
   */
  private void enableAllTabs()
  {
    this.tabTextBookShelf.setEnabled(true);
    this.tabTextBookStore.setEnabled(true);
    this.tabTextFind.setEnabled(true);
    this.tabTextProfile.setEnabled(true);
    this.tabIconBookShelf.setEnabled(true);
    this.tabIconBookStore.setEnabled(true);
    this.tabIconFind.setEnabled(true);
    this.tabIconProfile.setEnabled(true);
    this.tabLayoutBookShelf.setEnabled(true);
    this.tabLayoutBookStore.setEnabled(true);
    this.tabLayoutFind.setEnabled(true);
    this.tabLayoutProfile.setEnabled(true);
  }

  // The selected tab is shown disabled
  private void updateTabEnabled(int tab)
  {
    // Cases 0 to 2 return early; case 3 falls out of the switch into the trailing block that
    // disables the profile views, while default returns, so an out-of-range tab leaves every view
    // enabled. A disabled tab layout delivers no clicks, so the current tab cannot be clicked
    // again.
    switch (tab)
    {
    default:
      return;
    case 0:
      this.tabTextBookShelf.setEnabled(false);
      this.tabTextBookStore.setEnabled(true);
      this.tabTextFind.setEnabled(true);
      this.tabTextProfile.setEnabled(true);
      this.tabIconBookShelf.setEnabled(false);
      this.tabIconBookStore.setEnabled(true);
      this.tabIconFind.setEnabled(true);
      this.tabIconProfile.setEnabled(true);
      this.tabLayoutBookShelf.setEnabled(false);
      this.tabLayoutBookStore.setEnabled(true);
      this.tabLayoutFind.setEnabled(true);
      this.tabLayoutProfile.setEnabled(true);
      return;
    case 1:
      this.tabTextBookShelf.setEnabled(true);
      this.tabTextBookStore.setEnabled(false);
      this.tabTextFind.setEnabled(true);
      this.tabTextProfile.setEnabled(true);
      this.tabIconBookShelf.setEnabled(true);
      this.tabIconBookStore.setEnabled(false);
      this.tabIconFind.setEnabled(true);
      this.tabIconProfile.setEnabled(true);
      this.tabLayoutBookShelf.setEnabled(true);
      this.tabLayoutBookStore.setEnabled(false);
      this.tabLayoutFind.setEnabled(true);
      this.tabLayoutProfile.setEnabled(true);
      return;
    case 2:
      this.tabTextBookShelf.setEnabled(true);
      this.tabTextBookStore.setEnabled(true);
      this.tabTextFind.setEnabled(false);
      this.tabTextProfile.setEnabled(true);
      this.tabIconBookShelf.setEnabled(true);
      this.tabIconBookStore.setEnabled(true);
      this.tabIconFind.setEnabled(false);
      this.tabIconProfile.setEnabled(true);
      this.tabLayoutBookShelf.setEnabled(true);
      this.tabLayoutBookStore.setEnabled(true);
      this.tabLayoutFind.setEnabled(false);
      this.tabLayoutProfile.setEnabled(true);
      return;
    case 3:
    }
    this.tabTextBookShelf.setEnabled(true);
    this.tabTextBookStore.setEnabled(true);
    this.tabTextFind.setEnabled(true);
    this.tabTextProfile.setEnabled(false);
    this.tabIconBookShelf.setEnabled(true);
    this.tabIconBookStore.setEnabled(true);
    this.tabIconFind.setEnabled(true);
    this.tabIconProfile.setEnabled(false);
    this.tabLayoutBookShelf.setEnabled(true);
    this.tabLayoutBookStore.setEnabled(true);
    this.tabLayoutFind.setEnabled(true);
    this.tabLayoutProfile.setEnabled(false);
  }

  /**
   * The config flag forces the dot visible whatever the argument is.
   */
  void updateProfileDot(boolean visible)
  {
    // With the flag off, true shows the dot and false uses GONE, so the badge then takes no layout
    // space.
    if (AppConfig.getInstance().shouldShowProfileDot())
      this.profileDots.setVisibility(View.VISIBLE);
    else if (visible)
      this.profileDots.setVisibility(View.VISIBLE);
    else
      this.profileDots.setVisibility(View.GONE);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(2130903219);
    UserAction.initUserAction(this);
    handleDeepLink(getIntent());
    // Order matters: the fragment manager and restoreFragments come before the adapter, and the
    // adapter before initViews, whose refreshTabs drives the adapter; the tab-selection handlers
    // that follow call refreshTabs, so they need the views.
    this.fragmentManager = getSupportFragmentManager();
    restoreFragments();
    this.tabAdapter = new MainTabPagerAdapter(this, this.fragmentManager);
    initViews();
    new ActivityToaster(this).showToastAsync();
    handleMainScreenIntent(getIntent());
    handleOpenBookIntent(getIntent());
    this.appUpdateHelper = new UpdateDialogController(this);
    UpdateChecker.check(this, this.appUpdateHelper, this.handler, false);
    requestSiteConfig();
    handleMainScreenExtra();
    onIntentReceived(getIntent());
    // The loader runs on the main handler 2 seconds after creation.
    this.handler.postDelayed(new MainGroupLoadRunnable(this), 2000L);
    checkPushClick();
  }

  @Override
  protected boolean isSlidrEnabled()
  {
    return false;
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    // Reset so that the next instance starts on the shelf tab, since the field is static.
    currentTab = 0;
    this.appUpdateHelper.unregisterReceiver();
    // If any step throws, the steps after it are skipped.
    try
    {
      UedasLogReporter.getInstance().flush();
      ClientLogReporter.getInstance().flush();
      MainDatabase.getInstance().close();
      CacheManager.getInstance().release();
      ReadTimeStatistic.save(ApplicationContext.getInstance());
      return;
    }
    catch (Exception exception)
    {
      QDLog.exception(exception);
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // Back key opens the exit dialog instead of closing the activity
    if (keyCode == KeyEvent.KEYCODE_BACK)
    {
      showExitDialog();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  public void showExitDialog()
  {
    // Sends the unconfirmed exit event for the current tab, e.g. qd_C123 on tab 2.
    reportTabExit(false);
    // One dialog helper is built lazily and reused for later back presses.
    if (this.exitConfirmDialog == null)
      this.exitConfirmDialog = new MainDialogHelper(this);
    this.exitConfirmDialog.showNewUserDialog();
  }

  public void showConfirmDialog(String title, String message, DialogInterface.OnClickListener listener)
  {
    // Nothing is shown once the activity is finishing; the listener goes in as the first listener
    // and null as the second.
    if (!isFinishing())
      CommonDialogs.showConfirmDialog(this, title, message, getResources().getString(2131166118), getResources().getString(2131166123), listener, null);
  }

  @Override
  public void onClick(View view)
  {
    // The ids match the four tab layouts bound in initViews. Each branch sets currentTab,
    // refreshes the bar, then refreshes that tab's fragment if it exists; the HomeFragment tab
    // gets no extra refresh here, and reportTabClick runs after every branch.
    if (view.getId() == 2131362802)
    {
      currentTab = 0;
      refreshTabs();
      if (this.bookShelfFragment != null)
        this.bookShelfFragment.reloadBooks();
    }
    else if (view.getId() == 2131362805)
    {
      currentTab = 1;
      refreshTabs();
      if (this.bookStoreFragment != null)
        this.bookStoreFragment.refreshTabs();
    }
    else if (view.getId() == 2131362808)
    {
      currentTab = 2;
      refreshTabs();
    }
    else if (view.getId() == 2131362812)
    {
      currentTab = 3;
      refreshTabs();
      if (this.profileFragment != null)
        this.profileFragment.reload();
    }
    reportTabClick();
  }

  @Override
  protected void onNewIntent(Intent intent)
  {
    super.onNewIntent(intent);
    // setIntent comes first so later getIntent calls see this intent. The same handlers as in
    // onCreate follow, except that the update check runs only when checkUpdate is true and
    // handleMainScreenExtra is not called.
    setIntent(intent);
    handleDeepLink(intent);
    handleMainScreenIntent(intent);
    handleOpenBookIntent(intent);
    if (intent.getBooleanExtra("checkUpdate", false))
      UpdateChecker.check(this, this.appUpdateHelper, this.handler, false);
    onIntentReceived(intent);
    checkPushClick();
  }

  @Override
  protected void onStart()
  {
    super.onStart();
    // A registration failure is logged instead of breaking onStart.
    try
    {
      IntentFilter filter = new IntentFilter();
      filter.addAction("com.jaltelio.QDReader.ACTION_LOGIN_COMPLETE");
      filter.addAction("com.jaltelio.QDReader.message.NEW");
      filter.addAction("com.jaltelio.QDReader.ACTION_CLOUD_CONFIG_COMPLETED");
      registerReceiver(this.pushReceiver, filter);
      return;
    }
    catch (Exception exception)
    {
      QDLog.exception(exception);
    }
  }

  @Override
  protected void onStop()
  {
    super.onStop();
    try
    {
      // Guarded because unregistering a receiver that is not registered throws
      // IllegalArgumentException, e.g. after registration failed in onStart.
      unregisterReceiver(this.pushReceiver);
    }
    catch (Exception exception)
    {
      QDLog.exception(exception);
    }
  }

  @Override
  protected void onResume()
  {
    // Refreshes only the current tab's fragment, before super.onResume, and skips it while that
    // fragment field is still null.
    if (currentTab == 0)
    {
      if (this.bookShelfFragment != null)
        this.bookShelfFragment.reloadBooks();
    }
    else if (currentTab == 3)
    {
      if (this.profileFragment != null)
        this.profileFragment.reload();
    }
    else if (currentTab == 1)
    {
      if (this.bookStoreFragment != null)
        this.bookStoreFragment.refreshTabs();
    }
    else if ((currentTab == 2) && (this.findFragment != null))
      this.findFragment.refreshBookList();
    super.onResume();
  }

  // Starts the book store banner only while its tab is shown
  public void applyTheme()
  {
    // Skipped while tabAdapter is null; otherwise the store views are resumed when the adapter's
    // item for currentTab is a BookStoreFragment and paused in every other case.
    if (this.tabAdapter != null)
    {
      if ((this.tabAdapter.getItem(currentTab) instanceof BookStoreFragment))
      {
        if (this.bookStoreFragment != null)
        {
          this.bookStoreFragment.resumeSmartViews();
          QDLog.d("---MainGroupActivity---startBanner");
        }
      }
      else if (this.bookStoreFragment != null)
      {
        this.bookStoreFragment.pauseSmartViews();
        QDLog.d("---MainGroupActivity---shutBanner");
      }
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    if (this.profileFragment != null)
      this.profileFragment.onActivityResult(requestCode, resultCode, data);
    // Request 100 refreshes only on RESULT_OK. Request 4002 reloads the shelf whatever the
    // result. The profile fragment receives every result.
    if ((requestCode == 100) && (this.findFragment != null) && (resultCode == RESULT_OK))
      this.findFragment.refreshBookList();
    if ((requestCode == 4002) && (this.bookShelfFragment != null))
      this.bookShelfFragment.reloadBooks();
  }

  @Override
  protected void onRestart()
  {
    // onPause pauses the store views, so returning from stopped resumes them here if the store tab
    // is current.
    applyTheme();
    super.onRestart();
  }

  public void refreshBookShelf()
  {
    // Does nothing until the shelf fragment has been set.
    if (this.bookShelfFragment != null)
      this.bookShelfFragment.onRefreshComplete(true);
  }

  public void refreshTabs()
  {
    enableAllTabs();
    updateTabEnabled(currentTab);
    setMaskVisible(currentTab);
  }

  public void reportTabExit(boolean confirmed)
  {
    // confirmed chooses between two events per tab: tab 1 sends qd_B61 when true and qd_B60 when
    // false. Tab values outside 0 to 3 send nothing.
    if (confirmed)
    {
      if (currentTab == 0)
        reportEvent("qd_A46", false);
      else if (currentTab == 1)
        reportEvent("qd_B61", false);
      else if (currentTab == 2)
        reportEvent("qd_C124", false);
      else if (currentTab == 3)
        reportEvent("qd_D42", false);
    }
    else if (currentTab == 0)
      reportEvent("qd_A45", false);
    else if (currentTab == 1)
      reportEvent("qd_B60", false);
    else if (currentTab == 2)
      reportEvent("qd_C123", false);
    else if (currentTab == 3)
      reportEvent("qd_D41", false);
  }

  public void setStatusBarTranslucent(boolean visible)
  {
    // Toggles the shelf tab's dot badge: true shows it, false hides it with GONE.
    if (visible)
      this.bookShelfDots.setVisibility(View.VISIBLE);
    else
      this.bookShelfDots.setVisibility(View.GONE);
  }

  public void requestSiteConfig()
  {
    // The stored site type id defaults to "0"; the discover-list URL is built from it, fetched
    // with caching enabled, and the response is left to MainGroupDataCallback.
    String siteTypeId = QDConfig.getInstance().GetSetting("SettingSiteTypeId", "0");
    QDHttp http = new QDHttp();
    http.setUseCache(true);
    http.get(this, Urls.getDiscoverListUrl(siteTypeId), new MainGroupDataCallback(this));
  }

  @Override
  protected void onPause()
  {
    super.onPause();
    // Paused whatever the tab; applyTheme resumes the store views only when the store tab is
    // current.
    if (this.bookStoreFragment != null)
      this.bookStoreFragment.pauseSmartViews();
  }
}

package com.jaltelio.QDReader.other;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.jaltelio.QDReader.BaseActivity;
import com.jaltelio.QDReader.BookLastPageActivity;
import com.jaltelio.QDReader.BookListActivity;
import com.jaltelio.QDReader.BookStoreCategoryActivity;
import com.jaltelio.QDReader.BookStoreCategoryDetailActivity;
import com.jaltelio.QDReader.BookStoreSmartActivity;
import com.jaltelio.QDReader.BuyActivity;
import com.jaltelio.QDReader.ChargeActivity;
import com.jaltelio.QDReader.ChargeDetailActivity;
import com.jaltelio.QDReader.ChooseHongbaoTypeActivity;
import com.jaltelio.QDReader.DailyReadingActivity;
import com.jaltelio.QDReader.DiscussAreaActivity;
import com.jaltelio.QDReader.InteractionActivity;
import com.jaltelio.QDReader.MainGroupActivity;
import com.jaltelio.QDReader.MissBookWeekActivity;
import com.jaltelio.QDReader.MoreActivity;
import com.jaltelio.QDReader.QDLoginActivity;
import com.jaltelio.QDReader.QDReaderActivity;
import com.jaltelio.QDReader.QDRecomBookSquareActivity;
import com.jaltelio.QDReader.QDRecomBooksCommentsActivity;
import com.jaltelio.QDReader.QDSearchActivity;
import com.jaltelio.QDReader.QDUserFeedBugActivity;
import com.jaltelio.QDReader.RankingActivity;
import com.jaltelio.QDReader.RecomBookListDetailActivity;
import com.jaltelio.QDReader.ShowBookActivity;
import com.jaltelio.QDReader.SubjectActivity;
import com.jaltelio.QDReader.SubmitFeedBackActivity;
import com.jaltelio.QDReader.SweepActivity;
import com.jaltelio.QDReader.UserTaskActivity;
import com.jaltelio.QDReader.WallOfferGameMainActivity;
import com.jaltelio.QDReader.components.api.Urls;
import com.jaltelio.QDReader.components.book.ShelfBookManager;
import com.jaltelio.QDReader.components.entity.ShelfBook;
import com.jaltelio.QDReader.components.entity.BookRecommendation;
import com.jaltelio.QDReader.components.messagesync.UrlActionHandler;
import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.stat.StatReporter;
import com.jaltelio.QDReader.core.text.StringUtils;
import com.jaltelio.QDReader.util.CheckInHelper;
import com.jaltelio.QDReader.webview.QDBrowserActivity;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

@SuppressLint({"NewApi"})
public class UriRouter
  extends UrlActionHandler
{
  public static String groupName = "";
  
  public UriRouter()
  {
    // Dalvik pre-verification workaround
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  private static int closeActivity(Context paramContext, Uri paramUri)
  {
    if ((paramContext instanceof Activity)) {
      ((Activity)paramContext).finish();
    }
    return -1;
  }
  
  public static int handleAddBookshelf(Context paramContext, Uri paramUri)
  {
    Intent localIntent = new Intent();
    localIntent.setClass(paramContext, SubmitFeedBackActivity.class);
    launchIntent(paramContext, localIntent, paramUri);
    return -1;
  }
  
  public static boolean handleCommend(Context paramContext, Uri paramUri)
  {
    if (paramUri != null) {
      QDLog.d("processUserCheck " + paramUri.toString());
    }
    BaseActivity localBaseActivity = (BaseActivity)paramContext;
    return new CheckInHelper(localBaseActivity, null, null).checkIn();
  }
  
  public static int handleHttp(Context paramContext, Uri paramUri)
  {
    Intent localIntent = new Intent();
    localIntent.setClass(paramContext, QDLoginActivity.class);
    if ((paramContext instanceof BaseActivity))
    {
      ((BaseActivity)paramContext).openLoginActivity();
      return -1;
    }
    launchIntent(paramContext, localIntent, paramUri);
    return -1;
  }
  
  public static int handleUpdateApk(Context paramContext, Uri paramUri)
  {
    Intent localIntent = new Intent();
    localIntent.setClass(paramContext, SweepActivity.class);
    launchIntent(paramContext, localIntent, paramUri);
    return -1;
  }
  
  public static int handleUpdateBook(Context paramContext, Uri paramUri)
  {
    Intent localIntent = new Intent();
    localIntent.setClass(paramContext, DailyReadingActivity.class);
    launchIntent(paramContext, localIntent, paramUri);
    return -1;
  }
  
  public static int handleUpdateConfig(Context paramContext, Uri paramUri)
  {
    int i = -1;
    int j = UrlActionHandler.handleUri(paramContext, paramUri);
    if (j != -1)
    {
      i = j;
    }
    else if (paramUri != null)
    {
      if (paramUri.toString().equals("GoBack"))
      {
        i = 13;
      }
      else if (paramUri.toString().startsWith("http://"))
      {
        Intent localIntent = new Intent("android.intent.action.VIEW", paramUri);
        if ((paramContext instanceof Service)) {
          localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try
        {
          paramContext.startActivity(localIntent);
        }
        catch (Exception localException)
        {
          QDLog.exception(localException);
        }
      }
      else if (paramUri.getScheme() != null)
      {
        if (paramUri.getScheme().equalsIgnoreCase("qdreader"))
        {
          Object localObject = paramUri.getHost();
          try
          {
            if ("ShowBook".equals(localObject)) {
              i = openShowBook(paramContext, paramUri);
            } else if ("OpenBook".equals(localObject)) {
              i = openReader(paramContext, paramUri);
            } else if ("ClientNofity".equals(localObject)) {
              i = sendLoginSuccessBroadcast(paramContext, paramUri);
            } else if ("Mcms".equals(localObject)) {
              i = resolveRewardType(paramContext, paramUri);
            } else if ("UserCenter".equals(localObject)) {
              i = openUserCenter(paramContext, paramUri);
            } else if ("AddBookshelfGOShelf".equals(localObject)) {
              i = addToBookshelf(paramContext, paramUri);
            } else if ("Share".equals(localObject)) {
              i = share(paramContext, paramUri);
            } else if ("Sweep".equals(localObject)) {
              i = startActivityByClass(paramContext, SweepActivity.class, paramUri);
            } else if ("Bookshelf".equals(localObject)) {
              i = openMainScreen(paramContext, 0, paramUri);
            } else if ("Bookstore".equals(localObject)) {
              i = openMainScreen(paramContext, 1, paramUri);
            } else if ("Find".equals(localObject)) {
              i = openMainScreen(paramContext, 2, paramUri);
            } else if ("Login".equals(localObject)) {
              i = handleHttp(paramContext, paramUri);
            } else if ("UserCheck".equals(localObject))
            {
              if (!handleCommend(paramContext, paramUri)) {
                i = 0;
              }
            }
            else if ("Book".equals(localObject)) {
              i = openBook(paramContext, paramUri);
            } else if ("DailyReading".equals(localObject)) {
              i = startActivityByClass(paramContext, DailyReadingActivity.class, paramUri);
            } else if ("TopList".equals(localObject)) {
              i = openRanking(paramContext, paramUri);
            } else if ("Filter".equals(localObject)) {
              i = handleUpdateSetting(paramContext, paramUri);
            } else if ("Free".equals(localObject)) {
              i = openBookStoreSmart(paramContext, Urls.getFreeListUrl(QDConfig.getInstance().GetSetting("SettingSiteTypeId", "0")), "qd_P_todayfree");
            } else if ("Boutiques".equals(localObject)) {
              i = openBookStoreSmart(paramContext, Urls.getBookStoreCompletedUrl(Integer.valueOf(QDConfig.getInstance().GetSetting("SettingSiteTypeId", "0")).intValue()), "qd_P_Boutiques");
            } else if ("BookList".equals(localObject)) {
              i = openBookList(paramContext, paramUri);
            } else if ("Subject".equals(localObject)) {
              i = openSubject(paramContext, paramUri);
            } else if ("Category".equals(localObject)) {
              i = openCategory(paramContext, paramUri);
            } else if ("MissBookWeek".equals(localObject)) {
              i = openMissBookWeek(paramContext, paramUri);
            } else if ("Toast".equals(localObject)) {
              i = showToast(paramContext, paramUri);
            } else if ("DiscussArea".equals(localObject)) {
              i = openDiscussArea(paramContext, paramUri);
            } else if ("RedPacket".equals(localObject)) {
              i = openRedPacket(paramContext, paramUri);
            } else if ("Exit".equals(localObject)) {
              i = closeActivity(paramContext, paramUri);
            } else if ("Feedback".equals(localObject)) {
              i = handleAddBookshelf(paramContext, paramUri);
            } else if ("FeadBackBug".equals(localObject)) {
              i = openFeedBugActivity(paramContext, paramUri, false);
            } else if ("RecomBookList".equals(localObject)) {
              i = openRecomBookList(paramContext, paramUri);
            } else if (!((String)localObject).startsWith("com.jaltelio")) {
              i = openBrowser(paramContext, paramUri);
            } else if (((String)localObject).startsWith("com.jaltelio")) {
              i = openComponentActivity(paramContext, paramUri);
            }
          }
          catch (Exception localException)
          {
            QDLog.exception(localException);
          }
        }
        else if ((paramUri.getScheme().equalsIgnoreCase("android-app")) && ("com.jaltelio.QDReader".equals(paramUri.getHost())))
        {
          i = openBookFromAndroidApp(paramContext, paramUri);
        }
      }
    }
    return i;
  }
  
  private static void launchIntent(Context paramContext, Intent paramIntent, Uri paramUri)
  {
    int i = 0;
    if ((paramContext instanceof Service))
    {
      paramIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      paramContext.startActivity(paramIntent);
    }
    else if ((paramContext instanceof Activity))
    {
      if (paramUri != null)
      {
        String str = paramUri.getQueryParameter("requestCode");
        if (str != null) {
          try
          {
            i = Integer.parseInt(str);
          }
          catch (Exception localException)
          {
            QDLog.exception(localException);
          }
        }
      }
      if (i > 0) {
        ((Activity)paramContext).startActivityForResult(paramIntent, i);
      } else {
        paramContext.startActivity(paramIntent);
      }
    }
    else
    {
      paramContext.startActivity(paramIntent);
    }
  }
  
  private static void launchIntentForResult(Context paramContext, Intent paramIntent, int paramInt)
  {
    if ((paramContext instanceof Activity)) {
      ((Activity)paramContext).startActivityForResult(paramIntent, paramInt);
    }
  }
  
  private static int startActivityByClass(Context paramContext, Class<?> paramClass, Uri paramUri)
  {
    Intent localIntent = new Intent();
    localIntent.setClass(paramContext, paramClass);
    launchIntent(paramContext, localIntent, paramUri);
    return -1;
  }
  
  private static int startActivityWithBundle(Context paramContext, Class<?> paramClass, Bundle paramBundle, Uri paramUri)
  {
    Intent localIntent = new Intent();
    localIntent.setClass(paramContext, paramClass);
    localIntent.putExtras(paramBundle);
    launchIntent(paramContext, localIntent, paramUri);
    return -1;
  }
  
  private static int openBook(Context paramContext, Uri paramUri)
  {
    if (paramUri.getPathSegments().size() != 2) {
      return -1;
    }
    Object localObject = paramUri.getPathSegments().get(0);
    int i = Integer.parseInt(paramUri.getPathSegments().get(1));
    Intent localIntent = new Intent();
    if ("LastPage".equals(localObject))
    {
      localIntent.setClass(paramContext, BookLastPageActivity.class);
      localIntent.putExtra("QDBookId", i);
    }
    else if ("Buy".equals(localObject))
    {
      localIntent.setClass(paramContext, BuyActivity.class);
      localIntent.putExtra("QDBookId", i);
      localIntent.putExtra("ChapterId", paramUri.getQueryParameter("Chaptered"));
      localIntent.putExtra("type", paramUri.getQueryParameter("Type"));
    }
    else if ("Comments".equals(localObject))
    {
      localIntent.setClass(paramContext, InteractionActivity.class);
      localIntent.putExtra("qdbookid", i);
      localIntent.putExtra("requestPage", "pj");
    }
    else if ("MonthTicket".equals(localObject))
    {
      localIntent.setClass(paramContext, InteractionActivity.class);
      localIntent.putExtra("qdbookid", i);
      localIntent.putExtra("requestPage", "yp");
    }
    else if ("RecommendTicket".equals(localObject))
    {
      localIntent.setClass(paramContext, InteractionActivity.class);
      localIntent.putExtra("qdbookid", i);
      localIntent.putExtra("requestPage", "tj");
    }
    else
    {
      if (!"Reward".equals(localObject)) {
        return -1;
      }
      localIntent.setClass(paramContext, InteractionActivity.class);
      localIntent.putExtra("qdbookid", i);
      localIntent.putExtra("requestPage", "ds");
    }
    launchIntent(paramContext, localIntent, paramUri);
    return -1;
  }
  
  private static int openBookFromAndroidApp(Context paramContext, Uri paramUri)
  {
    Intent localIntent = new Intent();
    List localList = paramUri.getPathSegments();
    if ((localList.size() <= 0) || (!"book".equals(localList.get(0)))) {
      return -1;
    }
    localIntent.setClass(paramContext, QDReaderActivity.class);
    if (localList.size() < 2) {
      return -1;
    }
    localIntent.putExtra("QDBookId", Integer.parseInt(paramUri.getPathSegments().get(1)));
    if (localList.size() == 3) {
      localIntent.putExtra("ChapterId", Integer.parseInt(paramUri.getPathSegments().get(2)));
    }
    launchIntent(paramContext, localIntent, paramUri);
    return -1;
  }
  
  private static int openBookList(Context paramContext, Uri paramUri)
  {
    Intent localIntent = new Intent();
    localIntent.setClass(paramContext, BookListActivity.class);
    // Query keys may carry a type prefix: I.name, L.name, B.name
    Iterator localIterator = queryParameterNames(paramUri).iterator();
    while (localIterator.hasNext())
    {
      String str = (String)localIterator.next();
      String[] arrayOfString = str.split("\\.");
      if (arrayOfString.length <= 1) {
        localIntent.putExtra(str, paramUri.getQueryParameter(str));
      } else if ("I".equalsIgnoreCase(arrayOfString[0])) {
        localIntent.putExtra(arrayOfString[1], Integer.valueOf(paramUri.getQueryParameter(str)));
      } else if ("L".equalsIgnoreCase(arrayOfString[0])) {
        localIntent.putExtra(arrayOfString[1], Long.valueOf(paramUri.getQueryParameter(str)));
      } else if ("B".equalsIgnoreCase(arrayOfString[0])) {
        localIntent.putExtra(arrayOfString[1], Boolean.parseBoolean(paramUri.getQueryParameter(str)));
      } else {
        localIntent.putExtra(arrayOfString[1], paramUri.getQueryParameter(str));
      }
    }
    launchIntent(paramContext, localIntent, paramUri);
    return -1;
  }
  
  public static int openBookListUrl(Context paramContext, String paramString1, String paramString2)
  {
    if ((TextUtils.isEmpty(paramString1)) || (TextUtils.isEmpty(paramString2))) {
      return -1;
    }
    Intent localIntent = new Intent();
    localIntent.setClass(paramContext, BookListActivity.class);
    localIntent.putExtra("GroupName", paramString1);
    localIntent.putExtra("Url", paramString2);
    launchIntent(paramContext, localIntent, null);
    return -1;
  }
  
  public static int openBookStoreSmart(Context paramContext, String paramString1, String paramString2)
  {
    if ((TextUtils.isEmpty(paramString1)) || (TextUtils.isEmpty(paramString2))) {
      return -1;
    }
    Intent localIntent = new Intent();
    localIntent.setClass(paramContext, BookStoreSmartActivity.class);
    localIntent.putExtra("Url", paramString1);
    localIntent.putExtra("SiteType", true);
    localIntent.putExtra("page", paramString2);
    localIntent.putExtra("GroupName", groupName);
    launchIntent(paramContext, localIntent, null);
    return -1;
  }
  
  private static int openBrowser(Context paramContext, Uri paramUri)
  {
    if (!paramUri.getHost().contains(".")) {
      return -1;
    }
    String str2 = paramUri.toString();
    String str1 = str2;
    // Strip the client key parameter before opening the page
    if (paramUri.toString().contains("QDKEY=YOUR_QD_KEY"))
    {
      if (paramUri.toString().contains("&"))
      {
        if (paramUri.toString().endsWith("?QDKEY=YOUR_QD_KEY")) {
          str1 = paramUri.toString().replace("?QDKEY=YOUR_QD_KEY", "");
        } else if (paramUri.toString().endsWith("&QDKEY=YOUR_QD_KEY")) {
          str1 = paramUri.toString().replace("&QDKEY=YOUR_QD_KEY", "");
        } else if (paramUri.toString().contains("?QDKEY=YOUR_QD_KEY")) {
          str1 = paramUri.toString().replace("QDKEY=YOUR_QD_KEY&", "");
        } else if (paramUri.toString().contains("QDKEY=YOUR_QD_KEY&")) {
          str1 = paramUri.toString().replace("QDKEY=YOUR_QD_KEY&", "");
        }
      }
      else
      {
        str1 = paramUri.toString().split("\\?")[0];
      }
    }
    str2 = str1.replace("QDReader://", "http://").replace("qdreader://", "http://");
    Intent localIntent = new Intent(paramContext, QDBrowserActivity.class);
    localIntent.putExtra("Url", str2);
    launchIntent(paramContext, localIntent, paramUri);
    return -1;
  }
  
  private static int openCategory(Context paramContext, Uri paramUri)
  {
    Intent localIntent = new Intent();
    if (paramUri.getPathSegments().size() == 0)
    {
      localIntent.setClass(paramContext, BookStoreCategoryActivity.class);
    }
    else if (paramUri.getPathSegments().size() == 2)
    {
      localIntent.setClass(paramContext, BookStoreCategoryDetailActivity.class);
      localIntent.putExtra("CategoryName", paramUri.getPathSegments().get(1));
      localIntent.putExtra("CategoryId", Integer.parseInt(paramUri.getPathSegments().get(0)));
    }
    launchIntent(paramContext, localIntent, paramUri);
    return -1;
  }
  
  public static int openCategoryDetail(Context paramContext, int paramInt, String paramString)
  {
    Intent localIntent = new Intent();
    if ((paramInt <= 0) || (TextUtils.isEmpty(paramString)))
    {
      localIntent.setClass(paramContext, BookStoreCategoryActivity.class);
    }
    else
    {
      localIntent.setClass(paramContext, BookStoreCategoryDetailActivity.class);
      localIntent.putExtra("CategoryName", paramString);
      localIntent.putExtra("CategoryId", paramInt);
    }
    launchIntent(paramContext, localIntent, null);
    return -1;
  }
  
  public static int openCharge(Context paramContext, Uri paramUri)
  {
    launchIntent(paramContext, new Intent(paramContext, ChargeActivity.class), paramUri);
    return -1;
  }
  
  public static int openChargeDetail(Context paramContext, Bundle paramBundle, Uri paramUri)
  {
    if (paramBundle != null)
    {
      Intent localIntent = new Intent(paramContext, ChargeDetailActivity.class);
      localIntent.putExtras(paramBundle);
      launchIntent(paramContext, localIntent, paramUri);
    }
    return -1;
  }
  
  private static int openDiscussArea(Context paramContext, Uri paramUri)
  {
    Intent localIntent = new Intent();
    localIntent.setClass(paramContext, DiscussAreaActivity.class);
    paramUri.getQueryParameter("bookID");
    localIntent.putExtra("QDBookId", Integer.parseInt(paramUri.getQueryParameter("bookID")));
    localIntent.putExtra("BookName", paramUri.getQueryParameter("bookName"));
    String str = paramUri.getQueryParameter("hongbaoId");
    if (str != null) {
      localIntent.putExtra("HongbaoId", Integer.parseInt(str));
    }
    str = paramUri.getQueryParameter("openHongbaoId");
    if (str != null) {
      localIntent.putExtra("OpenHongbaoId", Integer.parseInt(str));
    }
    StatReporter.reportPage("qd_O08", false);
    launchIntent(paramContext, localIntent, paramUri);
    return -1;
  }
  
  public static int openDiscussAreaById(Context paramContext, int paramInt1, String paramString, int paramInt2, int paramInt3)
  {
    if ((paramInt1 <= 0) || (TextUtils.isEmpty(paramString))) {
      return -1;
    }
    Intent localIntent = new Intent();
    localIntent.setClass(paramContext, DiscussAreaActivity.class);
    localIntent.putExtra("QDBookId", paramInt1);
    localIntent.putExtra("BookName", paramString);
    if (paramInt2 > 0) {
      localIntent.putExtra("HongbaoId", paramInt2);
    }
    if (paramInt3 > 0) {
      localIntent.putExtra("OpenHongbaoId", paramInt3);
    }
    StatReporter.reportPage("qd_O08", false);
    launchIntent(paramContext, localIntent, null);
    return -1;
  }
  
  public static int openFeedBugActivity(Context paramContext, Uri paramUri, boolean paramBoolean)
  {
    Intent localIntent = new Intent();
    if (paramUri != null) {
      localIntent.putExtra("ActivityId", Long.parseLong(paramUri.getQueryParameter("activityId")));
    }
    localIntent.setClass(paramContext, QDUserFeedBugActivity.class);
    localIntent.putExtra("isCrash", paramBoolean);
    if (paramBoolean) {
      launchIntentForResult(paramContext, localIntent, 1017);
    } else {
      launchIntent(paramContext, localIntent, paramUri);
    }
    return -1;
  }
  
  public static int openHongbaoChoose(Context paramContext, int paramInt, String paramString)
  {
    if ((paramInt <= 0) || (TextUtils.isEmpty(paramString))) {
      return -1;
    }
    Intent localIntent = new Intent();
    localIntent.setClass(paramContext, ChooseHongbaoTypeActivity.class);
    localIntent.putExtra("bookId", paramInt);
    localIntent.putExtra("bookName", paramString);
    launchIntent(paramContext, localIntent, null);
    return -1;
  }
  
  private static int openMainScreen(Context paramContext, int paramInt, Uri paramUri)
  {
    Intent localIntent = new Intent();
    localIntent.setClass(paramContext, MainGroupActivity.class);
    localIntent.putExtra("MainScreen", paramInt);
    launchIntent(paramContext, localIntent, paramUri);
    return -1;
  }
  
  public static int openMainTab(Context paramContext, int paramInt)
  {
    if ((paramInt < 0) || (paramInt > 4)) {
      return -1;
    }
    Intent localIntent = new Intent();
    localIntent.setClass(paramContext, MainGroupActivity.class);
    localIntent.putExtra("MainScreen", paramInt);
    launchIntent(paramContext, localIntent, null);
    return -1;
  }
  
  public static int openMissBookWeek(Context paramContext, Uri paramUri)
  {
    Intent localIntent = new Intent();
    localIntent.setClass(paramContext, MissBookWeekActivity.class);
    launchIntent(paramContext, localIntent, paramUri);
    return -1;
  }
  
  private static int openRanking(Context paramContext, Uri paramUri)
  {
    Intent localIntent = new Intent();
    if (paramUri.getPathSegments().size() == 1) {
      localIntent.putExtra("id", Integer.parseInt(paramUri.getPathSegments().get(0)));
    }
    localIntent.setClass(paramContext, RankingActivity.class);
    launchIntent(paramContext, localIntent, paramUri);
    return -1;
  }
  
  public static int openRankingById(Context paramContext, int paramInt)
  {
    Intent localIntent = new Intent();
    if (paramInt >= 0) {
      localIntent.putExtra("id", paramInt);
    }
    localIntent.setClass(paramContext, RankingActivity.class);
    launchIntent(paramContext, localIntent, null);
    return -1;
  }
  
  private static int openRecomBookList(Context paramContext, Uri paramUri)
  {
    if ((paramContext instanceof Activity))
    {
      String str = paramUri.getPathSegments().get(0);
      Object localObject;
      if ("Detail".equals(str))
      {
        str = paramUri.getQueryParameter("listId");
        if (!StringUtils.isEmpty(str))
        {
          localObject = paramUri.getQueryParameter("listName");
          Intent localIntent = new Intent(paramContext, RecomBookListDetailActivity.class);
          localIntent.putExtra("RecomBookListId", Integer.valueOf(str));
          localIntent.putExtra("RecomBookListName", (String)localObject);
          launchIntent(paramContext, localIntent, paramUri);
        }
      }
      else if ("Recom".equals(str))
      {
        openRecomBookSquare(paramContext, 1);
      }
      else if ("Square".equals(str))
      {
        openRecomBookSquare(paramContext, 0);
      }
      else if ("Mine".equals(str))
      {
        openRecomBookSquare(paramContext, 2);
      }
      else if ("Comments".equals(str))
      {
        str = paramUri.getQueryParameter("listId");
        if (!StringUtils.isEmpty(str))
        {
          localObject = new Intent(paramContext, QDRecomBooksCommentsActivity.class);
          ((Intent)localObject).putExtra("BookListId", Integer.valueOf(str));
          paramContext.startActivity((Intent)localObject);
        }
      }
    }
    return -1;
  }
  
  private static void openRecomBookSquare(Context paramContext, int paramInt)
  {
    Intent localIntent = new Intent();
    localIntent.putExtra("BookType", paramInt);
    localIntent.setClass(paramContext, QDRecomBookSquareActivity.class);
    paramContext.startActivity(localIntent);
  }
  
  private static int openRedPacket(Context paramContext, Uri paramUri)
  {
    Intent localIntent = new Intent();
    if ("Send".equals(paramUri.getPathSegments().get(0))) {
      localIntent.setClass(paramContext, ChooseHongbaoTypeActivity.class);
    }
    localIntent.putExtra("bookId", Integer.parseInt(paramUri.getQueryParameter("bookID")));
    localIntent.putExtra("bookName", paramUri.getQueryParameter("bookName"));
    launchIntent(paramContext, localIntent, paramUri);
    return -1;
  }
  
  private static int openReader(Context paramContext, Uri paramUri)
  {
    Intent localIntent = new Intent();
    List localList = paramUri.getPathSegments();
    localIntent.setClass(paramContext, QDReaderActivity.class);
    localIntent.putExtra("QDBookId", Integer.parseInt(paramUri.getPathSegments().get(0)));
    if (localList.size() == 2) {
      localIntent.putExtra("ChapterId", Integer.parseInt(paramUri.getPathSegments().get(1)));
    }
    launchIntent(paramContext, localIntent, paramUri);
    return -1;
  }
  
  public static int openReaderChapter(Context paramContext, int paramInt1, int paramInt2)
  {
    Intent localIntent = new Intent();
    localIntent.setClass(paramContext, QDReaderActivity.class);
    localIntent.putExtra("QDBookId", paramInt1);
    if (paramInt2 > 0)
    {
      localIntent.putExtra("ChapterId", paramInt2);
      localIntent.putExtra("FromSource", "bookinfo");
    }
    launchIntent(paramContext, localIntent, null);
    return -1;
  }
  
  public static int openSettings(Context paramContext, Uri paramUri)
  {
    Intent localIntent = new Intent(paramContext, MoreActivity.class);
    launchIntent(paramContext, localIntent, paramUri);
    return -1;
  }
  
  private static int openShowBook(Context paramContext, Uri paramUri)
  {
    Intent localIntent = new Intent();
    localIntent.setClass(paramContext, ShowBookActivity.class);
    localIntent.putExtra("ShowBookDetailItem", new BookRecommendation(Integer.parseInt(paramUri.getPathSegments().get(0))));
    launchIntent(paramContext, localIntent, paramUri);
    return -1;
  }
  
  public static int openShowBookById(Context paramContext, int paramInt)
  {
    Intent localIntent = new Intent();
    localIntent.setClass(paramContext, ShowBookActivity.class);
    localIntent.putExtra("ShowBookDetailItem", new BookRecommendation(paramInt));
    launchIntent(paramContext, localIntent, null);
    return -1;
  }
  
  private static int openSubject(Context paramContext, Uri paramUri)
  {
    Intent localIntent = new Intent();
    localIntent.setClass(paramContext, SubjectActivity.class);
    localIntent.putExtra("page", "Subject");
    Iterator localIterator = queryParameterNames(paramUri).iterator();
    while (localIterator.hasNext())
    {
      String str = (String)localIterator.next();
      String[] arrayOfString = str.split("\\.");
      if (arrayOfString.length <= 1) {
        localIntent.putExtra(str, paramUri.getQueryParameter(str));
      } else if ("I".equalsIgnoreCase(arrayOfString[0])) {
        localIntent.putExtra(arrayOfString[1], Integer.valueOf(paramUri.getQueryParameter(str)));
      } else if ("L".equalsIgnoreCase(arrayOfString[0])) {
        localIntent.putExtra(arrayOfString[1], Long.valueOf(paramUri.getQueryParameter(str)));
      } else if ("B".equalsIgnoreCase(arrayOfString[0])) {
        localIntent.putExtra(arrayOfString[1], Boolean.parseBoolean(paramUri.getQueryParameter(str)));
      } else {
        localIntent.putExtra(arrayOfString[1], paramUri.getQueryParameter(str));
      }
    }
    launchIntent(paramContext, localIntent, paramUri);
    return -1;
  }
  
  public static int openSubjectUrl(Context paramContext, String paramString1, String paramString2)
  {
    if ((TextUtils.isEmpty(paramString1)) || (TextUtils.isEmpty(paramString2))) {
      return -1;
    }
    Intent localIntent = new Intent();
    localIntent.setClass(paramContext, SubjectActivity.class);
    localIntent.putExtra("page", "Subject");
    localIntent.putExtra("GroupName", paramString1);
    localIntent.putExtra("Url", paramString2);
    launchIntent(paramContext, localIntent, null);
    return -1;
  }
  
  private static int openUserCenter(Context paramContext, Uri paramUri)
  {
    if (paramUri.getPathSegments().size() == 0)
    {
      openMainScreen(paramContext, 3, paramUri);
    }
    else
    {
      String str = paramUri.getPathSegments().get(0);
      if ("Recharge".equals(str))
      {
        if (paramUri.getPathSegments().size() == 1)
        {
          str = paramUri.getQueryParameter("fromType");
          if (str == null)
          {
            openCharge(paramContext, paramUri);
          }
          else if (str.equals("1"))
          {
            Bundle localBundle = new Bundle();
            localBundle.putString("fromType", "1");
            startActivityWithBundle(paramContext, ChargeActivity.class, localBundle, paramUri);
          }
        }
        else if ((paramUri.getPathSegments().size() == 2) && ("Detail".equals(paramUri.getPathSegments().get(1))))
        {
          String str1 = paramUri.getQueryParameter("name");
          String str2 = paramUri.getQueryParameter("Channel");
          String str3 = paramUri.getQueryParameter("TotalFee");
          str = paramUri.getQueryParameter("Urls");
          Bundle localBundle = new Bundle();
          localBundle.putString("name", str1);
          localBundle.putString("key", str2);
          localBundle.putString("money", str3);
          localBundle.putString("url", str);
          openChargeDetail(paramContext, localBundle, paramUri);
        }
      }
      else if ("Setting".equals(str)) {
        openSettings(paramContext, paramUri);
      } else if ("Sign".equals(str)) {
        ((BaseActivity)paramContext).sendRequest(Urls.getUserCheckInUrl(), false, false);
      } else if ("Task".equals(str)) {
        openUserTask(paramContext, paramUri);
      } else if ("Getqdmoney".equals(str)) {
        openWallOffer(paramContext, paramUri);
      }
    }
    return -1;
  }
  
  public static int openUserTask(Context paramContext, Uri paramUri)
  {
    Intent localIntent = new Intent(paramContext, UserTaskActivity.class);
    launchIntent(paramContext, localIntent, paramUri);
    return -1;
  }
  
  public static int openWallOffer(Context paramContext, Uri paramUri)
  {
    Intent localIntent = new Intent(paramContext, WallOfferGameMainActivity.class);
    launchIntent(paramContext, localIntent, paramUri);
    return -1;
  }
  
  // Decoded query parameter names in order of appearance
  private static Set<String> queryParameterNames(Uri paramUri)
  {
    if (paramUri.isOpaque()) {
      throw new UnsupportedOperationException("This isn't a hierarchical URI.");
    }
    String str = paramUri.getEncodedQuery();
    if (str == null) {
      return Collections.emptySet();
    }
    LinkedHashSet<String> localLinkedHashSet = new LinkedHashSet<String>();
    int j = 0;
    do
    {
      int i = str.indexOf('&', j);
      if (i == -1) {
        i = str.length();
      }
      int k = str.indexOf('=', j);
      if ((k > i) || (k == -1)) {
        k = i;
      }
      localLinkedHashSet.add(Uri.decode(str.substring(j, k)));
      j = i + 1;
    } while (j < str.length());
    return Collections.unmodifiableSet(localLinkedHashSet);
  }
  
  private static int resolveRewardType(Context paramContext, Uri paramUri)
  {
    if (paramUri.getPathSegments().size() >= 2)
    {
      String str = paramUri.getPathSegments().get(0);
      if ("DaShang".equals(str)) {
        return 11;
      }
      if ("YuePiao".equals(str)) {
        return 12;
      }
    }
    return -1;
  }
  
  private static int sendLoginSuccessBroadcast(Context paramContext, Uri paramUri)
  {
    if ((paramUri.getPathSegments().size() == 0) || (!"BeginnersGuideLogin200".equals(paramUri.getPathSegments().get(0)))) {
      return -1;
    }
    paramContext.sendBroadcast(new Intent("ACTION_NEW_TASK_LOGIN_SUCCESS"));
    return -1;
  }
  
  private static int share(Context paramContext, Uri paramUri)
  {
    if ((paramContext instanceof Activity))
    {
      String str = paramUri.getPathSegments().get(0);
      if ("Book".equals(str))
      {
        ShareHelper.shareBook((Activity)paramContext, Integer.parseInt(paramUri.getQueryParameter("bookID")), paramUri.getQueryParameter("shareOption"));
      }
      else if ("Note".equals(str))
      {
        ShareHelper.shareBookWithDescAndOption((Activity)paramContext, Integer.parseInt(paramUri.getQueryParameter("bookID")), paramUri.getQueryParameter("bookName"), paramUri.getQueryParameter("content"), paramUri.getQueryParameter("note"), paramUri.getQueryParameter("shareOption"));
      }
      else if ("Vote".equals(str))
      {
        ShareHelper.shareRecommendation((Activity)paramContext, Integer.parseInt(paramUri.getQueryParameter("bookID")), paramUri.getQueryParameter("bookName"), Integer.parseInt(paramUri.getQueryParameter("ticketType")), Integer.parseInt(paramUri.getQueryParameter("ticketCount")), paramUri.getQueryParameter("shareOption"));
      }
      else if ("Donate".equals(str))
      {
        ShareHelper.shareRecommendation((Activity)paramContext, Integer.parseInt(paramUri.getQueryParameter("bookID")), paramUri.getQueryParameter("bookName"), 2, Integer.parseInt(paramUri.getQueryParameter("count")), paramUri.getQueryParameter("shareOption"));
      }
      else if ("Other".equals(str))
      {
        ShareHelper.shareContentWithOption((Activity)paramContext, paramUri.getQueryParameter("title"), paramUri.getQueryParameter("desc"), paramUri.getQueryParameter("url"), paramUri.getQueryParameter("imageUrl"), Integer.parseInt(paramUri.getQueryParameter("shareType")), paramUri.getQueryParameter("shareOption"));
      }
    }
    return -1;
  }
  
  private static int showToast(Context paramContext, Uri paramUri)
  {
    String str = paramUri.getQueryParameter("text");
    if (!TextUtils.isEmpty(str)) {
      new Handler(Looper.getMainLooper()).post(new ToastRunnable(paramContext, str));
    }
    return 14;
  }
  
  public static int handleUpdateSetting(Context paramContext, Uri paramUri)
  {
    Intent localIntent = new Intent();
    localIntent.setClass(paramContext, QDSearchActivity.class);
    localIntent.putExtra("ClickFrom", "BookStoreFilter");
    launchIntent(paramContext, localIntent, paramUri);
    return -1;
  }
  
  private static int openComponentActivity(Context paramContext, Uri paramUri)
  {
    Intent localIntent = new Intent();
    // The host is the activity class name
    localIntent.setClassName(paramContext, paramUri.getHost());
    Iterator localIterator = queryParameterNames(paramUri).iterator();
    while (localIterator.hasNext())
    {
      String str = (String)localIterator.next();
      String[] arrayOfString = str.split("\\.");
      if (arrayOfString.length <= 1) {
        localIntent.putExtra(str, paramUri.getQueryParameter(str));
      } else if ("I".equalsIgnoreCase(arrayOfString[0])) {
        localIntent.putExtra(arrayOfString[1], Integer.valueOf(paramUri.getQueryParameter(str)));
      } else if ("L".equalsIgnoreCase(arrayOfString[0])) {
        localIntent.putExtra(arrayOfString[1], Long.valueOf(paramUri.getQueryParameter(str)));
      } else if ("B".equalsIgnoreCase(arrayOfString[0])) {
        localIntent.putExtra(arrayOfString[1], Boolean.parseBoolean(paramUri.getQueryParameter(str)));
      } else {
        localIntent.putExtra(arrayOfString[1], paramUri.getQueryParameter(str));
      }
    }
    launchIntent(paramContext, localIntent, paramUri);
    return -1;
  }
  
  private static int addToBookshelf(Context paramContext, Uri paramUri)
  {
    int i = Integer.parseInt(paramUri.getPathSegments().get(0));
    String str = paramUri.getQueryParameter("BookName");
    addBook(paramContext, i, str, paramUri.getQueryParameter("Author"));
    Intent localIntent = new Intent();
    localIntent.setClass(paramContext, MainGroupActivity.class);
    localIntent.putExtra("MainScreen", 0);
    launchIntent(paramContext, localIntent, paramUri);
    return -1;
  }
  
  /**
   * Routes an action URI the way handleUpdateConfig does; the name the views and adapters use.
   */
  public static int openUri(Context paramContext, Uri paramUri)
  {
    return handleUpdateConfig(paramContext, paramUri);
  }

  /**
   * Puts the book on the shelf unless it is already there. True when it was added.
   */
  public static boolean addToBookshelf(Context paramContext, int qdBookId, String bookName, String author)
  {
    if (ShelfBookManager.getInstance().isOnShelf(qdBookId)) {
      return false;
    }
    ShelfBook item = new ShelfBook();
    item.qdBookId = qdBookId;
    item.bookName = bookName;
    item.author = author;
    return ShelfBookManager.getInstance().addBook(item, false);
  }

  public static int routeWithGroup(Context paramContext, Uri paramUri, String paramString)
  {
    groupName = paramString;
    return handleUpdateConfig(paramContext, paramUri);
  }
}

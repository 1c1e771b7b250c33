/*
 * Routes action URIs to app screens and actions. handleUpdateConfig is the entry point, and
 * openUri and routeWithGroup call it. It first offers the URI to the inherited
 * UrlActionHandler.handleUri, then handles the literal GoBack, plain http links, qdreader URIs
 * dispatched by host name, and android-app URIs for the app's own package. Each per-host helper
 * reads path segments and query parameters into an Intent and hands it to launchIntent, which
 * picks the start call from the context type and an optional requestCode query parameter. Most
 * helpers return -1, while a few return a distinct code for the caller instead of launching
 * anything; the static groupName written by routeWithGroup is read later by openBookStoreSmart.
 */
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
  // Group name shared by every call. routeWithGroup overwrites it before routing, and
  // openBookStoreSmart copies it into the GroupName extra. It is never reset here, so a later
  // route through openUri or handleUpdateConfig reuses whatever group was stored last.
  public static String groupName = "";
  
  // Holds no state of its own; every routing method is static, so callers use the class directly
  // rather than an instance.
  public UriRouter()
  {
    // Dalvik pre-verification workaround
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      // Runs only when NotDoVerifyClasses.DO_VERIFY_CLASSES is true; referencing
      // AntiLazyLoad.class makes that class load at this point.
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  // Handles the Exit host. It finishes the calling screen when the context is an Activity and does
  // nothing for a Service or any other context. It returns -1 either way, so the router reports no
  // special code.
  private static int closeActivity(Context paramContext, Uri paramUri)
  {
    if ((paramContext instanceof Activity)) {
      ((Activity)paramContext).finish();
    }
    return -1;
  }
  
  // Starts SubmitFeedBackActivity. The router calls it for the Feedback host, and launchIntent
  // applies any requestCode query parameter.
  public static int handleAddBookshelf(Context paramContext, Uri paramUri)
  {
    Intent localIntent = new Intent();
    localIntent.setClass(paramContext, SubmitFeedBackActivity.class);
    launchIntent(paramContext, localIntent, paramUri);
    return -1;
  }
  
  // Runs check-in for the UserCheck host and returns CheckInHelper.checkIn's result; the router
  // turns false into result code 0. The context is cast to BaseActivity, so any other context
  // throws ClassCastException, which the router's try block catches and logs.
  public static boolean handleCommend(Context paramContext, Uri paramUri)
  {
    if (paramUri != null) {
      // The URI is only logged; it does not change how check-in runs.
      QDLog.d("processUserCheck " + paramUri.toString());
    }
    return new CheckInHelper((BaseActivity)paramContext, null, null).checkIn();
  }
  
  // Opens login for the Login host. A BaseActivity context delegates to its own openLoginActivity,
  // and the prepared QDLoginActivity intent goes unused. Any other context, such as a Service,
  // gets that intent through launchIntent.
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
  
  // Starts SweepActivity through launchIntent; the Sweep host reaches the same screen via
  // startActivityByClass.
  public static int handleUpdateApk(Context paramContext, Uri paramUri)
  {
    Intent localIntent = new Intent();
    localIntent.setClass(paramContext, SweepActivity.class);
    launchIntent(paramContext, localIntent, paramUri);
    return -1;
  }
  
  // Starts DailyReadingActivity, as the DailyReading host does through startActivityByClass.
  public static int handleUpdateBook(Context paramContext, Uri paramUri)
  {
    Intent localIntent = new Intent();
    localIntent.setClass(paramContext, DailyReadingActivity.class);
    launchIntent(paramContext, localIntent, paramUri);
    return -1;
  }
  
  // Main dispatcher. Result -1 means nothing special for the caller. Other values come from the
  // inherited handler, GoBack (13), a failed check-in (0), the Mcms host (11 or 12 from
  // resolveRewardType) or the Toast host (14). Scheme checks ignore case, but host names must
  // match exactly, so a host written showbook matches none of the named cases.
  public static int handleUpdateConfig(Context paramContext, Uri paramUri)
  {
    int result = -1;
    // The inherited handler gets first refusal. Any result other than -1 is returned unchanged,
    // and none of the branches below run.
    int handledResult = UrlActionHandler.handleUri(paramContext, paramUri);
    if (handledResult != -1)
    {
      result = handledResult;
    }
    else if (paramUri != null)
    {
      // Compared against the whole URI string, so only the exact text GoBack, with no scheme or
      // suffix, yields 13.
      if (paramUri.toString().equals("GoBack"))
      {
        result = 13;
      }
      else if (paramUri.toString().startsWith("http://"))
      {
        // Hands the link to whatever app handles ACTION_VIEW. A Service context needs
        // FLAG_ACTIVITY_NEW_TASK because it has no task of its own. A failed start is logged and
        // the result stays -1.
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
        // Every qdreader host is handled inside one try block. A missing path segment, an
        // unparsable number or a bad cast in a helper is logged, and result keeps its earlier
        // value of -1.
        if (paramUri.getScheme().equalsIgnoreCase("qdreader"))
        {
          // getHost returns null for a URI without an authority. Then no named case matches, and
          // the startsWith call below throws NullPointerException, which is caught and logged.
          Object host = paramUri.getHost();
          try
          {
            if ("ShowBook".equals(host)) {
              result = openShowBook(paramContext, paramUri);
            } else if ("OpenBook".equals(host)) {
              result = openReader(paramContext, paramUri);
            } else if ("ClientNofity".equals(host)) {
              result = sendLoginSuccessBroadcast(paramContext, paramUri);
            } else if ("Mcms".equals(host)) {
              result = resolveRewardType(paramContext, paramUri);
            } else if ("UserCenter".equals(host)) {
              result = openUserCenter(paramContext, paramUri);
            } else if ("AddBookshelfGOShelf".equals(host)) {
              result = addToBookshelf(paramContext, paramUri);
            } else if ("Share".equals(host)) {
              result = share(paramContext, paramUri);
            } else if ("Sweep".equals(host)) {
              result = startActivityByClass(paramContext, SweepActivity.class, paramUri);
            } else if ("Bookshelf".equals(host)) {
              result = openMainScreen(paramContext, 0, paramUri);
            } else if ("Bookstore".equals(host)) {
              result = openMainScreen(paramContext, 1, paramUri);
            } else if ("Find".equals(host)) {
              result = openMainScreen(paramContext, 2, paramUri);
            } else if ("Login".equals(host)) {
              result = handleHttp(paramContext, paramUri);
            } else if ("UserCheck".equals(host))
            {
              // Only a failed check-in changes the result, to 0; success leaves -1.
              if (!handleCommend(paramContext, paramUri)) {
                result = 0;
              }
            }
            else if ("Book".equals(host)) {
              result = openBook(paramContext, paramUri);
            } else if ("DailyReading".equals(host)) {
              result = startActivityByClass(paramContext, DailyReadingActivity.class, paramUri);
            } else if ("TopList".equals(host)) {
              result = openRanking(paramContext, paramUri);
            } else if ("Filter".equals(host)) {
              result = handleUpdateSetting(paramContext, paramUri);
            } else if ("Free".equals(host)) {
              // Both store links read SettingSiteTypeId, which defaults to "0". Free passes the
              // string as is, while Boutiques parses it with Integer.valueOf, so a non-numeric
              // setting throws there and is caught below.
              result = openBookStoreSmart(paramContext, Urls.getFreeListUrl(QDConfig.getInstance().GetSetting("SettingSiteTypeId", "0")), "qd_P_todayfree");
            } else if ("Boutiques".equals(host)) {
              result = openBookStoreSmart(paramContext, Urls.getBookStoreCompletedUrl(Integer.valueOf(QDConfig.getInstance().GetSetting("SettingSiteTypeId", "0")).intValue()), "qd_P_Boutiques");
            } else if ("BookList".equals(host)) {
              result = openBookList(paramContext, paramUri);
            } else if ("Subject".equals(host)) {
              result = openSubject(paramContext, paramUri);
            } else if ("Category".equals(host)) {
              result = openCategory(paramContext, paramUri);
            } else if ("MissBookWeek".equals(host)) {
              result = openMissBookWeek(paramContext, paramUri);
            } else if ("Toast".equals(host)) {
              result = showToast(paramContext, paramUri);
            } else if ("DiscussArea".equals(host)) {
              result = openDiscussArea(paramContext, paramUri);
            } else if ("RedPacket".equals(host)) {
              result = openRedPacket(paramContext, paramUri);
            } else if ("Exit".equals(host)) {
              result = closeActivity(paramContext, paramUri);
            } else if ("Feedback".equals(host)) {
              result = handleAddBookshelf(paramContext, paramUri);
            } else if ("FeadBackBug".equals(host)) {
              result = openFeedBugActivity(paramContext, paramUri, false);
            } else if ("RecomBookList".equals(host)) {
              result = openRecomBookList(paramContext, paramUri);
            } else if (!((String)host).startsWith("com.jaltelio")) {
              result = openBrowser(paramContext, paramUri);
            } else if (((String)host).startsWith("com.jaltelio")) {
              result = openComponentActivity(paramContext, paramUri);
            }
          }
          catch (Exception localException)
          {
            QDLog.exception(localException);
          }
        }
        else if ((paramUri.getScheme().equalsIgnoreCase("android-app")) && ("com.jaltelio.QDReader".equals(paramUri.getHost())))
        {
          // android-app URIs are accepted only when the host equals the app's package. Unlike the
          // qdreader branch, this call runs outside the try block, so a non-numeric book or
          // chapter segment throws NumberFormatException to the caller.
          result = openBookFromAndroidApp(paramContext, paramUri);
        }
      }
    }
    return result;
  }
  
  // Starts an intent in the way the context allows. A Service gets FLAG_ACTIVITY_NEW_TASK,
  // replacing any flags already set. An Activity starts it for a result when the URI carries a
  // positive requestCode, e.g. requestCode=5 calls startActivityForResult(intent, 5). Any other
  // context calls startActivity plainly, and a null URI skips the requestCode lookup.
  private static void launchIntent(Context paramContext, Intent paramIntent, Uri paramUri)
  {
    int requestCode = 0;
    if ((paramContext instanceof Service))
    {
      paramIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      paramContext.startActivity(paramIntent);
    }
    else if ((paramContext instanceof Activity))
    {
      if (paramUri != null)
      {
        String requestCodeParam = paramUri.getQueryParameter("requestCode");
        if (requestCodeParam != null) {
          // A non-numeric requestCode is logged and ignored, leaving 0, so the screen still opens
          // with a plain startActivity; zero or negative values do the same.
          try
          {
            requestCode = Integer.parseInt(requestCodeParam);
          }
          catch (Exception localException)
          {
            QDLog.exception(localException);
          }
        }
      }
      if (requestCode > 0) {
        ((Activity)paramContext).startActivityForResult(paramIntent, requestCode);
      } else {
        paramContext.startActivity(paramIntent);
      }
    }
    else
    {
      paramContext.startActivity(paramIntent);
    }
  }
  
  // Used for crash reports, with request code 1017 from openFeedBugActivity. A non-Activity
  // context launches nothing here.
  private static void launchIntentForResult(Context paramContext, Intent paramIntent, int requestCode)
  {
    if ((paramContext instanceof Activity)) {
      ((Activity)paramContext).startActivityForResult(paramIntent, requestCode);
    }
  }
  
  // Generic helper for hosts that need no extras, such as Sweep and DailyReading.
  private static int startActivityByClass(Context paramContext, Class<?> paramClass, Uri paramUri)
  {
    Intent localIntent = new Intent();
    localIntent.setClass(paramContext, paramClass);
    launchIntent(paramContext, localIntent, paramUri);
    return -1;
  }
  
  // Copies the bundle's entries into the intent as extras before launching; openUserCenter uses it
  // to pass fromType to ChargeActivity.
  private static int startActivityWithBundle(Context paramContext, Class<?> paramClass, Bundle paramBundle, Uri paramUri)
  {
    Intent localIntent = new Intent();
    localIntent.setClass(paramContext, paramClass);
    localIntent.putExtras(paramBundle);
    launchIntent(paramContext, localIntent, paramUri);
    return -1;
  }
  
  // Handles Book/<target>/<bookId>, and exactly two path segments are required or nothing
  // launches. LastPage and Buy send the id as QDBookId. The four interaction targets send it as
  // qdbookid plus a requestPage code: Comments pj, MonthTicket yp, RecommendTicket tj, Reward ds.
  // For example, Book/Reward/42 opens InteractionActivity with qdbookid 42 and requestPage ds.
  private static int openBook(Context paramContext, Uri paramUri)
  {
    if (paramUri.getPathSegments().size() != 2) {
      return -1;
    }
    Object target = paramUri.getPathSegments().get(0);
    // Parsed before the target is checked, so a non-numeric id throws even for an unknown target;
    // the router catches it.
    int bookId = Integer.parseInt(paramUri.getPathSegments().get(1));
    Intent localIntent = new Intent();
    if ("LastPage".equals(target))
    {
      localIntent.setClass(paramContext, BookLastPageActivity.class);
      localIntent.putExtra("QDBookId", bookId);
    }
    else if ("Buy".equals(target))
    {
      localIntent.setClass(paramContext, BuyActivity.class);
      localIntent.putExtra("QDBookId", bookId);
      // The Chaptered and Type query values are passed as strings under ChapterId and type; a
      // missing one is stored as null.
      localIntent.putExtra("ChapterId", paramUri.getQueryParameter("Chaptered"));
      localIntent.putExtra("type", paramUri.getQueryParameter("Type"));
    }
    else if ("Comments".equals(target))
    {
      localIntent.setClass(paramContext, InteractionActivity.class);
      localIntent.putExtra("qdbookid", bookId);
      localIntent.putExtra("requestPage", "pj");
    }
    else if ("MonthTicket".equals(target))
    {
      localIntent.setClass(paramContext, InteractionActivity.class);
      localIntent.putExtra("qdbookid", bookId);
      localIntent.putExtra("requestPage", "yp");
    }
    else if ("RecommendTicket".equals(target))
    {
      localIntent.setClass(paramContext, InteractionActivity.class);
      localIntent.putExtra("qdbookid", bookId);
      localIntent.putExtra("requestPage", "tj");
    }
    else
    {
      // Any unlisted target returns before launchIntent, so the half-built intent is never
      // started.
      if (!"Reward".equals(target)) {
        return -1;
      }
      localIntent.setClass(paramContext, InteractionActivity.class);
      localIntent.putExtra("qdbookid", bookId);
      localIntent.putExtra("requestPage", "ds");
    }
    launchIntent(paramContext, localIntent, paramUri);
    return -1;
  }
  
  // Handles android-app URIs with the path book/<bookId>[/<chapterId>]. Fewer than two segments,
  // or a first segment other than book, launches nothing. With exactly three segments the chapter
  // is added, e.g. book/123/456 gives QDBookId 123 and ChapterId 456, while four or more open the
  // book with no chapter.
  private static int openBookFromAndroidApp(Context paramContext, Uri paramUri)
  {
    Intent localIntent = new Intent();
    List pathSegments = paramUri.getPathSegments();
    if ((pathSegments.size() <= 0) || (!"book".equals(pathSegments.get(0)))) {
      return -1;
    }
    localIntent.setClass(paramContext, QDReaderActivity.class);
    if (pathSegments.size() < 2) {
      return -1;
    }
    localIntent.putExtra("QDBookId", Integer.parseInt(paramUri.getPathSegments().get(1)));
    if (pathSegments.size() == 3) {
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
    Iterator keyIterator = queryParameterNames(paramUri).iterator();
    while (keyIterator.hasNext())
    {
      String key = (String)keyIterator.next();
      String[] keyParts = key.split("\\.");
      if (keyParts.length <= 1) {
        localIntent.putExtra(key, paramUri.getQueryParameter(key));
      } else if ("I".equalsIgnoreCase(keyParts[0])) {
        localIntent.putExtra(keyParts[1], Integer.valueOf(paramUri.getQueryParameter(key)));
      } else if ("L".equalsIgnoreCase(keyParts[0])) {
        localIntent.putExtra(keyParts[1], Long.valueOf(paramUri.getQueryParameter(key)));
      } else if ("B".equalsIgnoreCase(keyParts[0])) {
        localIntent.putExtra(keyParts[1], Boolean.parseBoolean(paramUri.getQueryParameter(key)));
      } else {
        localIntent.putExtra(keyParts[1], paramUri.getQueryParameter(key));
      }
    }
    launchIntent(paramContext, localIntent, paramUri);
    return -1;
  }
  
  // Both values must be non-empty or nothing launches. With no URI passed, launchIntent never
  // starts it for a result.
  public static int openBookListUrl(Context paramContext, String listGroupName, String url)
  {
    if ((TextUtils.isEmpty(listGroupName)) || (TextUtils.isEmpty(url))) {
      return -1;
    }
    Intent localIntent = new Intent();
    localIntent.setClass(paramContext, BookListActivity.class);
    localIntent.putExtra("GroupName", listGroupName);
    localIntent.putExtra("Url", url);
    launchIntent(paramContext, localIntent, null);
    return -1;
  }
  
  // Opens BookStoreSmartActivity for a store page URL and a stat page name, both required
  // non-empty. SiteType is always true, and GroupName comes from the shared groupName field, so
  // the group depends on the most recent routeWithGroup call.
  public static int openBookStoreSmart(Context paramContext, String url, String page)
  {
    if ((TextUtils.isEmpty(url)) || (TextUtils.isEmpty(page))) {
      return -1;
    }
    Intent localIntent = new Intent();
    localIntent.setClass(paramContext, BookStoreSmartActivity.class);
    localIntent.putExtra("Url", url);
    localIntent.putExtra("SiteType", true);
    localIntent.putExtra("page", page);
    localIntent.putExtra("GroupName", groupName);
    launchIntent(paramContext, localIntent, null);
    return -1;
  }
  
  // Opens a qdreader URI whose host looks like a domain in the in-app browser, and a host without
  // a dot launches nothing. The QDKEY parameter is removed from the text first. Then the qdreader
  // scheme, in either of its two spellings, is rewritten to http.
  private static int openBrowser(Context paramContext, Uri paramUri)
  {
    if (!paramUri.getHost().contains(".")) {
      return -1;
    }
    String url = paramUri.toString();
    String strippedUrl = url;
    // Strip the client key parameter before opening the page
    if (paramUri.toString().contains("QDKEY=YOUR_QD_KEY"))
    {
      // With other parameters present, the removal depends on position. A trailing &QDKEY pair is
      // cut together with its ampersand. A leading ?QDKEY pair followed by others drops the pair
      // and the ampersand after it, so the next parameter follows the question mark directly.
      if (paramUri.toString().contains("&"))
      {
        if (paramUri.toString().endsWith("?QDKEY=YOUR_QD_KEY")) {
          strippedUrl = paramUri.toString().replace("?QDKEY=YOUR_QD_KEY", "");
        } else if (paramUri.toString().endsWith("&QDKEY=YOUR_QD_KEY")) {
          strippedUrl = paramUri.toString().replace("&QDKEY=YOUR_QD_KEY", "");
        } else if (paramUri.toString().contains("?QDKEY=YOUR_QD_KEY")) {
          strippedUrl = paramUri.toString().replace("QDKEY=YOUR_QD_KEY&", "");
        } else if (paramUri.toString().contains("QDKEY=YOUR_QD_KEY&")) {
          strippedUrl = paramUri.toString().replace("QDKEY=YOUR_QD_KEY&", "");
        }
      }
      else
      {
        // With no ampersand, QDKEY is the only parameter, so everything from the first question
        // mark on is dropped.
        strippedUrl = paramUri.toString().split("\\?")[0];
      }
    }
    url = strippedUrl.replace("QDReader://", "http://").replace("qdreader://", "http://");
    Intent localIntent = new Intent(paramContext, QDBrowserActivity.class);
    localIntent.putExtra("Url", url);
    launchIntent(paramContext, localIntent, paramUri);
    return -1;
  }
  
  // Category with no path opens the category list. Category/<id>/<name> opens the detail screen,
  // with the first segment parsed as CategoryId and the second passed as CategoryName.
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
  
  // A non-positive id or an empty name falls back to the full category list instead of a detail
  // screen, e.g. (0, "Fantasy") opens BookStoreCategoryActivity.
  public static int openCategoryDetail(Context paramContext, int categoryId, String categoryName)
  {
    Intent localIntent = new Intent();
    if ((categoryId <= 0) || (TextUtils.isEmpty(categoryName)))
    {
      localIntent.setClass(paramContext, BookStoreCategoryActivity.class);
    }
    else
    {
      localIntent.setClass(paramContext, BookStoreCategoryDetailActivity.class);
      localIntent.putExtra("CategoryName", categoryName);
      localIntent.putExtra("CategoryId", categoryId);
    }
    launchIntent(paramContext, localIntent, null);
    return -1;
  }
  
  // Starts ChargeActivity with no extras; the Recharge path uses it when fromType is absent.
  public static int openCharge(Context paramContext, Uri paramUri)
  {
    launchIntent(paramContext, new Intent(paramContext, ChargeActivity.class), paramUri);
    return -1;
  }
  
  // A null bundle launches nothing; otherwise its entries become ChargeDetailActivity extras.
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
  
  // bookID is required; when it is missing or not a number, parseInt throws and the router logs it
  // without opening the screen. hongbaoId and openHongbaoId are optional and added only when
  // present. The qd_O08 page view is reported before the start call, so it is recorded even if
  // starting then fails.
  private static int openDiscussArea(Context paramContext, Uri paramUri)
  {
    Intent localIntent = new Intent();
    localIntent.setClass(paramContext, DiscussAreaActivity.class);
    paramUri.getQueryParameter("bookID");
    localIntent.putExtra("QDBookId", Integer.parseInt(paramUri.getQueryParameter("bookID")));
    localIntent.putExtra("BookName", paramUri.getQueryParameter("bookName"));
    String idParam = paramUri.getQueryParameter("hongbaoId");
    if (idParam != null) {
      localIntent.putExtra("HongbaoId", Integer.parseInt(idParam));
    }
    idParam = paramUri.getQueryParameter("openHongbaoId");
    if (idParam != null) {
      localIntent.putExtra("OpenHongbaoId", Integer.parseInt(idParam));
    }
    StatReporter.reportPage("qd_O08", false);
    launchIntent(paramContext, localIntent, paramUri);
    return -1;
  }
  
  // Id-based twin of openDiscussArea for callers outside the router. A non-positive id or an empty
  // name launches nothing. The two red-packet ids are added only when positive, so 0 means none.
  public static int openDiscussAreaById(Context paramContext, int bookId, String bookName, int hongbaoId, int openHongbaoId)
  {
    if ((bookId <= 0) || (TextUtils.isEmpty(bookName))) {
      return -1;
    }
    Intent localIntent = new Intent();
    localIntent.setClass(paramContext, DiscussAreaActivity.class);
    localIntent.putExtra("QDBookId", bookId);
    localIntent.putExtra("BookName", bookName);
    if (hongbaoId > 0) {
      localIntent.putExtra("HongbaoId", hongbaoId);
    }
    if (openHongbaoId > 0) {
      localIntent.putExtra("OpenHongbaoId", openHongbaoId);
    }
    StatReporter.reportPage("qd_O08", false);
    launchIntent(paramContext, localIntent, null);
    return -1;
  }
  
  // With a URI, the activityId query value is required and parsed as a long into ActivityId; a
  // null URI leaves it out. A crash report (isCrash true) starts the screen for result code 1017
  // through launchIntentForResult. The router always passes false and uses the normal launch.
  public static int openFeedBugActivity(Context paramContext, Uri paramUri, boolean isCrash)
  {
    Intent localIntent = new Intent();
    if (paramUri != null) {
      localIntent.putExtra("ActivityId", Long.parseLong(paramUri.getQueryParameter("activityId")));
    }
    localIntent.setClass(paramContext, QDUserFeedBugActivity.class);
    localIntent.putExtra("isCrash", isCrash);
    if (isCrash) {
      launchIntentForResult(paramContext, localIntent, 1017);
    } else {
      launchIntent(paramContext, localIntent, paramUri);
    }
    return -1;
  }
  
  // Opens the red-packet type chooser, requiring a positive book id and a non-empty name. The
  // extras use lower-case bookId and bookName, as openRedPacket does.
  public static int openHongbaoChoose(Context paramContext, int bookId, String bookName)
  {
    if ((bookId <= 0) || (TextUtils.isEmpty(bookName))) {
      return -1;
    }
    Intent localIntent = new Intent();
    localIntent.setClass(paramContext, ChooseHongbaoTypeActivity.class);
    localIntent.putExtra("bookId", bookId);
    localIntent.putExtra("bookName", bookName);
    launchIntent(paramContext, localIntent, null);
    return -1;
  }
  
  // Opens MainGroupActivity on a tab index: 0 for Bookshelf and AddBookshelfGOShelf, 1 for
  // Bookstore, 2 for Find, and 3 for an empty UserCenter path. Unlike openMainTab, no range check
  // is done here.
  private static int openMainScreen(Context paramContext, int screenIndex, Uri paramUri)
  {
    Intent localIntent = new Intent();
    localIntent.setClass(paramContext, MainGroupActivity.class);
    localIntent.putExtra("MainScreen", screenIndex);
    launchIntent(paramContext, localIntent, paramUri);
    return -1;
  }
  
  // Public tab switch for callers outside the router; indexes outside 0 to 4 launch nothing.
  public static int openMainTab(Context paramContext, int screenIndex)
  {
    if ((screenIndex < 0) || (screenIndex > 4)) {
      return -1;
    }
    Intent localIntent = new Intent();
    localIntent.setClass(paramContext, MainGroupActivity.class);
    localIntent.putExtra("MainScreen", screenIndex);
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
  
  // TopList/<id> passes the parsed id as the id extra. With no segment, or more than one, the
  // ranking screen opens without it.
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
  
  // Negative ids are left out, so -1 opens the ranking screen without an id; 0 is passed like any
  // other non-negative id.
  public static int openRankingById(Context paramContext, int rankingId)
  {
    Intent localIntent = new Intent();
    if (rankingId >= 0) {
      localIntent.putExtra("id", rankingId);
    }
    localIntent.setClass(paramContext, RankingActivity.class);
    launchIntent(paramContext, localIntent, null);
    return -1;
  }
  
  // Only Activity contexts are handled; others return -1 without reading the URI. The first path
  // segment chooses the screen, and an empty path throws, which the router catches. Detail and
  // Comments need a listId query value, parsed with Integer.valueOf, and do nothing when it is
  // empty. Recom, Square and Mine open the square with BookType 1, 0 and 2. Comments and the
  // square use plain startActivity, so requestCode has no effect for them.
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
  
  // Starts the book-list square with the given BookType extra using startActivity directly, not
  // launchIntent, so no Service flag or requestCode applies.
  private static void openRecomBookSquare(Context paramContext, int bookType)
  {
    Intent localIntent = new Intent();
    localIntent.putExtra("BookType", bookType);
    localIntent.setClass(paramContext, QDRecomBookSquareActivity.class);
    paramContext.startActivity(localIntent);
  }
  
  // Reads RedPacket/<action>?bookID=…&bookName=…; only the Send action sets
  // ChooseHongbaoTypeActivity as the target. bookID is required and parsed as an int, and an empty
  // path throws before that.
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
  
  // OpenBook/<bookId>[/<chapterId>] opens the reader. The chapter is added only with exactly two
  // segments, and an empty path throws, which the router catches.
  private static int openReader(Context paramContext, Uri paramUri)
  {
    Intent localIntent = new Intent();
    List pathSegments = paramUri.getPathSegments();
    localIntent.setClass(paramContext, QDReaderActivity.class);
    localIntent.putExtra("QDBookId", Integer.parseInt(paramUri.getPathSegments().get(0)));
    if (pathSegments.size() == 2) {
      localIntent.putExtra("ChapterId", Integer.parseInt(paramUri.getPathSegments().get(1)));
    }
    launchIntent(paramContext, localIntent, paramUri);
    return -1;
  }
  
  // A positive chapter adds ChapterId and sets FromSource to bookinfo; 0 or less opens the book
  // without either extra.
  public static int openReaderChapter(Context paramContext, int bookId, int chapterId)
  {
    Intent localIntent = new Intent();
    localIntent.setClass(paramContext, QDReaderActivity.class);
    localIntent.putExtra("QDBookId", bookId);
    if (chapterId > 0)
    {
      localIntent.putExtra("ChapterId", chapterId);
      localIntent.putExtra("FromSource", "bookinfo");
    }
    launchIntent(paramContext, localIntent, null);
    return -1;
  }
  
  // Starts MoreActivity; the Setting path under UserCenter uses it.
  public static int openSettings(Context paramContext, Uri paramUri)
  {
    launchIntent(paramContext, new Intent(paramContext, MoreActivity.class), paramUri);
    return -1;
  }
  
  // ShowBook/<bookId> wraps the parsed id in a BookRecommendation passed as the ShowBookDetailItem
  // extra, the same shape openShowBookById builds from an int.
  private static int openShowBook(Context paramContext, Uri paramUri)
  {
    Intent localIntent = new Intent();
    localIntent.setClass(paramContext, ShowBookActivity.class);
    localIntent.putExtra("ShowBookDetailItem", new BookRecommendation(Integer.parseInt(paramUri.getPathSegments().get(0))));
    launchIntent(paramContext, localIntent, paramUri);
    return -1;
  }
  
  public static int openShowBookById(Context paramContext, int bookId)
  {
    Intent localIntent = new Intent();
    localIntent.setClass(paramContext, ShowBookActivity.class);
    localIntent.putExtra("ShowBookDetailItem", new BookRecommendation(bookId));
    launchIntent(paramContext, localIntent, null);
    return -1;
  }
  
  // Uses the same typed-key copy as openBookList, but page is preset to Subject first. A query key
  // named page is copied after that and so replaces the value, because putExtra overwrites an
  // existing key.
  private static int openSubject(Context paramContext, Uri paramUri)
  {
    Intent localIntent = new Intent();
    localIntent.setClass(paramContext, SubjectActivity.class);
    localIntent.putExtra("page", "Subject");
    Iterator keyIterator = queryParameterNames(paramUri).iterator();
    while (keyIterator.hasNext())
    {
      String key = (String)keyIterator.next();
      String[] keyParts = key.split("\\.");
      if (keyParts.length <= 1) {
        localIntent.putExtra(key, paramUri.getQueryParameter(key));
      } else if ("I".equalsIgnoreCase(keyParts[0])) {
        localIntent.putExtra(keyParts[1], Integer.valueOf(paramUri.getQueryParameter(key)));
      } else if ("L".equalsIgnoreCase(keyParts[0])) {
        localIntent.putExtra(keyParts[1], Long.valueOf(paramUri.getQueryParameter(key)));
      } else if ("B".equalsIgnoreCase(keyParts[0])) {
        localIntent.putExtra(keyParts[1], Boolean.parseBoolean(paramUri.getQueryParameter(key)));
      } else {
        localIntent.putExtra(keyParts[1], paramUri.getQueryParameter(key));
      }
    }
    launchIntent(paramContext, localIntent, paramUri);
    return -1;
  }
  
  // Both the group name and the URL must be non-empty or nothing launches.
  public static int openSubjectUrl(Context paramContext, String subjectGroupName, String url)
  {
    if ((TextUtils.isEmpty(subjectGroupName)) || (TextUtils.isEmpty(url))) {
      return -1;
    }
    Intent localIntent = new Intent();
    localIntent.setClass(paramContext, SubjectActivity.class);
    localIntent.putExtra("page", "Subject");
    localIntent.putExtra("GroupName", subjectGroupName);
    localIntent.putExtra("Url", url);
    launchIntent(paramContext, localIntent, null);
    return -1;
  }
  
  // UserCenter with no path opens main tab 3. Otherwise the first segment chooses between
  // Recharge, Setting, Sign, Task and Getqdmoney, and an unknown segment does nothing. The result
  // is -1 on every path.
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
          // With only Recharge in the path, fromType decides. If it is absent, ChargeActivity
          // opens; if it is "1", ChargeActivity opens with fromType 1 in its extras. Any other
          // value opens nothing.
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
          // Recharge/Detail maps query names to bundle keys: name to name, Channel to key,
          // TotalFee to money and Urls to url. Missing values are stored as null.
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
    launchIntent(paramContext, new Intent(paramContext, UserTaskActivity.class), paramUri);
    return -1;
  }
  
  public static int openWallOffer(Context paramContext, Uri paramUri)
  {
    launchIntent(paramContext, new Intent(paramContext, WallOfferGameMainActivity.class), paramUri);
    return -1;
  }
  
  // Decoded query parameter names in order of appearance
  private static Set<String> queryParameterNames(Uri paramUri)
  {
    // Opaque URIs carry no parsable query, so they are rejected before the query is read.
    if (paramUri.isOpaque()) {
      throw new UnsupportedOperationException("This isn't a hierarchical URI.");
    }
    String query = paramUri.getEncodedQuery();
    if (query == null) {
      // A URI with no query yields an empty set, so callers copy no extras.
      return Collections.emptySet();
    }
    LinkedHashSet<String> names = new LinkedHashSet<String>();
    // Splits the raw query on & and takes each name up to its first =, or the whole pair when it
    // has none. For a=1&b&c=3, the first pair ends at 3 with = at 1, giving a. The second ends at
    // 5 while the next = is at 8, past its end, so the name is b. The last ends at the query
    // length 9, giving c. Names are decoded only after splitting, so an encoded & or = inside a
    // name does not split it, and a repeated name is kept once.
    int pairStart = 0;
    do
    {
      int pairEnd = query.indexOf('&', pairStart);
      if (pairEnd == -1) {
        pairEnd = query.length();
      }
      int nameEnd = query.indexOf('=', pairStart);
      if ((nameEnd > pairEnd) || (nameEnd == -1)) {
        nameEnd = pairEnd;
      }
      names.add(Uri.decode(query.substring(pairStart, nameEnd)));
      pairStart = pairEnd + 1;
    } while (pairStart < query.length());
    // Returned read-only, with iteration in order of first appearance.
    return Collections.unmodifiableSet(names);
  }
  
  // Mcms/<type>/... needs at least two segments and launches nothing. DaShang returns 11 and
  // YuePiao returns 12 for handleUpdateConfig's caller to act on; anything else returns -1.
  private static int resolveRewardType(Context paramContext, Uri paramUri)
  {
    if (paramUri.getPathSegments().size() >= 2)
    {
      String rewardType = paramUri.getPathSegments().get(0);
      if ("DaShang".equals(rewardType)) {
        return 11;
      }
      if ("YuePiao".equals(rewardType)) {
        return 12;
      }
    }
    return -1;
  }
  
  // Only a ClientNofity path starting with BeginnersGuideLogin200 sends the
  // ACTION_NEW_TASK_LOGIN_SUCCESS broadcast; other paths return without effect.
  private static int sendLoginSuccessBroadcast(Context paramContext, Uri paramUri)
  {
    if ((paramUri.getPathSegments().size() == 0) || (!"BeginnersGuideLogin200".equals(paramUri.getPathSegments().get(0)))) {
      return -1;
    }
    paramContext.sendBroadcast(new Intent("ACTION_NEW_TASK_LOGIN_SUCCESS"));
    return -1;
  }
  
  // Needs an Activity context. Book, Note, Vote, Donate and Other each hand their query values to
  // ShareHelper, and other contexts or types do nothing. bookID, and the ticket, count and
  // shareType values where used, are parsed as ints, so a missing one throws and the router logs
  // it.
  private static int share(Context paramContext, Uri paramUri)
  {
    if ((paramContext instanceof Activity))
    {
      String shareType = paramUri.getPathSegments().get(0);
      if ("Book".equals(shareType))
      {
        ShareHelper.shareBook((Activity)paramContext, Integer.parseInt(paramUri.getQueryParameter("bookID")), paramUri.getQueryParameter("shareOption"));
      }
      else if ("Note".equals(shareType))
      {
        ShareHelper.shareBookWithDescAndOption((Activity)paramContext, Integer.parseInt(paramUri.getQueryParameter("bookID")), paramUri.getQueryParameter("bookName"), paramUri.getQueryParameter("content"), paramUri.getQueryParameter("note"), paramUri.getQueryParameter("shareOption"));
      }
      else if ("Vote".equals(shareType))
      {
        ShareHelper.shareRecommendation((Activity)paramContext, Integer.parseInt(paramUri.getQueryParameter("bookID")), paramUri.getQueryParameter("bookName"), Integer.parseInt(paramUri.getQueryParameter("ticketType")), Integer.parseInt(paramUri.getQueryParameter("ticketCount")), paramUri.getQueryParameter("shareOption"));
      }
      else if ("Donate".equals(shareType))
      {
        // Donate reuses the recommendation share with the ticket type fixed at 2 and the count
        // query value as the ticket count.
        ShareHelper.shareRecommendation((Activity)paramContext, Integer.parseInt(paramUri.getQueryParameter("bookID")), paramUri.getQueryParameter("bookName"), 2, Integer.parseInt(paramUri.getQueryParameter("count")), paramUri.getQueryParameter("shareOption"));
      }
      else if ("Other".equals(shareType))
      {
        ShareHelper.shareContentWithOption((Activity)paramContext, paramUri.getQueryParameter("title"), paramUri.getQueryParameter("desc"), paramUri.getQueryParameter("url"), paramUri.getQueryParameter("imageUrl"), Integer.parseInt(paramUri.getQueryParameter("shareType")), paramUri.getQueryParameter("shareOption"));
      }
    }
    return -1;
  }
  
  // Posts the toast to the main looper so it shows even when routing runs on a background thread.
  // Returns 14 whether or not text was present.
  private static int showToast(Context paramContext, Uri paramUri)
  {
    String text = paramUri.getQueryParameter("text");
    if (!TextUtils.isEmpty(text)) {
      new Handler(Looper.getMainLooper()).post(new ToastRunnable(paramContext, text));
    }
    return 14;
  }
  
  // Called for the Filter host; opens the search screen with ClickFrom set to BookStoreFilter.
  public static int handleUpdateSetting(Context paramContext, Uri paramUri)
  {
    Intent localIntent = new Intent();
    localIntent.setClass(paramContext, QDSearchActivity.class);
    localIntent.putExtra("ClickFrom", "BookStoreFilter");
    launchIntent(paramContext, localIntent, paramUri);
    return -1;
  }
  
  // Starts the activity class named by the host, e.g. a host equal to a full activity class name
  // in the app's package, with I.id=7, opens that class with int extra id 7. Query values are
  // copied with the same typed-key rules as openBookList. setClassName uses the context's package,
  // so a class not declared there fails to start and the router logs the exception.
  private static int openComponentActivity(Context paramContext, Uri paramUri)
  {
    Intent localIntent = new Intent();
    // The host is the activity class name
    localIntent.setClassName(paramContext, paramUri.getHost());
    Iterator keyIterator = queryParameterNames(paramUri).iterator();
    while (keyIterator.hasNext())
    {
      String key = (String)keyIterator.next();
      String[] keyParts = key.split("\\.");
      if (keyParts.length <= 1) {
        localIntent.putExtra(key, paramUri.getQueryParameter(key));
      } else if ("I".equalsIgnoreCase(keyParts[0])) {
        localIntent.putExtra(keyParts[1], Integer.valueOf(paramUri.getQueryParameter(key)));
      } else if ("L".equalsIgnoreCase(keyParts[0])) {
        localIntent.putExtra(keyParts[1], Long.valueOf(paramUri.getQueryParameter(key)));
      } else if ("B".equalsIgnoreCase(keyParts[0])) {
        localIntent.putExtra(keyParts[1], Boolean.parseBoolean(paramUri.getQueryParameter(key)));
      } else {
        localIntent.putExtra(keyParts[1], paramUri.getQueryParameter(key));
      }
    }
    launchIntent(paramContext, localIntent, paramUri);
    return -1;
  }
  
  // AddBookshelfGOShelf/<bookId>?BookName=…&Author=… hands the id, name and author to addBook,
  // then opens main tab 0. The id is parsed first, so a missing or non-numeric segment throws
  // before anything is added or opened.
  private static int addToBookshelf(Context paramContext, Uri paramUri)
  {
    int bookId = Integer.parseInt(paramUri.getPathSegments().get(0));
    String bookName = paramUri.getQueryParameter("BookName");
    addBook(paramContext, bookId, bookName, paramUri.getQueryParameter("Author"));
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
    // The check is by id only, so an entry with the same id but a different name or author still
    // returns false.
    if (ShelfBookManager.getInstance().isOnShelf(qdBookId)) {
      return false;
    }
    ShelfBook item = new ShelfBook();
    item.qdBookId = qdBookId;
    item.bookName = bookName;
    item.author = author;
    return ShelfBookManager.getInstance().addBook(item, false);
  }

  // Routes like openUri, but first stores group in the shared groupName field. openBookStoreSmart
  // later puts that value in its GroupName extra for the Free and Boutiques hosts. The value stays
  // set after this call returns.
  public static int routeWithGroup(Context paramContext, Uri paramUri, String group)
  {
    groupName = group;
    return handleUpdateConfig(paramContext, paramUri);
  }
}

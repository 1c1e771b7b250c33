package com.jaltelio.QDReader;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.IBinder;
import android.view.ViewGroup;

import org.robolectric.RuntimeEnvironment;

import com.jaltelio.QDReader.components.book.ShelfBookManager;
import com.jaltelio.QDReader.components.entity.BookRecommendation;
import com.jaltelio.QDReader.components.entity.ChatSession;
import com.jaltelio.QDReader.components.entity.ForumPost;
import com.jaltelio.QDReader.components.entity.ShareItem;
import com.jaltelio.QDReader.service.MsgService;
import com.jaltelio.QDReader.service.WallOfferGameDownLoadService;
import com.tencent.assistant.supersdk.SDKInterfaceInner;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts every activity the manifest declares, from an Intent carrying the extras its callers put
 * in, through create, start and resume. Each must come up without throwing and either show a
 * content view or hand over to the screen it forwards to.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivitiesStartTest {

    private static final String PKG = "com.jaltelio.QDReader.";

    /** Declared screens that set no layout of their own: the base class and the trampolines. */
    private static final List<String> NO_LAYOUT = Arrays.asList(PKG + "BaseActivity", PKG + "IntroActivity",
        PKG + "TencentPayActivity", PKG + "ShareWeiboActivity");

    /** The app frame a failure came from, so the report points at the line. */
    private static String where(Throwable t) {
        while (t.getCause() != null) {
            t = t.getCause();
        }
        for (StackTraceElement e : t.getStackTrace()) {
            if ((e.getClassName().startsWith("com.jaltelio") || e.getClassName().startsWith("com.tencent"))
                && !e.getClassName().equals(ActivitiesStartTest.class.getName())) {
                return " at " + e;
            }
        }
        return "";
    }

    /** The extras each caller passes, keyed by activity class name. */
    private static Map<String, Intent> callerIntents(Context context) {
        Map<String, Intent> m = new HashMap<String, Intent>();
        m.put(PKG + "AuthorWritedBooksActivity", new Intent().putExtra("AuthorId", "1").putExtra("AuthorName", "author"));
        m.put(PKG + "BookHonorListActivity", new Intent().putExtra("QDBookId", 1));
        m.put(PKG + "BookLastPageActivity", new Intent().putExtra("QDBookId", 1).putExtra("QDBookName", "book").putExtra("BookType", "qd"));
        m.put(PKG + "BookLastPageBookShortageActivity", new Intent().putExtra("QDBookId", 1).putExtra("BookType", "qd"));
        m.put(PKG + "BookListActivity", new Intent().putExtra("GroupName", "group").putExtra("Url", "http://127.0.0.1:1/list"));
        m.put(PKG + "BookShelfActivity", new Intent().putExtra("CategoryId", 0).putExtra("IsEdit", true));
        m.put(PKG + "BookShelfGroupActivity", new Intent().putExtra("CategoryId", 1).putExtra("CategoryName", "group"));
        m.put(PKG + "BookStoreCategoryDetailActivity", new Intent().putExtra("CategoryId", 1).putExtra("CategoryName", "category"));
        m.put(PKG + "BookStoreSmartActivity", new Intent().putExtra("GroupName", "group").putExtra("Url", "http://127.0.0.1:1/store?sId=0")
            .putExtra("SiteType", true).putExtra("page", "qd_P_todayfree"));
        m.put(PKG + "BrowserActivity", new Intent().putExtra("Url", "http://127.0.0.1:1/page"));
        m.put(PKG + "BuyActivity", new Intent().putExtra("QDBookId", 1).putExtra("ChapterId", 1L).putExtra("type", 0));
        m.put(PKG + "ChargeDetailActivity", new Intent().putExtra("key", context.getString(R.string.alipay_key)).putExtra("name", "alipay")
            .putExtra("money", "10").putExtra("url", ""));
        m.put(PKG + "ChooseHongbaoTypeActivity", new Intent().putExtra("bookId", 1).putExtra("bookName", "book"));
        m.put(PKG + "CreateRecomBookListActivity", new Intent().putExtra("recomBookListType", 0));
        m.put(PKG + "DiscussAreaActivity", new Intent().putExtra("QDBookId", 1).putExtra("BookName", "book"));
        m.put(PKG + "DiscussAreaManageActivity", new Intent().putExtra("BookId", 1).putExtra("MaxAdminNum", 5).putExtra("UserType", 2));
        m.put(PKG + "ImageScanActivity", new Intent().putExtra("PageIndex", 0).putExtra("Type", 0));
        m.put(PKG + "InteractionActivity", new Intent().putExtra("qdbookid", 1).putExtra("bookName", "book").putExtra("requestPage", "pj"));
        m.put(PKG + "InteractionBookActivity", new Intent().putExtra("bookid", 1).putExtra("bookName", "book").putExtra("type", 0));
        m.put(PKG + "InteractionCommentDetailActivity", new Intent().putExtra("bookId", 1).putExtra("commentItem", new ForumPost()));
        m.put(PKG + "InteractionEditActivity", new Intent().putExtra("bookId", 1).putExtra("chapterId", 1));
        ChatSession sender = new ChatSession();
        sender.senderId = 2L;
        sender.name = "sender";
        m.put(PKG + "MsgActivity", new Intent().putExtra("sender", sender));
        m.put(PKG + "QDDirectoryActivity", new Intent().putExtra("QDBookId", 1));
        ArrayList<String> directory = new ArrayList<String>();
        directory.add("chapter 1");
        m.put(PKG + "QDLocalDirectoryActivity", new Intent().putExtra("BookId", 1).putStringArrayListExtra("DirectoryList", directory));
        m.put(PKG + "QDReaderActivity", new Intent().putExtra("QDBookId", 1));
        m.put(PKG + "QDReaderNoteActivity", new Intent().putExtra("qdbookId", 1).putExtra("chapterId", 1).putExtra("selectStr", "text"));
        m.put(PKG + "QDRecomBookSquareActivity", new Intent().putExtra("BookType", 0));
        m.put(PKG + "QDRecomBooksCommentsActivity", new Intent().putExtra("BookListId", 1).putExtra("CommentCount", 0));
        m.put(PKG + "RankingActivity", new Intent().putExtra("id", 1));
        m.put(PKG + "RecomBookListDetailActivity", new Intent().putExtra("RecomBookListId", 1));
        m.put(PKG + "SendHongBaoActivity", new Intent().putExtra("bookId", 1).putExtra("bookName", "book").putExtra("type", 0));
        ShareItem shareItem = new ShareItem();
        shareItem.BookId = 1;
        m.put(PKG + "ShareActivity", new Intent().putExtra("ShareItem", shareItem));
        m.put(PKG + "ShareWeiboActivity", new Intent().putExtra("ShareItem", shareItem));
        m.put(PKG + "ShowBookActivity", new Intent().putExtra("ShowBookDetailItem", new BookRecommendation(1)));
        m.put(PKG + "SubjectActivity", new Intent().putExtra("GroupName", "group").putExtra("Url", "http://127.0.0.1:1/subject").putExtra("page", "Subject"));
        m.put(PKG + "SubmitFeedBackForumActivity", new Intent().putExtra("rid", 1));
        m.put(PKG + "TencentPayActivity", new Intent().setData(Uri.parse("qdreader://tenpay?" + Uri.encode("{\"resultCode\":-1}"))));
        m.put(PKG + "WallOfferGameDetailActivity", new Intent().putExtra("id", 1));
        m.put(PKG + "webview.QDBrowserActivity", new Intent().putExtra("Url", "http://127.0.0.1:1/page"));
        m.put("com.tencent.assistant.oem.superapp.activity.HomeActivity",
            new Intent().putExtra("url", "http://pages.example/open/yyb/superapp_member/index.html"));
        m.put(PKG + "GameBrowserActivity", new Intent().putExtra("Url", "http://127.0.0.1:1/game"));
        return m;
    }

    @Test
    public void everyManifestActivityStartsAndShowsItsLayout() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
        Map<String, Intent> intents = callerIntents(context);
        // What the callers have in place before they start these screens: the reader opens a book
        // on the shelf, the message screens bind the app's own services, the app-store page runs
        // once its SDK holds the context, and the scanner's beep has a sound to play.
        JSONObject book = new JSONObject().put("BookId", 1).put("BookName", "book").put("Author", "author");
        ShelfBookManager.getInstance().addBookFromJson(book, true);
        for (Class<? extends Service> service : Arrays.asList(MsgService.class, WallOfferGameDownLoadService.class)) {
            Intent bind = new Intent(context, service);
            IBinder binder = Robolectric.setupService(service).onBind(bind);
            shadowOf((Application) context).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(context, service), binder);
        }
        SDKInterfaceInner.getInstance().setContext(context);
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
        List<String> failures = new ArrayList<String>();
        int started = 0;
        for (ActivityInfo activityInfo : info.activities) {
            Intent intent = intents.containsKey(activityInfo.name) ? intents.get(activityInfo.name) : new Intent();
            intent.setClassName(context, activityInfo.name);
            try {
                Class<? extends Activity> cls = Class.forName(activityInfo.name).asSubclass(Activity.class);
                ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
                Activity activity = controller.setup().get();
                ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
                boolean shown = content != null && content.getChildCount() > 0;
                boolean forwarded = shadowOf(activity).getNextStartedActivity() != null;
                if (!shown && !forwarded && !NO_LAYOUT.contains(activityInfo.name)) {
                    failures.add(activityInfo.name + ": no content view");
                }
                controller.pause().stop().destroy();
                started++;
            } catch (Throwable t) {
                failures.add(activityInfo.name + ": " + t + where(t));
            }
        }
        assertTrue(String.join("\n", failures), failures.isEmpty());
        assertTrue("the manifest declares no activities", started > 0);
    }
}

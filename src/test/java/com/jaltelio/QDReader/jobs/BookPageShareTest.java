package com.jaltelio.QDReader.jobs;

import static com.jaltelio.QDReader.jobs.BookPageJobs.texts;
import static com.jaltelio.QDReader.jobs.BookPageJobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.ShareActivity;
import com.jaltelio.QDReader.ShowBookActivity;
import com.jaltelio.QDReader.components.entity.ShareItem;
import com.jaltelio.QDReader.components.user.QDLoginManager;
import com.jaltelio.QDReader.components.user.QDLoginManagerTest;
import com.jaltelio.QDReader.components.user.QDUserManager;
import com.jaltelio.QDReader.stubserver.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Sharing a book: copying its link, a target whose app this device doesn't have, and the targets that reach their plugins. */
@RunWith(RobolectricTestRunner.class)
public class BookPageShareTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = BookPageJobs.server();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void copyPutsTheLinkOnTheClipboard() throws Exception {
        ShareItem item = new ShareItem();
        item.Title = "The Lantern Keeper";
        item.Description = "A harbour town";
        item.Url = BookPageJobs.base(server) + "book/1001";
        item.ShareType = 1;
        item.ShareTarget = 7;
        Activity share = Robolectric.buildActivity(ShareActivity.class, new Intent().putExtra("ShareItem", item)).setup().get();

        ClipboardManager clipboard = (ClipboardManager) share.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("The Lantern Keeper  A harbour town  " + item.Url, clipboard.getText().toString());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains(share.getString(R.string.copy_finish)));
    }

    /** Alipay, a plugin the cloud config doesn't offer: the share screen closes with its message. */
    @Test
    public void aShareToAnAppWhosePluginIsNotOfferedClosesWithAMessage() throws Exception {
        AccountJobs.loadCloudConfig();
        ShareItem item = new ShareItem();
        item.Title = "The Lantern Keeper";
        item.Url = BookPageJobs.base(server) + "book/1001";
        item.ShareType = 1;
        item.ShareTarget = 6;
        Activity share = Robolectric.buildActivity(ShareActivity.class, new Intent().putExtra("ShareItem", item)).setup().get();
        assertTrue(share.isFinishing());
        assertEquals(share.getString(R.string.your_select_app_state_not_true), AccountJobs.toast());
    }

    /** Logged in, on the book page, the share picker opened and the target with these words tapped. */
    private static ShowBookActivity shareTo(String words) throws Exception {
        QDLoginManager.getInstance().loginByPassword(RuntimeEnvironment.getApplication(), "reader", "reader123", new QDLoginManagerTest.Result());
        waitFor(() -> QDUserManager.getInstance().isLogin());
        ShowBookActivity page = BookPageDetailTest.open(1001);
        shareTo(page, words);
        return page;
    }

    /** On the book page, the share picker opened and the target with these words tapped. */
    private static void shareTo(ShowBookActivity page, String words) throws Exception {
        page.findViewById(R.id.btn_share).performClick();
        GridView grid = (GridView) ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(2131363343);
        View target = null;
        for (int i = 0; i < grid.getAdapter().getCount() && target == null; i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            target = words.equals(((TextView) cell.findViewById(R.id.tv_caption)).getText().toString())
                    ? cell.findViewById(R.id.iv_icon) : null;
        }
        target.performClick();
    }

    /** Runs the screen that from started, on top, until it finishes. */
    private static Activity runStarted(Activity from) throws Exception {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        AccountJobs.onTop(screen.get());
        screen.setup();
        waitFor(screen.get()::isFinishing);
        return screen.get();
    }

    private static void install(String packageName) {
        PackageInfo app = new PackageInfo();
        app.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
    }

    @Test
    public void weChatIsCheckedForAndNotInstalled() throws Exception {
        ShowBookActivity page = shareTo("微信好友");
        waitFor(() -> ShadowToast.getLatestToast() != null);
        Toast toast = ShadowToast.getLatestToast();
        assertTrue(texts(toast.getView()), texts(toast.getView()).contains(page.getString(2131166267)));
    }

    /** WeChat, QQ and Weibo (its own share screen), each app on the device: each share reaches its plugin, which cancels. */
    @Test
    public void eachAppsShareReachesItsPluginWhichCancels() throws Exception {
        install("com.tencent.mm");
        install("com.tencent.mobileqq");
        install("com.sina.weibo");
        AccountJobs.loadCloudConfig();
        ShowBookActivity page = shareTo("微信好友");
        runStarted(page);
        assertEquals("分享已取消", AccountJobs.toast());

        ShadowToast.reset();
        shareTo(page, "QQ好友");
        runStarted(page);
        assertEquals("分享已取消", AccountJobs.toast());

        ShadowToast.reset();
        shareTo(page, "新浪微博");
        Activity weibo = runStarted(runStarted(page));
        assertEquals("com.jaltelio.QDReader.ShareWeiboActivity", weibo.getClass().getName());
        assertEquals("分享已取消", AccountJobs.toast());
    }
}

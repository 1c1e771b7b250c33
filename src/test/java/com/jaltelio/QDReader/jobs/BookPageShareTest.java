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

/** Sharing a book: copying its link, a target whose app this device doesn't have, and one that reaches its plugin. */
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

    /** Logged in, the book page's share picker opened and WeChat tapped. */
    private static ShowBookActivity shareToWeChat() throws Exception {
        QDLoginManager.getInstance().loginByPassword(RuntimeEnvironment.getApplication(), "reader", "reader123", new QDLoginManagerTest.Result());
        waitFor(() -> QDUserManager.getInstance().isLogin());
        ShowBookActivity page = BookPageDetailTest.open(1001);

        page.findViewById(R.id.btn_share).performClick();
        GridView grid = (GridView) ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(2131363343);
        View weChat = null;
        for (int i = 0; i < grid.getAdapter().getCount() && weChat == null; i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            weChat = page.getString(R.string.share_wx).equals(((TextView) cell.findViewById(R.id.tv_caption)).getText().toString())
                    ? cell.findViewById(R.id.iv_icon) : null;
        }
        weChat.performClick();
        return page;
    }

    @Test
    public void weChatIsCheckedForAndNotInstalled() throws Exception {
        ShowBookActivity page = shareToWeChat();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        Toast toast = ShadowToast.getLatestToast();
        assertTrue(texts(toast.getView()), texts(toast.getView()).contains(page.getString(2131166267)));
    }

    @Test
    public void aWeChatShareReachesItsPluginWhichCancels() throws Exception {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        AccountJobs.loadCloudConfig();
        ShowBookActivity page = shareToWeChat();
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        ActivityController<ShareActivity> share = Robolectric.buildActivity(ShareActivity.class, shadowOf(page).getNextStartedActivity());
        AccountJobs.onTop(share.get());
        share.setup();
        waitFor(share.get()::isFinishing);
        assertEquals(page.getString(R.string.share_canceled), AccountJobs.toast());
    }
}

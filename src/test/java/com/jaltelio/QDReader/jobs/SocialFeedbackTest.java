package com.jaltelio.QDReader.jobs;

import static com.jaltelio.QDReader.jobs.SocialJobs.texts;
import static com.jaltelio.QDReader.jobs.SocialJobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.jaltelio.QDReader.QDUserFeedBugActivity;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.SubmitFeedBackActivity;
import com.jaltelio.QDReader.SubmitFeedBackForumActivity;
import com.jaltelio.QDReader.SubmitFeedBackRecordActivity;
import com.jaltelio.QDReader.adapter.LoadMoreAdapter;
import com.jaltelio.QDReader.components.api.Urls;
import com.jaltelio.QDReader.core.network.QDHttp;
import com.jaltelio.QDReader.stubserver.StandInServer;
import com.jaltelio.QDReader.webview.QDBrowserActivity;
import com.jaltelio.QDReader.webview.engine.CustomWebView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Feedback against the server stand-in: a report with a contact and three images (each uploaded at
 * once, a fourth refused), a report without a contact refused, and feedback whose records list 20
 * a page, one of them opened and replied to.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class SocialFeedbackTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = SocialJobs.server();
        SocialJobs.logIn("reader", "reader123");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String text(Activity activity, int id) {
        return activity.getString(id);
    }

    /** Picks an image the way the system picker answers the screen's request. */
    private static void pickImage(QDUserFeedBugActivity report, int n) throws Exception {
        report.findViewById(R.id.addImageButton).performClick();
        Intent picker = shadowOf(report).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, picker.getAction());
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot" + n + ".png");
        ImageIO.write(new BufferedImage(120, 80, BufferedImage.TYPE_INT_RGB), "png", png);
        shadowOf(report).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
    }

    /** The report screen as an activity page's link opens it. */
    private static QDUserFeedBugActivity openFromPage(String link) {
        Intent page = new Intent(RuntimeEnvironment.getApplication(), QDBrowserActivity.class).putExtra("Url", Urls.getHelpCentreUrl());
        QDBrowserActivity browser = Robolectric.buildActivity(QDBrowserActivity.class, page).setup().get();
        WebView web = (WebView) ((CustomWebView) browser.findViewById(R.id.browser)).getView();
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link);
        return Robolectric.buildActivity(QDUserFeedBugActivity.class, shadowOf(browser).getNextStartedActivity()).setup().get();
    }

    /** Sent from an activity's link, the report earns the account its experience, which the screen hands back as it closes. */
    @Test
    public void aReportWithAContactAndThreeImagesIsUploadedAndSent() throws Exception {
        QDUserFeedBugActivity report = openFromPage("qdreader://FeadBackBug?activityId=7");
        for (int n = 1; n <= 3; n++) {
            pickImage(report, n);
        }
        Waits.assertSoon(() -> assertEquals("3/3", ((TextView) report.findViewById(R.id.imageCountText)).getText().toString()));
        waitFor(() -> report.getImageTags().split("\\|").length == 3);
        String uploaded = report.getImageTags();
        assertTrue(uploaded, uploaded.matches("(http://127\\.0\\.0\\.1:\\d+/ext/feedback/\\d+\\.jpg\\|?){3}"));
        // a fourth image is refused
        report.findViewById(R.id.addImageButton).performClick();
        assertNull(shadowOf(report).getNextStartedActivity());
        Waits.assertSoon(() -> assertEquals(text(report, R.string.userfeed_errortext_maxsize), SocialJobs.toast()));

        ((EditText) report.findViewById(R.id.description)).setText("The map on chapter 3 does not load.");
        ((EditText) report.findViewById(R.id.contact)).setText("reader@example.com");
        report.findViewById(R.id.submitButton).performClick();
        waitFor(report::isFinishing);
        assertTrue(report.isFinishing());
        assertEquals("提交成功，感谢反馈", SocialJobs.toast());
        assertEquals("10", shadowOf(report).getResultIntent().getStringExtra("exp"));
        JSONObject sent = new QDHttp().getSync(Urls.getSubmitFeedBackHistoryUrl("getreviewlist", "378", "1", "20")).getJson()
                .getJSONArray("result").getJSONObject(0);
        assertEquals("The map on chapter 3 does not load.", sent.getString("content"));
        assertEquals("reader@example.com", sent.getString("qq"));
        assertEquals(uploaded, sent.getString("imgs"));
        assertEquals(7, sent.getInt("activityid"));
    }

    @Test
    public void aReportWithoutAContactIsRefused() throws Exception {
        QDUserFeedBugActivity report = Robolectric.buildActivity(QDUserFeedBugActivity.class).setup().get();
        ((EditText) report.findViewById(R.id.description)).setText("The map on chapter 3 does not load.");
        report.findViewById(R.id.submitButton).performClick();
        Waits.assertSoon(() -> assertEquals(text(report, R.string.userfeed_errortext_noempty), SocialJobs.toast()));
        assertFalse(report.isFinishing());
    }

    /** The list view inside a refresh list. */
    private static RecyclerView list(View v) {
        if (v instanceof RecyclerView) {
            return (RecyclerView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            RecyclerView found = list(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void feedbackIsSentItsRecordsListTwentyAPageAndOneTakesAReply() throws Exception {
        for (int n = 1; n <= 20; n++) {
            ArrayList<NameValuePair> form = new ArrayList<NameValuePair>();
            form.add(new BasicNameValuePair("moduleID", "244"));
            form.add(new BasicNameValuePair("title", "Old note " + n));
            form.add(new BasicNameValuePair("content", "Old note " + n));
            assertEquals(1, new QDHttp().postSync(Urls.getSubmitFeedBackUrl("addreview"), form).getJson().getInt("success"));
        }
        SubmitFeedBackActivity write = Robolectric.buildActivity(SubmitFeedBackActivity.class).setup().get();
        SocialJobs.onTop(write);
        ((EditText) write.findViewById(0x7f0a068f)).setText("Night mode forgets its brightness.");
        ((EditText) write.findViewById(0x7f0a0690)).setText("reader@example.com");
        write.findViewById(0x7f0a03a1).performClick();
        waitFor(() -> SocialJobs.toast() != null);
        assertEquals(write.getString(0x7f07049e), SocialJobs.toast());

        SubmitFeedBackRecordActivity records = Robolectric.buildActivity(SubmitFeedBackRecordActivity.class).setup().get();
        View shown = records.getWindow().getDecorView();
        waitFor(() -> texts(shown).contains("Night mode forgets its brightness."));
        RecyclerView rows = list(shown);
        LoadMoreAdapter adapter = (LoadMoreAdapter) rows.getAdapter();
        assertEquals(20, adapter.getContentItemCount());
        assertFalse(texts(shown).contains("Old note 1\n"));
        rows.scrollBy(0, 100000);
        waitFor(() -> adapter.getContentItemCount() > 20);
        rows.scrollBy(0, 100000);
        Waits.assertSoon(() -> {
            assertEquals(21, adapter.getContentItemCount());
            assertTrue(texts(shown), texts(shown).contains("Old note 1\n"));
        });

        // one record opens with its conversation, where a reply is added
        rows.scrollToPosition(0);
        waitFor(() -> rows.findViewHolderForAdapterPosition(0) != null);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(0x7f0a0242).performClick();
        Intent open = shadowOf(records).getNextStartedActivity();
        assertEquals(SubmitFeedBackForumActivity.class.getName(), open.getComponent().getClassName());
        SubmitFeedBackForumActivity forum = Robolectric.buildActivity(SubmitFeedBackForumActivity.class, open).setup().get();
        waitFor(() -> texts(forum.getWindow().getDecorView()).contains("Night mode forgets its brightness."));
        ((EditText) forum.findViewById(R.id.et_sendmessage)).setText("It happens after a restart.");
        forum.findViewById(R.id.btn_send).performClick();
        String rid = String.valueOf(open.getIntExtra("rid", 0));
        waitFor(() -> texts(forum.getWindow().getDecorView()).contains("It happens after a restart.")
                && new QDHttp().getSync(Urls.getActionUrlWithId("getreviewandpostlist", rid)).getJson().toString()
                .contains("It happens after a restart."));
        assertTrue(texts(forum.getWindow().getDecorView()).contains("It happens after a restart."));
        assertEquals("It happens after a restart.", new QDHttp().getSync(Urls.getActionUrlWithId("getreviewandpostlist", rid)).getJson()
                .getJSONObject("result").getJSONArray("posts").getJSONObject(0).getString("content"));
    }
}

package com.jaltelio.QDReader.jobs;

import static com.jaltelio.QDReader.jobs.SocialJobs.texts;
import static com.jaltelio.QDReader.jobs.SocialJobs.toast;
import static com.jaltelio.QDReader.jobs.SocialJobs.waitFor;
import static com.jaltelio.QDReader.jobs.SocialJobs.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.jaltelio.QDReader.InteractionActivity;
import com.jaltelio.QDReader.InteractionBookActivity;
import com.jaltelio.QDReader.InteractionCommentDetailActivity;
import com.jaltelio.QDReader.InteractionEditActivity;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.jobs.SocialJobs.Friend;
import com.jaltelio.QDReader.stubserver.StandInServer;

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
 * A book's comments against the server stand-in: the latest and the hot ones, one comment with its
 * replies, a reply and a review posted, and an empty review refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class SocialCommentsTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = SocialJobs.server();
        Friend friend = new Friend(server);
        String liked = friend.post("Atom.axd/Api/Review/Add", "bookId", "1001", "content", "The lanterns remember every ship.")
                .getJSONObject("Data").getString("ReviewId");
        friend.post("Atom.axd/Api/Review/Add", "bookId", "1001", "content", "Waiting for the next chapter!");
        friend.post("Atom.axd/Api/Review/AddReply", "reviewId", liked, "content", "Mira writes harbours best.");
        friend.post("Atom.axd/Api/Review/Digg", "reviewId", liked);
        SocialJobs.logIn("reader", "reader123");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Types a text on the editor and posts it; the editor closes on success. */
    private static InteractionEditActivity post(Intent open, String text) throws Exception {
        assertEquals(InteractionEditActivity.class.getName(), open.getComponent().getClassName());
        InteractionEditActivity edit = Robolectric.buildActivity(InteractionEditActivity.class, open).setup().get();
        SocialJobs.onTop(edit);
        ShadowToast.reset();
        ((EditText) edit.findViewById(R.id.edtInput)).setText(text);
        edit.findViewById(R.id.btnPost).performClick();
        waitFor(() -> edit.isFinishing() || toast() != null);
        return edit;
    }

    @Test
    public void latestAndHotCommentsOneWithItsRepliesAReplyAndAReview() throws Exception {
        InteractionActivity route = Robolectric.buildActivity(InteractionActivity.class,
                new Intent().putExtra("qdbookid", 1001).putExtra("bookName", "The Lantern Keeper")).setup().get();
        Intent latestOpen = shadowOf(route).getNextStartedActivity();
        InteractionBookActivity latest = Robolectric.buildActivity(InteractionBookActivity.class, latestOpen).setup().get();
        waitFor(() -> texts(latest.getWindow().getDecorView()).contains("The lanterns remember every ship."));
        String shown = texts(latest.getWindow().getDecorView());
        assertTrue(shown, shown.indexOf("Waiting for the next chapter!") < shown.indexOf("The lanterns remember every ship."));

        InteractionBookActivity hot = Robolectric.buildActivity(InteractionBookActivity.class,
                new Intent().putExtra("bookid", 1001).putExtra("type", 4)).setup().get();
        waitFor(() -> texts(hot.getWindow().getDecorView()).contains("Waiting for the next chapter!"));
        shown = texts(hot.getWindow().getDecorView());
        assertTrue(shown, shown.indexOf("The lanterns remember every ship.") < shown.indexOf("Waiting for the next chapter!"));

        // one comment with its replies, and a reply to it
        View row = (View) withText(hot.getWindow().getDecorView(), "The lanterns remember every ship.").getParent();
        row.findViewById(R.id.container).performClick();
        InteractionCommentDetailActivity detail = Robolectric.buildActivity(InteractionCommentDetailActivity.class,
                shadowOf(hot).getNextStartedActivity()).setup().get();
        waitFor(() -> texts(detail.getWindow().getDecorView()).contains("Mira writes harbours best."));
        detail.findViewById(R.id.bottom_bar).performClick();
        Intent replyOpen = shadowOf(detail).getNextStartedActivity();
        InteractionEditActivity reply = post(replyOpen, "Agreed, the harbour is the best part.");
        assertTrue(reply.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(reply).getResultCode());
        shadowOf(detail).receiveResult(replyOpen, Activity.RESULT_OK, null);
        waitFor(() -> texts(detail.getWindow().getDecorView()).contains("Agreed, the harbour is the best part."));

        // a review of the book, shown first on the latest list
        latest.findViewById(R.id.bottom_bar).performClick();
        Intent reviewOpen = shadowOf(latest).getNextStartedActivity();
        InteractionEditActivity review = post(reviewOpen, "A quiet, lovely book.");
        assertEquals(latest.getString(R.string.string_7f0701b1), toast());
        assertTrue(review.isFinishing());
        shadowOf(latest).receiveResult(reviewOpen, Activity.RESULT_OK, null);
        waitFor(() -> texts(latest.getWindow().getDecorView()).contains("A quiet, lovely book."));
        shown = texts(latest.getWindow().getDecorView());
        assertTrue(shown, shown.indexOf("A quiet, lovely book.") < shown.indexOf("Waiting for the next chapter!"));
    }

    @Test
    public void deleteAfterAPlainClosingBracketRemovesOnlyThatCharacter() {
        InteractionEditActivity edit = Robolectric.buildActivity(InteractionEditActivity.class,
                new Intent().putExtra("bookId", 1001)).setup().get();
        EditText input = edit.findViewById(R.id.edtInput);
        input.setText("Five stars]");
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        assertEquals("Five stars", input.getText().toString());
    }

    @Test
    public void anEmptyReviewIsRefused() throws Exception {
        InteractionEditActivity review = post(new Intent(RuntimeEnvironment.getApplication(), InteractionEditActivity.class).putExtra("bookId", 1001), "");
        assertFalse(review.isFinishing());
        assertEquals("A field is empty or not valid", toast());
    }
}

package com.jaltelio.QDReader.jobs;

import static com.jaltelio.QDReader.jobs.SocialJobs.texts;
import static com.jaltelio.QDReader.jobs.SocialJobs.waitFor;
import static com.jaltelio.QDReader.jobs.SocialJobs.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.jaltelio.QDReader.MsgActivity;
import com.jaltelio.QDReader.MsgListActivity;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.jobs.SocialJobs.Friend;
import com.jaltelio.QDReader.service.MsgService;
import com.jaltelio.QDReader.stubserver.StandInServer;
import com.jaltelio.QDReader.widget.QDMessageTextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * Messages: the message service's push connection to the server stand-in, the list of sessions with
 * their unread counts, and a chat with another reader.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialMessagesTest {
    private StandInServer server;
    private ServiceController<MsgService> service;
    private Friend friend;

    @Before
    public void setUp() throws Exception {
        server = SocialJobs.server();
        SocialJobs.logIn("reader", "reader123");
        friend = new Friend(server);
        friend.say(10001, "Did you finish The Lantern Keeper?");
        service = SocialJobs.msgService();
    }

    @After
    public void tearDown() {
        service.destroy();
        server.stop();
    }

    private MsgListActivity sessions() throws Exception {
        MsgListActivity list = Robolectric.buildActivity(MsgListActivity.class).setup().get();
        waitFor(() -> withText(list.getWindow().getDecorView(), "Lin") != null);
        return list;
    }

    /** How the sending spinner of one's own message shows, -1 while the message is not shown. */
    private static int sending(MsgActivity chat, String text) {
        View shown = withText(chat.getWindow().getDecorView(), text);
        return shown == null ? -1 : ((View) shown.getParent()).findViewById(R.id.id_7f0a0328).getVisibility();
    }

    @Test
    public void pushedMessagesListTheSessionsWithTheirCountsAndAChatSendsAndShowsTheReply() throws Exception {
        MsgListActivity list = sessions();
        View row = (View) withText(list.getWindow().getDecorView(), "Lin").getParent();
        assertTrue(texts(row), texts(row).startsWith("1\nLin\nDid you finish The Lantern Keeper?\n"));
        // the connection is kept alive by the service's heartbeat alarm
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        assertEquals(240000L, shadowOf(alarms).peekNextScheduledAlarm().interval);

        friend.say(10001, "The harbour chapter is my favourite.");
        waitFor(() -> texts(list.getWindow().getDecorView()).contains("The harbour chapter is my favourite."));
        row = (View) withText(list.getWindow().getDecorView(), "Lin").getParent();
        assertTrue(texts(row), texts(row).startsWith("2\nLin\nThe harbour chapter is my favourite.\n"));

        row.performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(MsgActivity.class.getName(), open.getComponent().getClassName());
        MsgActivity chat = Robolectric.buildActivity(MsgActivity.class, open).setup().get();
        waitFor(() -> texts(chat.getWindow().getDecorView()).contains("The harbour chapter is my favourite."));
        String shown = texts(chat.getWindow().getDecorView());
        assertTrue(shown, shown.startsWith("Lin\n") && shown.indexOf("Lin\nDid you finish The Lantern Keeper?\n") > 0
                && shown.indexOf("Lin\nDid you finish") < shown.indexOf("Lin\nThe harbour chapter is my favourite.\n"));

        ((EditText) chat.findViewById(R.id.inputEdit)).setText("Yes, last night!");
        chat.findViewById(R.id.sendButton).performClick();
        // the server's answer to the sent message ends its sending state
        waitFor(() -> sending(chat, "Yes, last night!") == View.INVISIBLE);
        assertEquals(View.INVISIBLE, sending(chat, "Yes, last night!"));
        friend.say(10001, "Then start The Quiet Clerk next.");
        waitFor(() -> texts(chat.getWindow().getDecorView()).contains("Then start The Quiet Clerk next."));
        shown = texts(chat.getWindow().getDecorView());
        assertTrue(shown, shown.indexOf("favourite.") < shown.indexOf("Yes, last night!")
                && shown.indexOf("Yes, last night!") < shown.indexOf("Then start The Quiet Clerk next."));
        assertTrue(friend.post("Atom.axd/Api/Mcms/GetMsgList").toString().contains("Yes, last night!"));
    }

    @Test
    public void aMessageWithTheSameBookLinkTwiceShowsTheTitleTwiceNotTheMarkup() {
        // the sessions list and the chat show a message's text through QDMessageTextView.setRichText
        QDMessageTextView shown = new QDMessageTextView(RuntimeEnvironment.getApplication());
        String tag = "<Action uri=\"QDReader://Book/1\">The Salt Road</Action>";
        shown.setRichText(tag + " or " + tag + "?", true);
        assertEquals("The Salt Road or The Salt Road?", shown.getText().toString());
    }
}

package com.jaltelio.QDReader.jobs;

import static com.jaltelio.QDReader.jobs.StoreJobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jaltelio.QDReader.AboutActivity;
import com.jaltelio.QDReader.CheckNetworkActivity;
import com.jaltelio.QDReader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The network check (CheckNetworkActivity): each host in turn, each result (the stand-in's answer) logged, the text shared. */
@RunWith(RobolectricTestRunner.class)
public class ToolsNetworkCheckTest {
    @Test
    public void checksEachHostInTurnAndSharesTheLog() throws Exception {
        StoreJobs.server();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(2131361844).performClick();
        Intent open = shadowOf(about).getNextStartedActivity();
        CheckNetworkActivity check = Robolectric.buildActivity(CheckNetworkActivity.class, open).setup().get();
        waitFor(() -> check.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        String log = ((TextView) check.findViewById(R.id.network_result)).getText().toString();
        assertTrue(log, log.startsWith(check.getString(R.string.check_network_tip)));
        assertTrue(log, log.endsWith(check.getString(R.string.check_network_end)));
        int at = 0;
        for (String host : new String[]{"4g.if.novel.example", "acs.novel.example", "m.novel.example"}) {
            int found = log.indexOf(">" + host + " 127.0.0.1  ", at);
            assertTrue(host + " in " + log, found >= at);
            assertFalse(log, log.startsWith("-1ms", log.indexOf("  ", found) + 2));
            at = log.indexOf("Traceroute", found);
            assertTrue(log, at > found);
        }

        check.findViewById(R.id.rightTitle).performClick();
        Intent chooser = shadowOf(check).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(log, share.getCharSequenceExtra(Intent.EXTRA_TEXT).toString());
        ClipboardManager clip = (ClipboardManager) check.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(log, clip.getPrimaryClip().getItemAt(0).getText().toString());
    }
}

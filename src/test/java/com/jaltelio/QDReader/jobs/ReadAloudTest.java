package com.jaltelio.QDReader.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jaltelio.QDReader.QDReaderActivity;
import com.jaltelio.QDReader.readerengine.ViewIds;
import com.jaltelio.QDReader.readerengine.view.menu.MenuPopupController;
import com.jaltelio.QDReader.readerengine.view.menu.QDReaderTTSPlayMenu;
import com.jaltelio.QDReader.stubserver.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** Reading aloud: the page's text goes to the speech engine, and the play menu's close timer shows the time picked. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReadAloudTest {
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
    public void thePageIsReadAloudWithATimer() throws Exception {
        QDReaderActivity reader = ReadJobs.open(new Intent().putExtra("QDBookId", 1002)).get();
        ReadJobs.next(reader);
        View view = ReadJobs.view(reader);
        ReadJobs.menu(reader).findViewById(ViewIds.imgTing).performClick();
        ShadowLooper.idleMainLooper();
        // The device's speech engine reports that it is ready.
        Object speech = ReadJobs.field(ReadJobs.field(ReadJobs.field(view, "ttsController"), "player"), "synthesizer");
        TextToSpeech tts = (TextToSpeech) ReadJobs.field(speech, "tts");
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        Waits.assertSoon(() -> {
            String spoken = String.join("\n", shadowOf(tts).getSpokenTextList());
            assertTrue(spoken, spoken.contains("The stranger paid in salt, which was strange"));
        });
        QDReaderTTSPlayMenu play = ((MenuPopupController) ReadJobs.field(view, "menuController")).getTtsPlayMenu();
        assertNotNull(play);
        play.findViewById(ViewIds.layoutCloseTime).performClick();
        ListView times = play.findViewById(ViewIds.lstTTSMenuTime);
        times.performItemClick(null, 0, 0);
        play.findViewById(ViewIds.layoutTTSMenuTimeBack).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("00:15", ((TextView) play.findViewById(ViewIds.txvTTSCloseTime)).getText().toString());
    }

    @Test
    public void anEngineThatFailsToStartOffersTheVoiceDownloadEachTime() throws Exception {
        QDReaderActivity reader = ReadJobs.open(new Intent().putExtra("QDBookId", 1002)).get();
        View view = ReadJobs.view(reader);
        for (int i = 0; i < 2; i++) {
            ReadJobs.menu(reader).findViewById(ViewIds.imgTing).performClick();
            ShadowLooper.idleMainLooper();
            Object speech = ReadJobs.field(ReadJobs.field(ReadJobs.field(view, "ttsController"), "player"), "synthesizer");
            shadowOf((TextToSpeech) ReadJobs.field(speech, "tts")).getOnInitListener().onInit(TextToSpeech.ERROR);
            ShadowLooper.idleMainLooper();
        }
        PopupWindow download = (PopupWindow) ReadJobs.field(ReadJobs.field(view, "menuController"), "ttsDownloadPopup");
        assertTrue(download.isShowing());
        // The reader's menu takes its place.
        ReadJobs.menu(reader);
        assertFalse(download.isShowing());
    }

}

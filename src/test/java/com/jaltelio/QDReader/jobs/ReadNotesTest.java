package com.jaltelio.QDReader.jobs;

import static com.jaltelio.QDReader.jobs.BookPageJobs.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;

import com.jaltelio.QDReader.QDReaderActivity;
import com.jaltelio.QDReader.QDReaderNoteActivity;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.components.entity.BookMark;
import com.jaltelio.QDReader.readerengine.page.MarkLineManager;
import com.jaltelio.QDReader.readerengine.ViewIds;
import com.jaltelio.QDReader.readerengine.entity.qd.TextLine;
import com.jaltelio.QDReader.stubserver.StandInServer;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/** Notes in the reader: a passage pressed and noted in the note editor, shown on the page, and deleted. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReadNotesTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = BookPageJobs.server();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A finger held on (x1, y1) until the selection starts, drawn to (x2, y2) and lifted. */
    private static void press(View view, float x1, float y1, float x2, float y2) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 100, java.util.concurrent.TimeUnit.MILLISECONDS);
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_MOVE, x2, y2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x2, y2, 0));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aNoteIsAddedShownAndDeleted() throws Exception {
        QDReaderActivity reader = ReadJobs.open(new Intent().putExtra("QDBookId", 1002)).get();
        ReadJobs.next(reader);
        View view = ReadJobs.view(reader);
        TextLine line = ReadJobs.page(reader).getLines().get(1);
        press(view, 40, line.getY() - 5, view.getWidth() - 40, line.getY() - 5);
        ((View) ReadJobs.field(view, "markPopupView")).findViewById(ViewIds.mark_note).performClick();
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult opened = shadowOf(reader).getNextStartedActivityForResult();
        assertEquals(QDReaderNoteActivity.class.getName(), opened.intent.getComponent().getClassName());
        String selected = opened.intent.getStringExtra("selectStr");
        assertTrue(selected, selected.length() > 0 && line.getText().contains(selected));

        QDReaderNoteActivity editor = Robolectric.buildActivity(QDReaderNoteActivity.class, opened.intent).setup().get();
        ((EditText) editor.findViewById(R.id.edittext_note)).setText("Salt for a key");
        // A private note: kept on this device only.
        ReadJobs.tap(editor.findViewById(R.id.checkbox_note_public), 5, 5);
        Thread.sleep(510);
        editor.findViewById(R.id.textview_note_submit).performClick();
        assertTrue(editor.isFinishing());
        shadowOf(reader).receiveResult(opened.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        ShadowLooper.idleMainLooper();

        MarkLineManager marks = (MarkLineManager) ReadJobs.field(view, "markLineController");
        Waits.assertSoon(() -> {
            List<BookMark> notes = marks.getMarkLines(ReadJobs.page(reader).getChapterId());
            assertEquals(1, notes.size());
            assertEquals("Salt for a key", notes.get(0).description);
            assertEquals(selected, notes.get(0).selectedContent);
        });

        // A tap on the noted passage shows the note; deleting it there takes it off the page.
        press(view, 40, line.getY() - 5, 40, line.getY() - 5);
        View popup = (View) ReadJobs.field(view, "notePopupView");
        assertTrue(texts(popup), texts(popup).contains("Salt for a key"));
        popup.findViewById(ViewIds.note_delete).performClick();
        Waits.assertSoon(() -> assertEquals(0, marks.getMarkLines(ReadJobs.page(reader).getChapterId()).size()));
    }
}

package com.jaltelio.QDReader.jobs;

import static com.jaltelio.QDReader.jobs.BookPageJobs.waitFor;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.jaltelio.QDReader.QDReaderActivity;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.readerengine.entity.qd.PageEntity;
import com.jaltelio.QDReader.readerengine.entity.qd.QDRichPageType;
import com.jaltelio.QDReader.readerengine.entity.qd.TextLine;
import com.jaltelio.QDReader.readerengine.page.BasePageView;
import com.jaltelio.QDReader.readerengine.view.ReaderPageView;
import com.jaltelio.QDReader.readerengine.view.menu.QDReaderMenu;
import com.jaltelio.QDReader.readerengine.view.pager.PageFlipView;

import java.lang.reflect.Field;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** What the reading job tests share: the reader opened as its callers open it, its page, a tap on the screen. */
final class ReadJobs {
    private ReadJobs() {
    }

    /**
     * The reader opened on a book as the book page opens it, once its first page is laid out; a
     * reader that shows no page by then fails here, with what it did show.
     */
    static ActivityController<QDReaderActivity> open(Intent intent) throws Exception {
        ActivityController<QDReaderActivity> controller = Robolectric.buildActivity(QDReaderActivity.class, intent).setup();
        QDReaderActivity reader = controller.get();
        boolean shown = Waits.until(() -> page(reader) != null && page(reader).getPageType() != QDRichPageType.PAGE_TYPE_LOADING);
        assertTrue("no page: reader view " + view(reader) + ", finishing " + reader.isFinishing() + ", toast " + AccountJobs.toast(), shown);
        ShadowLooper.idleMainLooper();
        return controller;
    }

    /** The reader view the activity shows, or null while it loads. */
    static ReaderPageView view(QDReaderActivity reader) {
        ViewGroup root = reader.findViewById(R.id.content);
        return root.getChildCount() > 0 && root.getChildAt(0) instanceof ReaderPageView ? (ReaderPageView) root.getChildAt(0) : null;
    }

    /** A field the reader keeps to itself (its view's pages and menu), read as the view holds it. */
    static Object field(Object owner, String name) throws Exception {
        for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(owner);
            } catch (NoSuchFieldException e) {
                // declared higher up
            }
        }
        throw new NoSuchFieldException(name);
    }

    /** The pages the reader view draws. */
    static BasePageView pages(QDReaderActivity reader) throws Exception {
        return view(reader) == null ? null : (BasePageView) field(view(reader), "contentLoader");
    }

    /** The view that shows the page on screen (a page of text, or a chapter's buy view). */
    static View pager(QDReaderActivity reader) {
        try {
            return ((PageFlipView) field(view(reader), "pageView")).getCurrentPager();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The page shown, or null while none is. */
    static PageEntity page(QDReaderActivity reader) {
        try {
            BasePageView pages = pages(reader);
            return pages == null ? null : pages.getCurrentPage();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The text the shown page draws, line by line. */
    static String text(QDReaderActivity reader) {
        StringBuilder out = new StringBuilder();
        for (TextLine line : page(reader).getLines()) {
            out.append(line.getText()).append('\n');
        }
        return out.toString();
    }

    /** A finger's tap on the view at (x, y), and the work it starts. */
    static void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
    }

    /** The reader's menu, opened by a tap in the middle of the page. */
    static QDReaderMenu menu(QDReaderActivity reader) throws Exception {
        View view = view(reader);
        tap(view, view.getWidth() / 2, view.getHeight() / 2);
        return (QDReaderMenu) field(view, "menu2");
    }

    /** A tap on the right edge: the next page, once it has come. */
    static void next(QDReaderActivity reader) throws InterruptedException {
        View view = view(reader);
        tap(view, view.getWidth() - 20, view.getHeight() * 2 / 3);
        waitFor(() -> page(reader).getPageType() != QDRichPageType.PAGE_TYPE_LOADING);
    }

    /** A tap on the left edge: the page before, once it has come. */
    static void back(QDReaderActivity reader) {
        View view = view(reader);
        tap(view, 20, view.getHeight() * 2 / 3);
        Waits.until(() -> page(reader).getPageType() != QDRichPageType.PAGE_TYPE_LOADING);
    }
}

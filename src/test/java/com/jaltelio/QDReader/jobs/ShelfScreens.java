package com.jaltelio.QDReader.jobs;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.components.api.Urls;
import com.jaltelio.QDReader.components.book.ShelfBookManager;
import com.jaltelio.QDReader.components.entity.ShelfBook;
import com.jaltelio.QDReader.components.entity.BookShelfSection;
import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.network.RequestConst;
import com.jaltelio.QDReader.stubserver.StandInServer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** What the shelf job tests share: the server stand-in, waiting, and reading the screens. */
final class ShelfScreens {
    static final long HOUR = 3600000L;
    final StandInServer server;

    private ShelfScreens(StandInServer server) {
        this.server = server;
    }

    /** Starts the server stand-in and points the app at it. */
    static ShelfScreens start() throws Exception {
        StandInServer server = StandInServer.start(0);
        QDConfig.getInstance().SetSetting(RequestConst.SETTING_SERVER_BASE, "http://127.0.0.1:" + server.port() + "/");
        Urls.initUrls(false);
        return new ShelfScreens(server);
    }

    void stop() {
        server.stop();
    }

    /** Runs the main looper until done, for at most Waits.LIMIT. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        Waits.until(done);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Puts a book of the catalogue on the shelf as a reader had it. */
    static ShelfBook shelve(int qdBookId, String name, long readAgo, long updatedAgo) {
        ShelfBook book = new ShelfBook();
        book.qdBookId = qdBookId;
        book.bookName = name;
        book.bookType = "qd";
        book.lastReadTime = System.currentTimeMillis() - readAgo;
        book.lastChapterTime = System.currentTimeMillis() - updatedAgo;
        book.sortTime = 1;
        assertTrue(ShelfBookManager.getInstance().addBookWithFlags(book, false, false));
        return book;
    }

    /** The recycler view inside a QDRefreshRecyclerView. */
    static RecyclerView list(View refreshView) {
        if (refreshView instanceof RecyclerView) {
            return (RecyclerView) refreshView;
        }
        if (refreshView instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) refreshView).getChildCount(); i++) {
                RecyclerView list = list(((ViewGroup) refreshView).getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }

    /** The title of each row a shelf list shows: a book's name, a group's name. */
    static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView name = row.findViewById(R.id.nametext);
            if (name == null) {
                name = row.findViewById(R.id.bookname);
            }
            if (name != null) {
                titles.add(name.getText().toString());
            }
        }
        return titles;
    }

    /** The books of shelf sections, by catalogue id, in their order. */
    static List<Integer> ids(List<BookShelfSection> sections) {
        List<Integer> ids = new ArrayList<Integer>();
        for (BookShelfSection section : sections) {
            if (section.hasBook()) {
                ids.add(section.getBook().qdBookId);
            } else {
                for (ShelfBook book : section.getBooks()) {
                    ids.add(book.qdBookId);
                }
            }
        }
        return ids;
    }

    /** The texts a view shows, in order. */
    static List<String> texts(View v) {
        List<String> texts = new ArrayList<String>();
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE && ((TextView) v).getText().length() > 0) {
            texts.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return texts;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Tells the activity manager which screen is on top, as Android would: the app shows a
     * screen's toast only while that screen is the top activity.
     */
    static void onTop(Activity activity) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(activity, activity.getClass());
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setTasks(Collections.singletonList(task));
    }

    /** The latest toast's text (the app's toasts carry their own view). */
    static String toast() {
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.qdtoast_text)).getText().toString();
    }

    /** Clicks the row of the open popup menu that shows the label. */
    static void clickMenu(String label) {
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(label, click(menu.getContentView(), label));
    }

    static boolean click(View v, String label) {
        if (v instanceof TextView && label.equals(((TextView) v).getText().toString())) {
            return ((View) v.getParent()).performClick();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (click(((ViewGroup) v).getChildAt(i), label)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A field the screen keeps to itself, such as the cover address an image view asked for. */
    static Object field(Object owner, String name) throws Exception {
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }
}

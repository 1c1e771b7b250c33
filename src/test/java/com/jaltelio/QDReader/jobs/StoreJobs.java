package com.jaltelio.QDReader.jobs;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaltelio.QDReader.components.api.Urls;
import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.network.RequestConst;
import com.jaltelio.QDReader.stubserver.StandInServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;

/** What the store, search and book list job tests share: the stand-in, waiting, reading the screen. */
final class StoreJobs {
    private StoreJobs() {
    }

    /** A change to the stand-in's data file for one test. */
    interface DataEdit {
        void edit(JSONObject data) throws Exception;
    }

    /** Starts the server stand-in and points the app's hosts at it. */
    static StandInServer server() throws Exception {
        return server(data -> { });
    }

    /** Starts the server stand-in on its data file as edited here, and points the app's hosts at it. */
    static StandInServer server(DataEdit edit) throws Exception {
        JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/catalog.json")), StandardCharsets.UTF_8));
        edit.edit(data);
        File file = File.createTempFile("catalog", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty("standin.data", file.getPath());
        StandInServer server = StandInServer.start(0);
        System.clearProperty("standin.data");
        QDConfig.getInstance().SetSetting(RequestConst.SETTING_SERVER_BASE, "http://127.0.0.1:" + server.port() + "/");
        Urls.initUrls(false);
        return server;
    }

    /** Logs in on the login screen, as a reader does, with the stand-in's account. */
    static void logIn() {
        com.jaltelio.QDReader.QDLoginActivity login = org.robolectric.Robolectric.buildActivity(
                com.jaltelio.QDReader.QDLoginActivity.class).setup().get();
        ((TextView) login.findViewById(com.jaltelio.QDReader.R.id.editText_username)).setText("reader");
        ((TextView) login.findViewById(com.jaltelio.QDReader.R.id.editText_password)).setText("reader123");
        login.findViewById(com.jaltelio.QDReader.R.id.login).performClick();
        waitFor(login::isFinishing);
        if (!com.jaltelio.QDReader.components.user.QDUserManager.getInstance().isLoggedIn()) {
            throw new IllegalStateException("not logged in");
        }
    }

    /** The volumes of a book in the stand-in's data file. */
    static List<JSONObject> volumes(JSONObject data, int bookId) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (int i = 0; i < data.optJSONArray("books").length(); i++) {
            JSONObject book = data.optJSONArray("books").optJSONObject(i);
            for (int v = 0; book.optInt("id") == bookId && v < book.optJSONArray("volumes").length(); v++) {
                out.add(book.optJSONArray("volumes").optJSONObject(v));
            }
        }
        return out;
    }

    /** Runs the main looper until done holds (background requests answer meanwhile), at most Waits.LIMIT. */
    static void waitFor(BooleanSupplier done) {
        Waits.until(done);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts the shown text views hold, in layout order. */
    static List<String> texts(View root) {
        List<String> out = new ArrayList<String>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Clicks the view with this id in the list row (or screen part) that shows the text. */
    static void clickNear(View root, String text, int id) {
        View v = withText(root, text);
        while (v.findViewById(id) == null) {
            v = (View) v.getParent();
        }
        v.findViewById(id).performClick();
    }

    /** The first shown list (the app's QDRecyclerView) under root that holds items. */
    static android.support.v7.widget.RecyclerView list(View root) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof android.support.v7.widget.RecyclerView && ((android.support.v7.widget.RecyclerView) root).getAdapter() != null
                && ((android.support.v7.widget.RecyclerView) root).getAdapter().getItemCount() > 0) {
            return (android.support.v7.widget.RecyclerView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                android.support.v7.widget.RecyclerView r = list(((ViewGroup) root).getChildAt(i));
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }

    /**
     * Reports the activity as the top of the app's task, as Android does for an app's own tasks
     * (the app's toasts show only over the screen that asked for them).
     */
    static void onTop(android.app.Activity activity) {
        android.app.ActivityManager.RunningTaskInfo task = new android.app.ActivityManager.RunningTaskInfo();
        task.topActivity = activity.getComponentName();
        shadowOf((android.app.ActivityManager) activity.getSystemService(android.content.Context.ACTIVITY_SERVICE))
                .setTasks(java.util.Collections.singletonList(task));
    }

    /** The first shown view of this class under root, or null. */
    static <T extends View> T find(View root, Class<T> type) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T t = find(((ViewGroup) root).getChildAt(i), type);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** The view itself or its nearest parent that reacts to a click. */
    static View clickable(View v) {
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** The shown text view holding this text, or null. */
    static TextView withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = withText(((ViewGroup) root).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }
}

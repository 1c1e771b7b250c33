package com.jaltelio.QDReader.jobs;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import com.jaltelio.QDReader.components.api.Urls;
import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.network.RequestConst;
import com.jaltelio.QDReader.stubserver.StandInServer;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;

/** What the book-page job tests share: the server stand-in, waiting, reading a screen, another reader's requests. */
final class BookPageJobs {
    private BookPageJobs() {
    }

    /** Starts the stand-in and points the app at it. */
    static StandInServer server() throws Exception {
        StandInServer server = StandInServer.start(0);
        QDConfig.getInstance().SetSetting(RequestConst.SETTING_SERVER_BASE, base(server));
        Urls.initUrls(false);
        return server;
    }

    static String base(StandInServer server) {
        return "http://127.0.0.1:" + server.port() + "/";
    }

    /** Runs the main looper until done holds (the app's background work answers meanwhile), at most Waits.LIMIT. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        Waits.until(done);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts a view tree shows, in order (a list's texts are all its rows'). */
    static String texts(View v) {
        StringBuilder out = new StringBuilder();
        if (v.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof AdapterView && ((AdapterView<?>) v).getAdapter() != null) {
            Adapter adapter = ((AdapterView<?>) v).getAdapter();
            for (int i = 0; i < adapter.getCount(); i++) {
                out.append(texts(adapter.getView(i, null, (ViewGroup) v)));
            }
        } else if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() != null) {
            RecyclerView.Adapter adapter = ((RecyclerView) v).getAdapter();
            for (int i = 0; i < adapter.getItemCount(); i++) {
                RecyclerView.ViewHolder holder = adapter.createViewHolder((RecyclerView) v, adapter.getItemViewType(i));
                adapter.bindViewHolder(holder, i);
                out.append(texts(holder.itemView));
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** A form post to the stand-in as another client of the server, with that client's session. */
    static JSONObject post(StandInServer server, String path, String token, String... form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(base(server) + path).openConnection();
        c.setDoOutput(true);
        if (token != null) {
            c.setRequestProperty("Cookie", "cmfuToken=" + token);
        }
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < form.length; i += 2) {
            body.append(i > 0 ? "&" : "").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
        }
        try (OutputStream o = c.getOutputStream()) {
            o.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (Scanner s = new Scanner(c.getInputStream(), "UTF-8")) {
            return new JSONObject(s.useDelimiter("\\A").next());
        }
    }

    /** The session of the account reader, logged in from another device. */
    static String readerSession(StandInServer server) throws Exception {
        String ticket = post(server, "Authen/staticLogin.ashx", null, "inputuserid", "reader", "password", "reader123")
                .getJSONObject("data").getString("ticket");
        return post(server, "Atom.axd/Api/User/LoginValidate", null, "ticket", ticket).getJSONObject("Data").getString("CmfuToken");
    }
}

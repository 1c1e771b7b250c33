package com.jaltelio.QDReader.stubserver;

import static com.jaltelio.QDReader.stubserver.StandInServer.esc;
import static com.jaltelio.QDReader.stubserver.StandInServer.html;
import static com.jaltelio.QDReader.stubserver.StandInServer.obj;

import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

import com.jaltelio.QDReader.stubserver.StandInServer.Raw;
import com.jaltelio.QDReader.stubserver.StandInServer.Req;
import com.jaltelio.QDReader.stubserver.Store.User;

/**
 * Stands for the game host of the app's offer wall (envelope {ReturnCode, ReturnMessage,
 * ReturnData}), with the games of catalog.json's "games". A reader's game goes through stages:
 * 0 new, 1 started (dotask step 1), 2 task done (the game file fully served, or the web game
 * played to its end, through links keyed to the reader), 3 reward taken (dotask step 2, points).
 */
final class Games {
    private final StandInServer s;
    private final Store st;
    private final List<JSONObject> games;

    private Games(StandInServer s) {
        this.s = s;
        this.st = s.store;
        this.games = Store.objects(st.data.optJSONArray("games"));
    }

    static void register(StandInServer s) {
        Games g = new Games(s);
        s.route(g::list, "api/task/tasklist.php");
        s.route(g::detail, "api/task/taskdetail.php");
        s.route(g::doTask, "api/task/dotask.php");
        s.route(g::download, "api/task/download.php");
        s.route(g::play, "api/task/play.php");
        s.route(g::icon, "api/task/icon.php");
    }

    /** The game's icon (n 0) and screenshots (n 1, 3): its colour turned round by n hex digits. */
    private Object icon(Req r) {
        JSONObject g = game(r.i("ibagid", 0));
        String c = g == null ? "777777" : g.optString("color", "777777");
        int n = Math.floorMod(r.i("n", 0), 6);
        return s.image(c.substring(n) + c.substring(0, n));
    }

    private static JSONObject reply(int code, String message, Object data) throws Exception {
        return obj("ReturnCode", code, "ReturnMessage", message, "ReturnData", data);
    }

    private JSONObject game(int id) {
        for (JSONObject g : games) {
            if (g.optInt("ibagid") == id) {
                return g;
            }
        }
        return null;
    }

    private static int stage(User u, JSONObject g) {
        return u == null ? 0 : u.games.getOrDefault(g.optInt("ibagid"), 0);
    }

    private static JSONArray icon(Req r, JSONObject g, int n) {
        return new JSONArray().put(r.base + "api/task/icon.php?ibagid=" + g.optInt("ibagid") + "&n=" + n);
    }

    /** A page of games; total is the number of tasks the reader has done ("已完成 N 个任务"). */
    private Object list(Req r) throws Exception {
        int limit = Math.max(1, r.i("limit", 10));
        int page = Math.max(1, r.i("page", 1));
        JSONArray list = new JSONArray();
        int done = 0;
        for (int i = 0; i < games.size(); i++) {
            JSONObject g = games.get(i);
            done += stage(r.user, g) >= 2 ? 1 : 0;
            if (i >= (page - 1) * limit && i < page * limit) {
                list.put(obj("ibagid", g.optInt("ibagid"), "sbagname", g.optString("sbagname"), "sintroduction",
                        g.optString("sintroduction"), "sicon", icon(r, g, 0), "bstage", stage(r.user, g), "iprizetype",
                        g.optInt("iprizetype"), "wood", g.optInt("wood")));
            }
        }
        return reply(0, "", obj("total", done, "list", list));
    }

    /** A link that credits the task to the reader who fetches or plays through it. */
    private String key(User u, JSONObject g) {
        if (u == null) {
            return "";
        }
        for (java.util.Map.Entry<String, long[]> e : st.gameKeys.entrySet()) {
            if (e.getValue()[0] == u.id && e.getValue()[1] == g.optInt("ibagid")) {
                return e.getKey();
            }
        }
        String k = st.randomKey();
        st.gameKeys.put(k, new long[]{u.id, g.optInt("ibagid")});
        return k;
    }

    private Object detail(Req r) throws Exception {
        JSONObject g = game(r.i("ibagid", 0));
        if (g == null) {
            return reply(-1, "No such game", null);
        }
        int stage = stage(r.user, g);
        String key = key(r.user, g);
        boolean apk = g.optInt("isapk") == 1;
        JSONObject task = obj("itaskid", g.optString("itaskid"), "itypeid", g.optInt("itypeid"), "iobject", g.optInt("iobject"),
                "iprizetype", g.optInt("iprizetype"), "desc", g.optString("desc"), "status", stage >= 2 ? 1 : 0,
                "game_url", apk ? "" : r.base + "api/task/play.php?key=" + key + "&ibagid=" + g.optInt("ibagid"),
                "download", apk ? r.base + "api/task/download.php?key=" + key + "&ibagid=" + g.optInt("ibagid") : "",
                "package", g.optString("package"), "isapk", g.optInt("isapk"), "signprize", obj("wood", g.optInt("wood")));
        return reply(1, "", obj("bstage", stage, "sicon", icon(r, g, 0), "sbagname", g.optString("sbagname"),
                "sintroduction", g.optString("sintroduction"), "spictures", icon(r, g, 1).put(icon(r, g, 3).get(0)),
                "task", new JSONArray().put(task)));
    }

    /** Step 1 starts the task; step 2 takes the reward of a done task (points). */
    private Object doTask(Req r) throws Exception {
        User u = r.need();
        JSONObject g = game(r.i("ibagid", 0));
        if (g == null) {
            return reply(-1, "No such game", null);
        }
        int stage = stage(u, g);
        if (r.i("itype", 0) == 1) {
            u.games.put(g.optInt("ibagid"), Math.max(stage, 1));
            return reply(1, stage == 0 ? "The task has started" : "The task is under way", null);
        }
        if (r.i("itype", 0) != 2 || !g.optString("itaskid").equals(r.s("itaskid"))) {
            return reply(-1, "No such task", null);
        }
        if (stage < 2) {
            return reply(-2, "The task is not finished yet", null);
        }
        if (stage == 3) {
            return reply(-3, "The reward was already received", null);
        }
        u.games.put(g.optInt("ibagid"), 3);
        u.score += g.optInt("wood");
        return reply(1, "You got " + g.optInt("wood") + " points", null);
    }

    /** Marks the task of the link's reader done (a game fetched or played to its end). */
    private void done(Req r) {
        long[] k = st.gameKeys.get(r.s("key"));
        if (k != null) {
            st.users.get(k[0]).games.merge((int) k[1], 2, (a, b) -> a == 3 ? 3 : 2);
        }
    }

    /** The game's file, a few kilobytes the same for every fetch (a Range request resumes it). */
    private Object download(Req r) throws Exception {
        JSONObject g = game(r.i("ibagid", 0));
        if (g == null) {
            throw new StandInServer.Status(404);
        }
        byte[] file = new byte[48 * 1024];
        new Random(g.optInt("ibagid")).nextBytes(file);
        done(r);
        return new Raw("application/vnd.android.package-archive", file);
    }

    /** The web game: three levels; the last one finishes the task. */
    private Object play(Req r) throws Exception {
        JSONObject g = game(r.i("ibagid", 0));
        if (g == null) {
            throw new StandInServer.Status(404);
        }
        int level = Math.max(1, Math.min(3, r.i("level", 1)));
        if (level == 3) {
            done(r);
            return html(g.optString("sbagname"), "<p>Well played: the task is done. Go back to take your reward.</p>");
        }
        return html(g.optString("sbagname"), "<p>Level " + level + " of 3</p><p><a href=\"play.php?key=" + esc(r.s("key"))
                + "&amp;ibagid=" + g.optInt("ibagid") + "&amp;level=" + (level + 1) + "\">Next level</a></p>");
    }
}

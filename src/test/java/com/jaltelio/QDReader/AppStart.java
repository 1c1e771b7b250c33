package com.jaltelio.QDReader;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.content.pm.Signature;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcelable;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.network.RequestConst;
import com.jaltelio.QDReader.stubserver.StandInServer;

import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowStatFs;

/**
 * The program's start (README "Run the app"), not a test: starts the server stand-in on a free
 * loopback port and runs the app under Robolectric as Android does when the user taps its icon:
 * the application, then the launcher screen, then each screen the app opens, with the services it
 * starts or binds. After each screen has settled it prints the screen's class and the texts of its
 * visible views, in order; at the end, what the app wrote to its log.
 *
 * Arguments (one string, split at blanks): none for the launcher, or a screen (a class name, short
 * for those in com.jaltelio.QDReader) and its extras as name=value, as its callers put them: a
 * whole number is an int, true/false a boolean, anything else a string; name:long=, name:string=
 * and so on give the type, name:Entity=value makes an entity (components.entity or a full class
 * name) from one int, long, JSON object or string; @data=uri sets the intent's data; {server} in a
 * value is the stand-in's address; @login=account:password first logs in on the login screen.
 * Examples: "MainGroupActivity MainScreen=1" opens the store tab, "ShowBookActivity
 * ShowBookDetailItem:BookRecommendation=1003" a book's page.
 */
public final class AppStart {
    private static final String PKG = "com.jaltelio.QDReader";

    private AppStart() {
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = StandInServer.start(0);
        System.setProperty("appstart.server", "http://127.0.0.1:" + server.port() + "/");
        System.setProperty("appstart.args", String.join(" ", args).trim());
        System.out.println("[start] server stand-in on http://127.0.0.1:" + server.port() + "/");
        Result result = new JUnitCore().run(Request.aClass(Device.class));
        for (Failure failure : result.getFailures()) {
            System.out.println("[start] the run failed:");
            failure.getException().printStackTrace(System.out);
        }
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * Gives each installed package its signature, which a phone's package manager hands out when
     * asked with GET_SIGNATURES (here one made from the package's name).
     */
    public static void signPackages(Context context) {
        PackageManager pm = context.getPackageManager();
        for (PackageInfo installed : pm.getInstalledPackages(0)) {
            shadowOf(pm).getInternalMutablePackageInfo(installed.packageName).signatures = new Signature[] {new Signature(installed.packageName.getBytes())};
        }
    }

    /**
     * The app on a phone with its storage card in and room on it: the manifest's BaseApplication,
     * whose settings already point at the server stand-in when it starts (the app's own settings
     * file, written right after attachBaseContext has made it reachable and before onCreate).
     */
    public static class Phone extends BaseApplication {
        @Override
        protected void attachBaseContext(Context base) {
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            // an 8 GB card, half of it free (blocks of ShadowStatFs.BLOCK_SIZE, 4 KB)
            ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 2 << 20, 1 << 20, 1 << 20);
            // the device plays any sound the app gives it (the scanner's beep)
            org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo());
            // the device's id, which every phone has
            Settings.Secure.putString(base.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
            // the installed packages' signatures, which every phone keeps
            signPackages(base);
            super.attachBaseContext(base);
            QDConfig.getInstance().SetSetting(RequestConst.SETTING_SERVER_BASE, System.getProperty("appstart.server"));
        }

        /** The running task's top activity is the screen in front, as the phone's activity manager reports it. */
        @Override
        public void onCreate() {
            registerActivityLifecycleCallbacks(new ScreenInFront());
            super.onCreate();
        }
    }

    private static class ScreenInFront implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityResumed(Activity activity) {
            ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
            task.topActivity = activity.getComponentName();
            shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        }

        @Override public void onActivityCreated(Activity activity, Bundle state) { }
        @Override public void onActivityStarted(Activity activity) { }
        @Override public void onActivityPaused(Activity activity) { }
        @Override public void onActivityStopped(Activity activity) { }
        @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
        @Override public void onActivityDestroyed(Activity activity) { }
    }

    /** The device (a long phone screen, so that whole lists show): Robolectric runs its one method. */
    @RunWith(RobolectricTestRunner.class)
    @Config(application = Phone.class, qualifiers = "w360dp-h2000dp")
    public static class Device {
        private final Set<Service> services = new HashSet<Service>();

        @Test
        public void start() throws Exception {
            Application app = RuntimeEnvironment.getApplication();
            System.out.println("[start] application " + app.getClass().getSuperclass().getName()
                    + " created, its server setting " + System.getProperty("appstart.server"));
            bindServices(app);
            String args = System.getProperty("appstart.args", "");
            Matcher login = Pattern.compile("\\s*@login=(\\S+):(\\S+)").matcher(args);
            if (login.find()) {
                args = (args.substring(0, login.start()) + args.substring(login.end())).trim();
                logIn(login.group(1), login.group(2));
            }
            Intent intent = launchIntent(app, args);
            List<String> shown = new ArrayList<String>();
            ActivityController<? extends Activity> screen = open(intent);
            while (screen != null) {
                Activity activity = screen.get();
                Intent next = settle(activity);
                if (next == null && activity instanceof ActiveGuideActivity) {
                    print(activity, shown.size() + 1);
                    pass((ActiveGuideActivity) activity);
                    next = settle(activity);
                }
                print(activity, shown.size() + 1);
                shown.add(activity.getClass().getSimpleName());
                if (next == null || shown.size() >= 8) {
                    break;
                }
                if (activity.isFinishing()) {
                    screen.pause().stop().destroy();
                } else {
                    screen.pause().stop();
                }
                screen = open(next);
            }
            System.out.println("[start] screens: " + String.join(" -> ", shown));
            printLog();
        }

        /** The launcher's intent, or the screen the arguments name with their extras. */
        private static Intent launchIntent(Context app, String args) throws Exception {
            if (args.isEmpty()) {
                return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            }
            String[] words = args.split("\\s+");
            Intent intent = new Intent().setClass(app, type(words[0], ""));
            for (int i = 1; i < words.length; i++) {
                int eq = words[i].indexOf('=');
                String name = words[i].substring(0, eq);
                String value = words[i].substring(eq + 1).replace("{server}", System.getProperty("appstart.server"));
                String type = "";
                if (name.equals("@data")) {
                    intent.setData(Uri.parse(value));
                    continue;
                } else if (name.contains(":")) {
                    type = name.substring(name.indexOf(':') + 1);
                    name = name.substring(0, name.indexOf(':'));
                } else if (value.matches("-?\\d{1,9}")) {
                    type = "int";
                } else if (value.equals("true") || value.equals("false")) {
                    type = "boolean";
                }
                switch (type) {
                    case "": case "string": intent.putExtra(name, value); break;
                    case "int": intent.putExtra(name, Integer.parseInt(value)); break;
                    case "long": intent.putExtra(name, Long.parseLong(value)); break;
                    case "boolean": intent.putExtra(name, Boolean.parseBoolean(value)); break;
                    case "float": intent.putExtra(name, Float.parseFloat(value)); break;
                    case "double": intent.putExtra(name, Double.parseDouble(value)); break;
                    case "list": intent.putStringArrayListExtra(name, new ArrayList<String>(Arrays.asList(value.split(",")))); break;
                    default: putObject(intent, name, type(type, ".components.entity"), value); break;
                }
            }
            return intent;
        }

        /** A class by its full name, or by its name in the app's package or the given subpackage. */
        private static Class<?> type(String name, String subpackage) throws ClassNotFoundException {
            for (String prefix : new String[] {PKG + subpackage + ".", PKG + ".", ""}) {
                try {
                    return Class.forName(prefix + name);
                } catch (ClassNotFoundException e) {
                    // try the next prefix
                }
            }
            throw new ClassNotFoundException(name);
        }

        /** An entity extra made by its constructor from one int, long, JSON object or string, as its callers make it. */
        private static void putObject(Intent intent, String name, Class<?> type, String value) throws Exception {
            Object made = null;
            for (Constructor<?> c : type.getConstructors()) {
                Class<?>[] p = c.getParameterTypes();
                if (p.length != 1) {
                    continue;
                } else if (p[0] == int.class && value.matches("-?\\d{1,9}")) {
                    made = c.newInstance(Integer.parseInt(value));
                } else if (p[0] == long.class && value.matches("-?\\d+") && made == null) {
                    made = c.newInstance(Long.parseLong(value));
                } else if (p[0] == JSONObject.class && value.startsWith("{") && made == null) {
                    made = c.newInstance(new JSONObject(value));
                } else if (p[0] == String.class && made == null) {
                    made = c.newInstance(value);
                }
            }
            if (made == null && value.startsWith("{")) {
                // an entity with public fields: made with its plain constructor, each key set on its field
                made = type.getConstructor().newInstance();
                JSONObject json = new JSONObject(value);
                for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    Field field = type.getField(key);
                    field.set(made, field.getType() == int.class ? json.getInt(key) : field.getType() == boolean.class ? json.getBoolean(key) : json.get(key));
                }
            }
            if (made instanceof Parcelable) {
                intent.putExtra(name, (Parcelable) made);
            } else {
                intent.putExtra(name, (Serializable) made);
            }
        }

        @SuppressWarnings("unchecked")
        private static ActivityController<? extends Activity> open(Intent intent) throws ClassNotFoundException {
            Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            System.out.println("[start] opening " + screen.getName() + (intent.getExtras() == null ? "" : " " + intent.getExtras()));
            return Robolectric.buildActivity(screen, intent).setup();
        }

        /**
         * Runs the main looper, its clock in step with real time, and the services the app starts,
         * until the screen opens another or the app has been quiet (idle looper, no new log line)
         * for two seconds; at most thirty seconds. Returns the intent of the screen opened, if any.
         */
        private Intent settle(Activity activity) throws Exception {
            Application app = RuntimeEnvironment.getApplication();
            long end = System.currentTimeMillis() + 30000;
            long quietSince = System.currentTimeMillis();
            int logs = ShadowLog.getLogs().size();
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                startServices(app);
                Intent next = shadowOf(app).getNextStartedActivity();
                if (next != null) {
                    shadowOf(Looper.getMainLooper()).idle();
                    return next;
                }
                if (ShadowLog.getLogs().size() != logs || !shadowOf(Looper.getMainLooper()).isIdle()) {
                    logs = ShadowLog.getLogs().size();
                    quietSince = System.currentTimeMillis();
                } else if (System.currentTimeMillis() - quietSince > 2000) {
                    break;
                }
                Thread.sleep(20);
            }
            return null;
        }

        /** Starts each of the app's services that the app asked for, as Android does. */
        private void startServices(Application app) throws Exception {
            Intent intent;
            while ((intent = shadowOf(app).getNextStartedService()) != null) {
                service(intent).onStartCommand(intent, 0, services.size());
            }
        }

        /**
         * Gives the screens that bind a service of the manifest its binder, as Android does for
         * bindService: the service (one for binding and starting) and what its onBind returns.
         */
        private void bindServices(Application app) throws Exception {
            for (ServiceInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES).services) {
                Intent bind = new Intent().setClassName(app, info.name);
                shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(), service(bind).onBind(bind));
            }
        }

        /** The running service the intent names, created the first time. */
        @SuppressWarnings("unchecked")
        private Service service(Intent intent) throws Exception {
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            for (Service s : services) {
                if (s.getClass() == type) {
                    return s;
                }
            }
            System.out.println("[start] service " + type.getName() + " created");
            Service running = Robolectric.buildService(type, intent).create().get();
            services.add(running);
            return running;
        }

        /**
         * Logs in the way a user does before the screen opens: the login screen, the account and
         * password typed into its fields, a tap on its login button.
         */
        private void logIn(String account, String password) throws Exception {
            System.out.println("[start] the user logs in as " + account);
            ActivityController<QDLoginActivity> login = Robolectric.buildActivity(QDLoginActivity.class).setup();
            ((TextView) login.get().findViewById(R.id.editText_username)).setText(account);
            ((TextView) login.get().findViewById(R.id.editText_password)).setText(password);
            login.get().findViewById(R.id.login).performClick();
            settle(login.get());
            print(login.get(), 0);
            login.pause().stop().destroy();
            shadowOf(login.get().getApplication()).clearNextStartedActivities();
        }

        /**
         * Passes the first-run guide the way a user does: a tap on its first choice, the male image
         * (the guide then fills the shelf and opens the main screen).
         */
        private static void pass(ActiveGuideActivity guide) {
            System.out.println("[start] the user taps the guide's first choice");
            tap(guide, guide.maleImage);
        }

        /** A finger down and up on the middle of the view, sent to the screen as the touch screen does. */
        private static void tap(Activity activity, View view) {
            int[] at = new int[2];
            view.getLocationOnScreen(at);
            float x = at[0] + view.getWidth() / 2f;
            float y = at[1] + view.getHeight() / 2f;
            long now = SystemClock.uptimeMillis();
            MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
            activity.dispatchTouchEvent(down);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            MotionEvent up = MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x, y, 0);
            activity.dispatchTouchEvent(up);
        }

        private static int toastsShown;

        private static void print(Activity activity, int n) {
            System.out.println();
            System.out.println("== screen " + n + ": " + activity.getClass().getName()
                    + (activity.isFinishing() ? " (finished)" : ""));
            List<String> texts = new ArrayList<String>();
            texts(activity.getWindow().getDecorView(), texts, true);
            for (String text : texts) {
                System.out.println("   " + text.replace("\n", " / "));
            }
            if (texts.isEmpty()) {
                List<String> images = new ArrayList<String>();
                images(activity.getWindow().getDecorView(), images);
                System.out.println("   (no text on screen" + (images.isEmpty() ? "" : "; images: " + String.join(", ", images)) + ")");
            }
            android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
                List<String> said = new ArrayList<String>();
                texts(dialog.getWindow().getDecorView(), said, false);
                System.out.println("   dialog: " + String.join(" / ", said));
            }
            List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
            for (; toastsShown < toasts.size(); toastsShown++) {
                Toast toast = toasts.get(toastsShown);
                List<String> said = new ArrayList<String>();
                if (toast.getView() != null) {
                    texts(toast.getView(), said, false);
                }
                System.out.println("   toast: " + String.join(" ", said));
            }
            System.out.println();
        }

        private static void texts(View v, List<String> texts, boolean onScreen) {
            if (v.getVisibility() != View.VISIBLE) {
                return;
            }
            if (v instanceof TextView && ((TextView) v).getText().length() > 0 && (!onScreen || v.getGlobalVisibleRect(new Rect()))) {
                texts.add(((TextView) v).getText().toString());
            }
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    if (!covered((ViewGroup) v, i)) {
                        texts(((ViewGroup) v).getChildAt(i), texts, onScreen);
                    }
                }
            }
        }

        /** The resource names of the pictures that visible image views show. */
        private static void images(View v, List<String> images) {
            if (v.getVisibility() != View.VISIBLE) {
                return;
            }
            if (v instanceof ImageView && ((ImageView) v).getDrawable() != null && v.getGlobalVisibleRect(new Rect())) {
                int id = shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId();
                images.add(id > 0 ? v.getResources().getResourceEntryName(id) : "a picture");
            }
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    images(((ViewGroup) v).getChildAt(i), images);
                }
            }
        }

        /** Whether a later child of a frame, drawn over the child, hides all of it behind an opaque background. */
        private static boolean covered(ViewGroup parent, int child) {
            if (!(parent instanceof FrameLayout)) {
                return false;
            }
            View under = parent.getChildAt(child);
            for (int i = child + 1; i < parent.getChildCount(); i++) {
                View over = parent.getChildAt(i);
                if (over.getVisibility() == View.VISIBLE && over.getBackground() != null
                        && over.getBackground().getOpacity() == PixelFormat.OPAQUE
                        && over.getLeft() <= under.getLeft() && over.getTop() <= under.getTop()
                        && over.getRight() >= under.getRight() && over.getBottom() >= under.getBottom()) {
                    return true;
                }
            }
            return false;
        }

        private void printLog() {
            System.out.println("== the app's log");
            for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
                System.out.println("   " + item.type + "/" + item.tag + ": " + item.msg
                        + (item.throwable == null ? "" : " (" + item.throwable + ")"));
            }
        }
    }
}

/*
 * Debug settings page that shows the current service base URLs and the stat-toast state on
 * buttons. It lets the user edit two scroll speed values, delete login database files and folders
 * on external storage, and re-request the cloud config. Paths are computed in onCreate from the
 * external storage root, so they are set before any click handler runs. Every button shares one
 * DebugClickListener bound to this fragment, which reaches the package-visible fields and methods
 * here. Static flags record deletion outcomes and outlive any single fragment instance.
 */
package com.jaltelio.QDReader.debug;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.components.api.RequestThrottle;
import com.jaltelio.QDReader.components.api.Urls;
import com.jaltelio.QDReader.components.setting.CloudConfig;
import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.stat.StatReporter;

import java.io.File;

/**
 * 调试设置
 */
public class DebugSettingsFragment extends Fragment {

    /**
     * Both names start with a slash because onCreate appends them directly to the storage root
     * path.
     */
    public static String loginDbFileName = "/qd-login-data.db";
    public static String loginJournalFileName = "/qd-login-data.db-journal";

    Button acsUrlButton, defaultUrlButton, wwwUrlButton, ifUrlButton, statUrlButton;
    Button cleanupButton, resetButton, mUrlButton;
    Button speedSaveButton;
    Button openStrictModeButton, toastModeButton, shareFileButton, clearAllButton, statToastButton;
    TextView statusText;
    EditText scrollSpeedInput, startSpeedInput;
    EditText urlInput;

    /**
     * Deletes depth first. A plain file is removed directly. A directory has each child deleted
     * before itself, because File.delete fails on a non-empty directory. A directory whose listing
     * is null or empty is removed and the method returns at once, leaving deletedDirectory as it
     * was. In every other non-file case, including a path that does not exist, deletedDirectory is
     * set true.
     */
    public static void deleteRecursively(File file) {
        if (file.isFile()) {
            file.delete();
        } else {
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                if (files == null || files.length == 0) {
                    file.delete();
                    return;
                }
                for (File child : files) {
                    deleteRecursively(child);
                }

                file.delete();
            }
            deletedDirectory = true;
        }
    }

    View.OnClickListener clickListener = new DebugClickListener(this);

    /**
     * Static, so a deletion outcome is kept across fragment instances until something resets it.
     */
    static boolean deletedDb, deletedJournal, deletedDirectory;

    String externalRootDir, loginDbPath, loginJournalPath, qdReaderDir;

    /**
     * Static, so the chosen toast mode survives recreation of the fragment. It indexes
     * toastTypeLabels and must stay within 0 to 3.
     */
    static int toastModeIndex = 0;
    final String[] toastTypeLabels = new String[]{"关闭广告测试", "文字测试", "图片测试", "图文测试"};

    public DebugSettingsFragment() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Example: with a storage root of /storage/emulated/0, loginDbPath becomes
        // /storage/emulated/0/qd-login-data.db and qdReaderDir becomes
        // /storage/emulated/0/QDReader.
        externalRootDir = Environment.getExternalStorageDirectory().getPath();
        loginDbPath = externalRootDir + loginDbFileName;
        loginJournalPath = externalRootDir + loginJournalFileName;
        qdReaderDir = externalRootDir + "/QDReader";

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_settings, container, false);
        openStrictModeButton = (Button) view.findViewById(R.id.button_open_strict_mode);
        toastModeButton = (Button) view.findViewById(R.id.button_toast_mode);
        shareFileButton = (Button) view.findViewById(R.id.button_share_file);
        clearAllButton = (Button) view.findViewById(R.id.button_clear_all);
        defaultUrlButton = (Button) view.findViewById(R.id.button_default_url);
        urlInput = (EditText) view.findViewById(R.id.url_input);
        acsUrlButton = (Button) view.findViewById(R.id.button_acs_url);
        wwwUrlButton = (Button) view.findViewById(R.id.button_www_url);
        ifUrlButton = (Button) view.findViewById(R.id.button_if_url);
        statUrlButton = (Button) view.findViewById(R.id.button_stat_url);
        statToastButton = (Button) view.findViewById(R.id.button_show_stat_toast);
        mUrlButton = (Button) view.findViewById(R.id.button_m_url);
        cleanupButton = (Button) view.findViewById(R.id.button_cleanup);
        resetButton = (Button) view.findViewById(R.id.button_reset);

        scrollSpeedInput = (EditText) view.findViewById(R.id.scrollSpeedInput);
        startSpeedInput = (EditText) view.findViewById(R.id.startSpeedInput);

        // Both speeds are read from saved settings as strings, with "1.0" as the default, and are
        // shown in the inputs without parsing.
        scrollSpeed = QDConfig.getInstance().GetSetting("recyceview_speed_scroll", "1.0");
        startSpeed = QDConfig.getInstance().GetSetting("recyceview_speed_start", "1.0");

        scrollSpeedInput.setText(scrollSpeed);
        startSpeedInput.setText(startSpeed);

        speedSaveButton = (Button) view.findViewById(R.id.button_save);
        speedSaveButton.setOnClickListener(clickListener);

        defaultUrlButton.setOnClickListener(clickListener);
        acsUrlButton.setOnClickListener(clickListener);
        wwwUrlButton.setOnClickListener(clickListener);
        ifUrlButton.setOnClickListener(clickListener);
        statUrlButton.setOnClickListener(clickListener);
        statToastButton.setOnClickListener(clickListener);
        mUrlButton.setOnClickListener(clickListener);
        cleanupButton.setOnClickListener(clickListener);
        resetButton.setOnClickListener(clickListener);
        // The crash-simulation button is not kept in a field; it only needs the shared listener.
        view.findViewById(R.id.button_simulate_crash).setOnClickListener(clickListener);
        statusText = (TextView) view.findViewById(R.id.status_text);

        // The label comes from the static toastModeIndex, so a mode chosen earlier still shows
        // after the fragment is rebuilt.
        toastModeButton.setText(toastTypeLabels[toastModeIndex]);
        openStrictModeButton.setOnClickListener(clickListener);
        toastModeButton.setOnClickListener(clickListener);
        shareFileButton.setOnClickListener(clickListener);
        clearAllButton.setOnClickListener(clickListener);
        // Fills the labels so they are correct on first display. onStart calls this again, so
        // every button field must already be assigned before either call.
        refreshButtonLabels();
        return view;
    }

    String scrollSpeed;
    String startSpeed;

    /**
     * Sets the config request time through RequestThrottle before asking CloudConfig for a new
     * config. The reply goes to CloudConfigCallback, which is given this fragment.
     */
    final void reloadCloudConfig() {
        RequestThrottle.setConfRequestTime(true);
        CloudConfig.getInstance().requestConfig(getActivity(), new CloudConfigCallback(this));
    }

    /**
     * Maps a path to 1 for the login database, 2 for its journal and 0 for anything else, ignoring
     * case. For example, a path equal to loginJournalPath yields 2. Before onCreate sets the
     * fields, a path is compared against null and yields 0.
     */
    private int getDbFileType(String dbFilePath) {
        return dbFilePath.equalsIgnoreCase(loginDbPath) ?
                1 : (dbFilePath.equalsIgnoreCase(loginJournalPath) ? 2 : 0);
    }

    /**
     * A missing file counts as deleted: the flag for its type is set just as after a successful
     * delete. If delete() returns false, no flag changes, and a type 0 path never sets a flag. Any
     * exception is caught and reported in a long toast that names the path.
     */
    void deleteLoginFile(String dbFilePath) {
        File dbFile = new File(dbFilePath);
        int type = getDbFileType(dbFilePath);
        try {
            if (dbFile.isFile() && dbFile.exists()) {
                if (dbFile.delete()) {
                    switch (type) {
                        case 1:
                            deletedDb = true;
                            break;

                        case 2:
                            deletedJournal = true;
                            break;
                    }
                }
            } else {
                switch (type) {
                    case 1:
                        deletedDb = true;
                        break;

                    case 2:
                        deletedJournal = true;
                        break;
                }
            }
        } catch (Exception ev) {
            Toast.makeText(getActivity(), dbFilePath + "-发生异常，删除文件失败！", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Refreshed on each start so the buttons show values that may have changed while another
        // screen was in front.
        refreshButtonLabels();
    }

    final void refreshButtonLabels() {
        if (StatReporter.debugToast) {
            statToastButton.setText("显示统计toast");
        } else {
            statToastButton.setText("隐藏显示统计toast");
        }

        // All values come from static fields in Urls and StatReporter, so the labels show whatever
        // those fields currently hold. The input is seeded with the test base URL.
        urlInput.setText(Urls.testBaseUrl);
        acsUrlButton.setText(Urls.acsBaseUrl);
        wwwUrlButton.setText(Urls.defaultBaseUrl);
        ifUrlButton.setText(Urls.testBaseUrl);
        statUrlButton.setText(StatReporter.reportUrl);
        mUrlButton.setText(Urls.mobileBaseUrl);
        openStrictModeButton.setText("打开StrictMode");
        shareFileButton.setText("分享QDReader文件");
        clearAllButton.setText("一键三清");
    }

    /**
     * Fixed candidate hosts per service, shared by all instances as static arrays. The final
     * modifier fixes the array references, not their elements.
     */
    static final String[] statUrls = new String[]{
            "http://uedas.novelsite.example/statgzip.aspx",
            "http://203.0.113.10:8012/statgzip.aspx"};

    static final String[] apiHosts4g = new String[]{
            "http://3gtest.if.novelsite.example:9002/",
            "http://4gtest.if.novelsite.example/",
            "http://4g.if.novelsite.example/"};

    static final String[] apiHosts3g = new String[]{
            "http://3gtest.if.novelsite.example:9002/",
            "http://4gtest.if.novelsite.example:8080/",
            "http://3g.if.novelsite.example/"};

    static final String[] acsHosts = new String[]{
            "http://test.acs.novelsite.example/",
            "http://testnew.www.novelsite.example:8080/",
            "https://acs.novelsite.example/",
            "https://vnntest.if.novelsite.example/"};
    static final String[] mobileHosts = new String[]{
            "http://weixintest.if.novelsite.example/",
            "http://mtest.if.novelsite.example/",
            "http://m.novelsite.example/",
            "http://3gtest.if.novelsite.example:8897/"};
    static final String[] druidHosts = new String[]{
            "http://3gtest.if.novelsite.example:9002/",
            "http://4gtest.if.novelsite.example/",
            "http://4g.if.novelsite.example/",
            "http://druid.if.novelsite.example/",
            "http://jtestg.if.novelsite.example/",
            "http://jtest.if.novelsite.example/"};

    static final String[] hostsWith5g = new String[]{
            "http://3gtest.if.novelsite.example:9002/",
            "http://4gtest.if.novelsite.example/",
            "http://4g.if.novelsite.example/",
            "http://5g.if.novelsite.example/"};
}

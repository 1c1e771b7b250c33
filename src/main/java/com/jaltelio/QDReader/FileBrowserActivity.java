/*
 * Lets the user browse external storage for .txt, .umd and .epub files, or scan it in the
 * background, and add a chosen file to the shelf. onCreate binds the views and loads the paths of
 * books already on the shelf into bookPaths. It then hands control to switchMode, which either
 * lists currentDir or starts a scan thread. Browsing rebuilds fileEntries and a fresh adapter
 * through showFileList; scanning walks the tree in scanFile and reports directories and matching
 * files to messageHandler as Messages. scanFile goes on only while scanning is true, so clearing
 * that flag in switchMode, including from the Back key, halts the walk.
 */
package com.jaltelio.QDReader;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.jaltelio.QDReader.adapter.ChannelListAdapter;
import com.jaltelio.QDReader.components.book.ShelfBookManager;
import com.jaltelio.QDReader.components.entity.ShelfBook;
import com.jaltelio.QDReader.components.entity.ItemInfo;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.text.DensityUtil;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.widget.QDToast;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;

public class FileBrowserActivity extends BaseActivity {
    /**
     * Paths of shelf books, filled by applyTheme and extended by addBook. addBook uses it to tell
     * a new file from one already added, and every adapter built by showFileList is given this
     * same list.
     */
    public ArrayList<String> bookPaths;
    /**
     * Directory being listed; starts at the external storage root, moves with navigateUp, and is
     * reset to /sdcard/ when a scan starts.
     */
    public File currentDir;
    public ChannelListAdapter fileAdapter;
    TextView pathText;
    Button actionButton;
    ListView fileListView;
    /**
     * Rows for the list: type 0 is the back entry, 1 a directory, 2 .txt, 3 .umd and 4 .epub, as
     * assigned in showFileList and scanFile.
     */
    ArrayList<ItemInfo> fileEntries;
    /**
     * At -1 switchMode lists currentDir; 0 starts FileBrowserScanTask and 1 starts
     * FileBrowserRescanTask.
     */
    int browseMode = -1;
    /**
     * Checked on every scanFile call, so setting it false stops a running walk from descending or
     * reporting any further.
     */
    boolean scanning = false;
    /**
     * Created in a field initializer, so it is bound to the thread that constructs the activity;
     * scanFile posts results to it instead of touching views.
     */
    Handler messageHandler = new Handler(new FileBrowserHandlerCallback(this));

    public FileBrowserActivity() {
        // Dalvik class verification workaround
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_browser);
        bindViews();
        // Must run before switchMode: showFileList hands bookPaths to the adapter, and addBook
        // calls contains on it.
        applyTheme();
        String sDCardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        currentDir = new File(sDCardPath);
        setListeners();
        // With browseMode at its default of -1, this lists the external storage directory.
        switchMode();
    }

    private void applyTheme() {
        this.bookPaths = new ArrayList<>();
        for (ShelfBook item : ShelfBookManager.getInstance().getNonQdBooks()) {
            this.bookPaths.add(item.filePath);
        }
    }

    final void switchMode() {
        // While a scan runs, only the label and the flag are reset; the running thread stops
        // through scanFile's check of scanning.
        if (this.scanning) {
            this.actionButton.setText(setMaskVisible(R.string.startScan));
            this.scanning = false;
        } else if (this.browseMode == -1) {
            this.actionButton.setText(setMaskVisible(R.string.startScan));
            if (this.currentDir.isDirectory()) {
                showFileList(this.currentDir.listFiles());
            }
        } else if (this.browseMode == 0) {
            this.actionButton.setText(setMaskVisible(R.string.startScan));
            if (this.currentDir.isDirectory()) {
                showFileList(this.currentDir.listFiles());
            }
            this.actionButton.setText(setMaskVisible(R.string.rescan));
            this.fileEntries = new ArrayList<>();
            // fileAdapter is still null if no listing was ever built, for example when currentDir
            // was not a directory.
            if (this.fileAdapter != null) {
                this.fileAdapter.setSingleColumn(true);
                this.fileAdapter.setItems(this.fileEntries);
            }
            // The scan root is always /sdcard/, whatever directory was being browsed.
            this.currentDir = new File("/sdcard/");
            new Thread(new FileBrowserScanTask(this)).start();
        } else if (this.browseMode == 1) {
            this.actionButton.setText(setMaskVisible(R.string.rescan));
            this.fileEntries = new ArrayList<>();
            if (this.fileAdapter != null) {
                this.fileAdapter.setSingleColumn(true);
                this.fileAdapter.setItems(this.fileEntries);
            }
            this.currentDir = new File("/sdcard/");
            new Thread(new FileBrowserRescanTask(this)).start();
        }
    }

    /**
     * Recursive depth-first walk. A directory sends message 624 with its path, then visits each
     * child whose canonical path holds fewer than 10 '/' characters. A .txt, .umd or .epub file
     * sends message 622 with an ItemInfo that carries its size and parent directory. Other files
     * produce nothing.
     */
    protected void scanFile(File f) {
        f.getParent();
        String name = f.getName();
        // Skips names whose last dot is the first or last character: ".nomedia" and "draft." are
        // skipped, while "a.txt" and "Books" pass.
        if (!name.contains(".") || (name.lastIndexOf(".") != 0 && name.lastIndexOf(".") != name.length() - 1)) {
            String childName;
            if (this.scanning) {
                Message msg;
                if (f.isDirectory()) {
                    msg = new Message();
                    msg.what = 624;
                    msg.obj = f.getAbsolutePath();
                    this.messageHandler.sendMessage(msg);
                    File[] files = f.listFiles();
                    // listFiles returns null for an unreadable directory, which then sends only
                    // its 624 message.
                    if (files != null) {
                        for (File f2 : files) {
                            // getCanonicalPath can throw IOException; it is logged and the loop
                            // moves on to the next child.
                            try {
                                int i = 0;
                                f.getParent();
                                childName = f.getName();
                                if (!name.contains(".") || (childName.lastIndexOf(".") != 0 && childName.lastIndexOf(".") != name.length() - 1)) {
                                    String file_path = f2.getCanonicalPath();
                                    QDLog.d("path:" + file_path);
                                    // Count path separators to limit the recursion depth
                                    while (file_path != null && file_path.length() >= "/".length()) {
                                        if (file_path.indexOf("/") == 0) {
                                            i++;
                                        }
                                        file_path = file_path.substring(1);
                                    }
                                    // Example: "/sdcard/Books/a.txt" contains 3 separators, so i
                                    // is 3 and the child is visited; a path with 10 or more is
                                    // not.
                                    if (i < 10) {
                                        f.getParent();
                                        childName = f.getName();
                                        if (!name.contains(".") || (childName.lastIndexOf(".") != 0 && childName.lastIndexOf(".") != childName.length() - 1)) {
                                            scanFile(f2);
                                        }
                                    }
                                }
                            } catch (IOException e) {
                                QDLog.exception(e);
                            }
                        }
                    }
                } else {
                    // Size is the byte count over 1024 with one decimal: 1536 bytes gives "1.5k",
                    // and 100 bytes gives "0.1k".
                    DecimalFormat df = new DecimalFormat("#0.0");
                    ItemInfo entry;
                    // The extension test ignores case, so "BOOK.TXT" matches; types 2, 3 and 4 are
                    // the same as in showFileList.
                    if (f.getName().toLowerCase().endsWith(".txt")) {
                        entry = new ItemInfo();
                        entry.type = 2;
                        entry.name = f.getName();
                        entry.path = f.getAbsolutePath();
                        entry.size = df.format(f.length() * 1.0d / 1024.0d) + "k";
                        entry.location = getParentPath(f.getAbsolutePath());
                        msg = new Message();
                        msg.what = 622;
                        msg.obj = entry;
                        this.messageHandler.sendMessage(msg);
                    } else if (f.getName().toLowerCase().endsWith(".umd")) {
                        entry = new ItemInfo();
                        entry.type = 3;
                        entry.name = f.getName();
                        entry.path = f.getAbsolutePath();
                        entry.size = df.format(f.length() * 1.0d / 1024.0d) + "k";
                        entry.location = getParentPath(f.getAbsolutePath());
                        msg = new Message();
                        msg.what = 622;
                        msg.obj = entry;
                        this.messageHandler.sendMessage(msg);
                    } else if (f.getName().toLowerCase().endsWith(".epub")) {
                        entry = new ItemInfo();
                        entry.type = 4;
                        entry.name = f.getName();
                        entry.path = f.getAbsolutePath();
                        entry.size = df.format(f.length() * 1.0d / 1024.0d) + "k";
                        entry.location = getParentPath(f.getAbsolutePath());
                        msg = new Message();
                        msg.what = 622;
                        msg.obj = entry;
                        this.messageHandler.sendMessage(msg);
                    }
                }
            }
        }
    }

    /**
     * Takes everything before the last '/': "/sdcard/Books/a.txt" gives "/sdcard/Books". It is
     * called only with absolute paths, which contain a '/'.
     */
    private String getParentPath(String path) {
        return path.substring(0, path.lastIndexOf("/"));
    }

    /**
     * Rebuilds fileEntries from scratch: the back entry first, then directories and the three book
     * types. Names starting with '.' are left out, and other files are ignored. A null array from
     * an unreadable directory yields only the back entry and skips the sort. Each call creates a
     * new adapter with single column turned off.
     */
    void showFileList(File[] files) {
        this.fileEntries = new ArrayList<>();
        ItemInfo back = new ItemInfo();
        back.name = setMaskVisible(R.string.fileBack);
        back.type = 0;
        this.fileEntries.add(back);
        if (files != null) {
            DecimalFormat df = new DecimalFormat("#0.0");
            for (int i = 0; i < files.length; i++) {
                File f = files[i];
                ItemInfo entry;
                if (f.isDirectory()) {
                    entry = new ItemInfo();
                    entry.type = 1;
                    entry.name = f.getName();
                    entry.path = f.getAbsolutePath();
                    if (entry.name.indexOf(".") != 0) {
                        this.fileEntries.add(entry);
                    }
                } else if (f.getName().toLowerCase().endsWith(".txt")) {
                    entry = new ItemInfo();
                    entry.type = 2;
                    entry.name = f.getName();
                    entry.path = f.getAbsolutePath();
                    entry.size = df.format(f.length() * 1.0d / 1024.0d) + "k";
                    if (entry.name.indexOf(".") != 0) {
                        this.fileEntries.add(entry);
                    }
                } else if (f.getName().toLowerCase().endsWith(".umd")) {
                    entry = new ItemInfo();
                    entry.type = 3;
                    entry.name = f.getName();
                    entry.path = f.getAbsolutePath();
                    entry.size = df.format(f.length() * 1.0d / 1024.0d) + "k";
                    if (entry.name.indexOf(".") != 0) {
                        this.fileEntries.add(entry);
                    }
                } else if (f.getName().toLowerCase().endsWith(".epub")) {
                    entry = new ItemInfo();
                    entry.type = 4;
                    entry.name = f.getName();
                    entry.path = f.getAbsolutePath();
                    entry.size = df.format(f.length() * 1.0d / 1024.0d) + "k";
                    if (entry.name.indexOf(".") != 0) {
                        this.fileEntries.add(entry);
                    }
                }
            }
            // FileEntryComparator sets the order, and the back entry is sorted along with the
            // rest.
            Collections.sort(this.fileEntries, new FileEntryComparator(this));
        }
        this.fileAdapter = new ChannelListAdapter(this, this.fileEntries, this.bookPaths);
        this.fileAdapter.setSingleColumn(false);
        this.fileListView.setAdapter(this.fileAdapter);
        // The header shows the label string followed by the absolute path of currentDir.
        this.pathText.setText(setMaskVisible(R.string.fileCurrent) + this.currentDir.getAbsolutePath());
    }

    private void setListeners() {
        findViewById(R.id.imgBack).setOnClickListener(new FileBrowserBackClickListener(this));
        this.actionButton.setOnClickListener(new FileBrowserSortClickListener(this));
        this.fileListView.setOnItemClickListener(new FileBrowserItemClickListener(this));
    }

    /**
     * A path already in bookPaths opens that book in QDReaderActivity by its bookId. Otherwise the
     * file is added to the shelf with bookType, and the row's textView is restyled as added.
     * Returns true on every path, including when adding throws.
     */
    protected boolean addBook(String path, TextView textView, int bookType) {
        QDLog.e(path + "-" + bookType);
        ShelfBook item = null;
        if (this.bookPaths.contains(path)) {
            ShelfBook item2 = ShelfBookManager.getInstance().findBookByPath(path);
            // findBookByPath can return null even when bookPaths holds the path; then nothing
            // opens.
            if (item2 != null) {
                Intent intent = new Intent();
                intent.putExtra("BookId", item2.bookId);
                intent.setClass(this, QDReaderActivity.class);
                startActivity(intent);
                logEvent("qd_A47", false);
            }
        } else {
            try {
                item = ShelfBookManager.getInstance().addLocalBook(path, bookType);
            } catch (Exception e) {
                QDLog.e("add-failed:" + e);
                QDLog.exception(e);
                return true;
            }
            // The path is recorded only after addLocalBook succeeds, so a failed add can be tried
            // again.
            this.bookPaths.add(path);
            QDToast.Show(this, setMaskVisible(R.string.fileAddSuccess), true, DensityUtil.getToastOffset(this));
            textView.setBackgroundResource(R.drawable.rounded_corners_border_color_white_round);
            textView.setTextColor(getResources().getColor(R.color.color_bdbdbd));
            textView.setText(R.string.hasAdd);
            if (!(item == null || ShelfBookManager.getInstance().getNonQdBooks() == null)) {
                logEvent("qd_A48", false);
            }
        }
        return true;
    }

    private void bindViews() {
        this.pathText = (TextView) findViewById(R.id.txtCurrentPath);
        this.fileListView = (ListView) findViewById(R.id.lstFiles);
        this.actionButton = (Button) findViewById(R.id.btnFilter);
    }

    /**
     * Returns false at the filesystem root, where getParent is null, and onKeyDown then finishes.
     * currentDir is replaced before the isDirectory check, so a false result from that check
     * leaves it on the parent.
     */
    final boolean navigateUp() {
        if (this.currentDir.getParent() == null) {
            return false;
        }
        this.currentDir = new File(this.currentDir.getParent());
        if (this.currentDir.isDirectory()) {
            showFileList(this.currentDir.listFiles());
            return true;
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first stops a scan, then moves one directory up, and
        // only at the root closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (this.scanning) {
                switchMode();
                return true;
            } else if (navigateUp()) {
                return true;
            } else {
                finish();
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Resolves a string resource; used for button labels, the back row and the path header.
     */
    String setMaskVisible(int stringId) {
        return getResources().getString(stringId);
    }
}

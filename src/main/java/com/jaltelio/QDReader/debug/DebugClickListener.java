/*
 * Single click handler for the debug settings screen. It branches on the clicked view's id and
 * does one of three things: changes a shared static directly (a Urls base URL, the StatReporter
 * toast flag or the toast-mode index), opens a pick dialog whose listener writes the chosen host,
 * or runs a file action (share, wipe-and-uninstall, or saving scroll speeds). Each Urls field
 * change here and in the pick listeners goes through Urls.initUrls(true) before
 * host.refreshButtonLabels(), so the labels show the rebuilt URLs. The host fragment supplies the
 * inputs, labels and host lists, and the pick listeners reach it back through this class's host
 * field.
 */
package com.jaltelio.QDReader.debug;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StrictMode;
import android.view.View;
import android.widget.Toast;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.components.api.Urls;
import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.config.StoragePaths;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.io.AssetReader;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.stat.StatReporter;
import com.jaltelio.QDReader.widget.QDToast;

import java.io.File;

class DebugClickListener implements View.OnClickListener{
    /**
     * Fragment whose views, static flags and helpers every branch reads or updates; pick listeners
     * reach it as parent.host.
     */
    final DebugSettingsFragment host;

    DebugClickListener(DebugSettingsFragment fragment){
        host = fragment;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    /**
     * Returns NaN for text that is not a number; NaN fails both range checks in the save branch,
     * e.g. "abc" gives NaN and nothing is saved.
     */
    private static float parseSpeed(String text) {
        try {
            return Float.parseFloat(text);
        } catch (NumberFormatException e) {
            return Float.NaN;
        }
    }

    @Override
    @SuppressLint({"NewApi"})
    public void onClick(View view)
    {
        // Branches test the id in turn and return once handled, so at most one action runs per
        // click.
        if (view.getId() == R.id.button_default_url)
        {
            // The typed text is used as is; an empty field becomes an empty test base URL.
            Urls.testBaseUrl = host.urlInput.getText().toString();
            Urls.initUrls(true);
            host.refreshButtonLabels();
            return;
        }
        if (view.getId() == R.id.button_show_stat_toast)
        {
            // Flips the flag; the labels are redrawn so the button shows the new state.
            StatReporter.debugToast = !StatReporter.debugToast;
            host.refreshButtonLabels();
            return;
        }
        if (view.getId() == R.id.button_if_url)
        {
            final String[] options = DebugSettingsFragment.apiHosts4g;
            // The same array goes to the dialog and to its listener, so the tapped index maps
            // straight back to the host string.
            new AlertDialog.Builder(host.getActivity()).setItems(options, new BaseUrlPickListener(this, options)).show();
            return;
        }
        if (view.getId() == R.id.setBaseServer2)
        {
            final String[] options = DebugSettingsFragment.apiHosts3g;
            new AlertDialog.Builder(host.getActivity()).setItems(options, new SecondUrlPickListener(this, options)).show();
            return;
        }
        if (view.getId() == R.id.button_acs_url)
        {
            final String[] options = DebugSettingsFragment.acsHosts;
            new AlertDialog.Builder(host.getActivity()).setItems(options, new ThirdUrlPickListener(this, options)).show();
            return;
        }
        if (view.getId() == R.id.button_m_url)
        {
            final String[] options = DebugSettingsFragment.mobileHosts;
            new AlertDialog.Builder(host.getActivity()).setItems(options, new FourthUrlPickListener(this, options)).show();
            return;
        }
        if (view.getId() == R.id.button_stat_url)
        {
            final String[] options = DebugSettingsFragment.statUrls;
            // Unlike the other pickers, this listener writes StatReporter.reportUrl and does not
            // call Urls.initUrls.
            new AlertDialog.Builder(host.getActivity()).setItems(options, new SettingValuePickListener(this, options)).show();
            return;
        }
        if (view.getId() == R.id.setBaseServer6)
        {
            final String[] options = DebugSettingsFragment.druidHosts;
            new AlertDialog.Builder(host.getActivity()).setItems(options, new SixthUrlPickListener(this, options)).show();
            return;
        }
        if (view.getId() == R.id.button_www_url)
        {
            final String[] options = DebugSettingsFragment.hostsWith5g;
            new AlertDialog.Builder(host.getActivity()).setItems(options, new SeventhUrlPickListener(this, options)).show();
            return;
        }
        if (view.getId() == R.id.button_open_strict_mode)
        {
            // StrictMode exists from Gingerbread on; on older releases this click does nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
            {
                // The thread policy only logs disk and network access on the calling (UI) thread;
                // the VM policy ends the process (penaltyDeath) when a leaked SQLite object is
                // detected.
                StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork().penaltyLog().build());
                StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath().build());
                QDToast.Show(host.getActivity(), "StrictMode已打开", Toast.LENGTH_SHORT);
                return;
            }
        }
        else
        {
            // Reached for every id other than the StrictMode button; all remaining checks sit
            // inside this else.
            if (view.getId() == R.id.button_toast_mode)
            {
                // cycles through the four toast modes
                try
                {
                    // Steps 0→1→2→3→0 and shows the label at the new index, e.g. index 3 becomes 0
                    // and the button shows toastTypeLabels[0]. An index outside 0..3 matches no
                    // branch and the click ends with nothing changed.
                    if (DebugSettingsFragment.toastModeIndex == 0)
                    {
                        DebugSettingsFragment.toastModeIndex = 1;
                        host.toastModeButton.setText(host.toastTypeLabels[DebugSettingsFragment.toastModeIndex]);
                        return;
                    }
                    if (DebugSettingsFragment.toastModeIndex == 1)
                    {
                        DebugSettingsFragment.toastModeIndex = 2;
                        host.toastModeButton.setText(host.toastTypeLabels[DebugSettingsFragment.toastModeIndex]);
                        return;
                    }
                    if (DebugSettingsFragment.toastModeIndex == 2)
                    {
                        DebugSettingsFragment.toastModeIndex = 3;
                        host.toastModeButton.setText(host.toastTypeLabels[DebugSettingsFragment.toastModeIndex]);
                        return;
                    }
                    if (DebugSettingsFragment.toastModeIndex == 3)
                    {
                        DebugSettingsFragment.toastModeIndex = 0;
                        host.toastModeButton.setText(host.toastTypeLabels[DebugSettingsFragment.toastModeIndex]);
                        return;
                    }
                }
                catch (Exception e) {
                    // Any exception here, such as a labels array shorter than four, is logged and
                    // the click ends.
                    QDLog.exception(e);
                    return;
                }
            }
            if (view.getId() == R.id.button_share_file)
            {
                try
                {
                    // The reader file is copied to temp/QDReader under external storage, and the
                    // copy is what gets shared.
                    File source = new File(StoragePaths.getReaderFile());
                    File target = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/temp/QDReader");
                    AssetReader.copyFile(source, target, true);
                    // Shares only if the copy exists afterwards; otherwise nothing is shown.
                    if (target.exists())
                    {
                        Intent intent = new Intent("android.intent.action.SEND");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("android.intent.extra.STREAM", Uri.fromFile(target));
                        intent.putExtra("android.intent.extra.TEXT", "分享QDReader文件");
                        intent.putExtra("android.intent.extra.SUBJECT", "分享QDReader文件");
                        intent.setType("text/plain");
                        host.startActivity(Intent.createChooser(intent, "分享QDReader文件"));
                        return;
                    }
                }
                catch (Exception e)
                {
                    // Copy or share failures are only logged; the user sees no message.
                    QDLog.exception(e);
                }

            }else{
                if (view.getId() == R.id.button_clear_all)
                {
                    // Wipes the two login files and the QDReader directory, reports through the
                    // static deleted flags, then opens the uninstall screen for the app package
                    // whatever the outcome.
                    host.deleteLoginFile(host.loginDbPath);
                    host.deleteLoginFile(host.loginJournalPath);
                    File file = new File(host.qdReaderDir);
                    if (file.exists())
                    {
                        DebugSettingsFragment.deleteRecursively(file);
                    }else{
                        // A missing directory counts as already deleted.
                        DebugSettingsFragment.deletedDirectory = true;
                    }
                    // Success needs all three static flags set to true; the database and journal
                    // flags are not set in this method.
                    if ((DebugSettingsFragment.deletedDb) && (DebugSettingsFragment.deletedJournal) && (DebugSettingsFragment.deletedDirectory))
                    {
                        Toast.makeText(host.getActivity(), "文件已删除完毕！", Toast.LENGTH_LONG).show();
                    }else{
                        Toast.makeText(host.getActivity(), "文件未删除！", Toast.LENGTH_LONG).show();
                    }
                    // Runs after the toast regardless of whether deletion succeeded.
                    Uri uri = Uri.parse("package:com.jaltelio.QDReader");
                    Intent intent =new Intent("android.intent.action.DELETE", uri);
                    host.startActivity(intent);
                    return;
                }
                if (view.getId() == R.id.reloadCloudConfig)
                {
                    host.reloadCloudConfig();
                    return;
                }
                if (view.getId() == R.id.button_save)
                {
                    // Each speed field is saved only when it is non-empty, differs from the stored
                    // host.scrollSpeed or host.startSpeed, and parses to a value in (0, 1]. For
                    // example, "0.5" is saved, while "0", "1.5" and "abc" are not.
                    if (host.scrollSpeedInput.getText() != null)
                    {
                        String speedText = host.scrollSpeedInput.getText().toString();

                        if ((speedText != null) && (speedText.length() > 0) && (!host.scrollSpeed.equals(speedText)))
                        {
                            float speed = parseSpeed(speedText);
                            QDLog.d("recyceview_speed_scroll: [ " + speed + " ] ");
                            if ((speed > 0.0F) && (speed <= 1.0F))
                            {
                                // Stores the text as typed, not the parsed float; the toast asks
                                // for an app restart to apply it.
                                boolean saved = QDConfig.getInstance().SetSetting("recyceview_speed_scroll", speedText);
                                QDLog.d("recyceview_speed_scroll insert : [ " + speed + " ] " + saved);
                                if (saved) {
                                    Toast.makeText(host.getActivity(), "滑动速度设置成功，请重启app！", Toast.LENGTH_SHORT).show();
                                }

                            }
                        }
                    }
                    // Checked independently of the scroll speed, so one click can save both values
                    // and show two toasts.
                    if (host.startSpeedInput.getText() != null)
                    {
                        String speedText = host.startSpeedInput.getText().toString();
                        if ((speedText != null) && (speedText.length() > 0) && (!host.startSpeed.equals(speedText)))
                        {
                            float speed = parseSpeed(speedText);
                            QDLog.d("recyceview_speed_start: [ " + speed + " ] ");
                            if ((speed > 0.0F) && (speed <= 1.0F))
                            {
                                boolean saved = QDConfig.getInstance().SetSetting("recyceview_speed_start", speedText);
                                QDLog.d("recyceview_speed_start insert : [ " + speed + " ] " + saved);
                                if (saved) {
                                    Toast.makeText(host.getActivity(), "抛掷速度设置成功，请重启app！", Toast.LENGTH_SHORT).show();
                                }

                            }
                        }
                    }
                }
            }
        }
    }
}

/*
 * Implements UpdateCallback to show the app-update flow: an update prompt, a download dialog with
 * a progress bar and a retry view, an install prompt, failure toasts and system notifications.
 * Built with an Activity, it registers a DownloadReceiver for the download-update broadcast, which
 * unregisterReceiver removes. Built with a Service, it registers nothing and sets only service, so
 * the dialog and toast methods need the Activity form and the notification methods need the
 * Service form. showDownloadDialog creates the dialog's views, which updateProgress,
 * showRetryMessage and the two click listener classes then share through package-private fields.
 */
package com.jaltelio.QDReader.other;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jaltelio.QDReader.MainGroupActivity;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.components.update.UpdateCallback;
import com.jaltelio.QDReader.core.ApplicationContext;
import com.jaltelio.QDReader.core.config.StoragePaths;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.text.DensityUtil;
import com.jaltelio.QDReader.widget.QDToast;
import com.jaltelio.QDReader.widget.dialog.DialogBuilder;

import java.io.File;
import java.text.DecimalFormat;

public class UpdateDialogController
        implements UpdateCallback
{
    /**
     * Package-private so the click listeners can reach it; null when the controller is built from
     * a Service.
     */
    Activity activity;
    /**
     * Created by both constructors but registered only by the Activity one.
     */
    private final BroadcastReceiver downloadReceiver;
    /**
     * The current download dialog; showDownloadDialog reuses it while it is showing instead of
     * building a new one.
     */
    DialogBuilder dialogBuilder;
    TextView messageView;
    private SeekBar progressBar;
    private TextView sizeText;
    private TextView percentText;
    /**
     * Hidden until showRetryMessage shows it; a click on it starts the download again.
     */
    View retryView;
    private Service service;
    /**
     * Optional; notified only when the install dialog is shown.
     */
    public UpdateDialogListener listener;

    // Static entry point for updating the download progress display.
    static void dispatchProgress(UpdateDialogController controller, long total, long downloaded) {
        controller.updateProgress(total, downloaded);
    }

    public UpdateDialogController(Activity activity) {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        this.downloadReceiver = new DownloadReceiver(this);
        this.activity = activity;
        IntentFilter localIntentFilter = new IntentFilter();
        // Only broadcasts with this action reach the receiver.
        localIntentFilter.addAction("com.jaltelio.QDReader.NetworkAccess.apk.DOWNLOAD_UPDATE");
        activity.registerReceiver(this.downloadReceiver, localIntentFilter);
    }

    public UpdateDialogController(Service service)
    {
        this.downloadReceiver = new DownloadReceiver(this);
        this.service = service;
    }

    public void setListener(UpdateDialogListener listener)
    {
        this.listener = listener;
    }

    /**
     * Needs the Activity constructor, since it unregisters from activity.
     */
    public void unregisterReceiver()
    {
        this.activity.unregisterReceiver(this.downloadReceiver);
    }

    /**
     * forceUpdate changes only the negative button label and is handed to the cancel and negative
     * listeners. Touches outside the dialog do not dismiss it.
     */
    @Override
    public void showUpdateDialog(String message, boolean forceUpdate)
    {
        DialogBuilder b = new DialogBuilder(this.activity);
        b.setTitleRes(R.string.update);
        b.setOnCancelListener(new UpdateDialogCancelListener(this, forceUpdate));
        b.setPositiveButton(R.string.update_confirm, new UpdateDialogPositiveListener(this));
        b.setNegativeButton(forceUpdate ? R.string.update_cancel_forced : R.string.update_cancel, new UpdateDialogNegativeListener(this, forceUpdate));
        b.setDesc(message);
        b.setCanceledOnTouchOutside(false);
        b.showDefault();
    }

    /**
     * The listener is notified right after the dialog is shown; the context argument goes only to
     * the positive button's listener.
     */
    @Override
    public void showInstallDialog(Context context, String message, boolean forceUpdate)
    {
        DialogBuilder b = new DialogBuilder(this.activity);
        b.setTitleRes(R.string.download_complete);
        b.setOnCancelListener(new InstallDialogCancelListener(this, forceUpdate));
        b.setPositiveButton(R.string.install_confirm, new InstallDialogPositiveListener(this, context));
        b.setNegativeButton(forceUpdate ? R.string.update_cancel_forced : R.string.update_cancel, new InstallDialogNegativeListener(this, forceUpdate));
        b.setDesc(message);
        b.setCanceledOnTouchOutside(false);
        b.showDefault();
        if (this.listener != null)
            this.listener.onInstallDialogShown();
    }

    /**
     * If a download dialog is already showing, it is reset in place: the size text goes back to
     * "0" and the bar to max 0 and progress 0, while its buttons and listeners stay. Otherwise a
     * fresh dialog is inflated and its views are stored in the fields for later progress updates.
     */
    @Override
    public void showDownloadDialog(boolean forceUpdate)
    {
        if ((this.dialogBuilder == null) || (!this.dialogBuilder.isShowing()))
        {
            this.dialogBuilder = new DialogBuilder(this.activity);
            View localView = LayoutInflater.from(this.activity).inflate(R.layout.download_progress, null);
            this.progressBar = ((SeekBar)localView.findViewById(R.id.download_progress));
            this.messageView = ((TextView)localView.findViewById(R.id.message));
            // Disabled so the user cannot drag the bar.
            this.progressBar.setEnabled(false);
            this.sizeText = ((TextView)localView.findViewById(R.id.size));
            this.retryView = localView.findViewById(R.id.retry);
            this.retryView.setOnClickListener(new UpdateCancelClickListener(this));
            TextView confirmButton = (TextView)localView.findViewById(R.id.ok);
            confirmButton.setText(forceUpdate ? R.string.update_cancel_forced : R.string.update_download_cancel);
            confirmButton.setOnClickListener(new UpdateConfirmClickListener(this, forceUpdate));

            this.percentText = ((TextView)localView.findViewById(R.id.percent));
            this.sizeText.setText(String.format(this.activity.getString(R.string.sd_card_size_format), new Object[] { "0" }));
            // Max 0 makes the first progress report with a non-zero size in KB set the real
            // maximum and size label.
            this.progressBar.setMax(0);

            this.dialogBuilder.setCanceledOnTouchOutside(false);
            this.dialogBuilder.setTitle(this.activity.getString(R.string.update_downloading));
            this.dialogBuilder.setCustomView(localView);


            this.dialogBuilder.setOnCancelListener(new DownloadDialogCancelListener(this, forceUpdate));
            this.dialogBuilder.show();
        }
        else
        {
            if (this.sizeText != null)
                this.sizeText.setText(String.format(this.activity.getString(R.string.sd_card_size_format), new Object[] { "0" }));

            if (this.progressBar != null) {
                this.progressBar.setMax(0);
                this.progressBar.setProgress(0);
            }
        }
    }

    @Override
    public void showNetworkErrorToast()
    {
        QDToast.Show(this.activity, this.activity.getString(R.string.network_not_working), Toast.LENGTH_LONG);
    }

    @Override
    public boolean dismissDownloadDialog()
    {
        if ((this.dialogBuilder != null) && (this.dialogBuilder.isShowing()))
        {
            this.dialogBuilder.dismiss();
            return true;
        }
        return false;
    }

    @Override
    public void showDownloadFailed()
    {
        QDToast.Show(this.activity, this.activity.getString(R.string.update_download_failed), Toast.LENGTH_LONG);
    }

    @Override
    public void showInstallFailed()
    {
        QDToast.Show(this.activity, this.activity.getString(R.string.update_install_failed), Toast.LENGTH_LONG);
    }

    /**
     * Does nothing unless the download dialog is showing. The maximum and the size label change
     * only when total in KB differs from the current max, so the label is not reformatted on every
     * report. For example, total 5242880 and downloaded 1048576 give max 5120, size "5.00",
     * progress 1024 and "20%". Progress is skipped when total is not positive or downloaded
     * exceeds it.
     */
    private void updateProgress(long total, long downloaded)
    {
        if ((this.dialogBuilder == null) || (!this.dialogBuilder.isShowing())) {
            return;
        }
        long totalKB = total / 1024L;

        if (this.progressBar.getMax() != (int)totalKB)
        {
            this.progressBar.setMax((int)totalKB);
            DecimalFormat df = new DecimalFormat("##0.00");
            String size = df.format((float)total / 1024.0F / 1024.0F);
            this.sizeText.setText(String.format(this.activity.getString(R.string.sd_card_size_format), new Object[] { size }));
        }

        if ((total > 0L) && (downloaded <= total))
        {
            this.progressBar.setProgress((int)(downloaded / 1024L));
            // Multiplying by 100 before dividing keeps partial downloads from rounding down to 0
            // percent.
            int percent = (int)(100L * downloaded / total);
            this.percentText.setText(percent + "%");
        }
    }

    /**
     * Checks that the downloaded APK parses as a package; if it does not, the file is deleted and
     * no notification appears. Otherwise a notification with id 3 opens the package installer for
     * that file. It replaces any earlier notification with that id, the update notification
     * included.
     */
    @Override
    public void showInstallNotification(String version)
    {
        File apk = new File(StoragePaths.getApkFile());

        PackageManager pkgManager = ApplicationContext.getInstance().getPackageManager();

        // Flag 1 is PackageManager.GET_ACTIVITIES; only whether parsing succeeds is used.
        PackageInfo packageInfo = pkgManager.getPackageArchiveInfo(apk.getAbsolutePath(), 1);

        if (packageInfo == null) {
            apk.delete();
        } else {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction("android.intent.action.VIEW");
            intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");

            PendingIntent contentIntent = PendingIntent.getActivity(this.service, 0, intent, 0);
            NotificationManager notificationManager = (NotificationManager)this.service.getSystemService("notification");
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this.service);
            builder
                    .setContentTitle(this.service.getString(R.string.new_version))
                    .setContentText(String.format(this.service.getString(R.string.click_to_install), new Object[] { version }))
                    .setContentIntent(contentIntent)
                    .setSmallIcon(2130837799);

            builder.setAutoCancel(true).setTicker(this.service.getString(R.string.new_version));
            notificationManager.notify(3, builder.build());
        }
    }

    /**
     * A tap opens MainGroupActivity with checkUpdate set to true; code is formatted into the
     * notification text. It uses id 3, like the install notification.
     */
    @Override
    public void showUpdateNotification(String code) {
        Intent intent = new Intent(this.service, MainGroupActivity.class);
        intent.putExtra("checkUpdate", true);

        PendingIntent contentIntent = PendingIntent.getActivity(this.service, 0, intent, 0);
        NotificationManager notificationManager = (NotificationManager)this.service.getSystemService("notification");
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this.service);
        builder
                .setContentTitle(this.service.getString(R.string.new_version))
                .setContentText(String.format(this.service.getString(R.string.click_update), new Object[] { code }))
                .setContentIntent(contentIntent)
                .setSmallIcon(2130837799);
        builder.setAutoCancel(true).setTicker(this.service.getString(R.string.new_version));
        notificationManager.notify(3, builder.build());
    }

    /**
     * Acts only while the download dialog is showing and its message and retry views exist.
     */
    @Override
    public void showRetryMessage(int code, String message)
    {
        if ((this.dialogBuilder != null) && (this.dialogBuilder.isShowing()) && (this.messageView != null) && (this.retryView != null)) {
            this.retryView.setVisibility(View.VISIBLE);
            this.messageView.setText(message);
            this.messageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called by UpdateConfirmClickListener when a forced update is cancelled.
     */
    final void clearDensityCache()
    {
        DensityUtil.clearCache();
    }
}
